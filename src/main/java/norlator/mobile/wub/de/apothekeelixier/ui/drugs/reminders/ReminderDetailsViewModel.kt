/*
 * Backs a reminder editing screen for a single item, holding each form field in LiveData that the
 * UI observes and writes through the public setters. setItem starts the flow: it records the item,
 * loads the drug's stock entry by PZN and loads any stored reminder, which applyReminder spreads
 * across the date, daily-slot and hourly fields. Every setter ends in updateState, which
 * recomputes canSave from the current fields. save() builds a Reminder from the fields, stores it
 * asynchronously, then reloads it. For drugs it also writes or removes the inventory entry. The
 * `reminder` field is shared by loading, saving and deleting, and item.value must be set before
 * most methods run.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.logw
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalDaily
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalFromTo
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.persistence.IntervalListConverter
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.DeleteReminderUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.DrugInventoryItemSaver
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.DrugInventoryItemUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetDrugInventoryItemUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetReminderForItemUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.ReminderSaver
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import javax.inject.Inject

/**
 * The use cases are injected and called only through Rx chains. Each chain's Disposable is kept in
 * a field so that a repeated call cancels the earlier request.
 */
class ReminderDetailsViewModel @Inject constructor(
    private val saveReminderUseCase: ReminderSaver,
    private val saveDrugInventoryUseCase: DrugInventoryItemSaver,
    private val deleteDrugInventoryUseCase: DrugInventoryItemUseCase,
    private val getDrugInventoryByPznUseCase: GetDrugInventoryItemUseCase,
    private val deleteReminderUseCase: DeleteReminderUseCase,
    private val getReminderForItemUseCase: GetReminderForItemUseCase,
    private val pluralHelper: DosageFormatter,
    private val trackingManager: TrackingController
) : ViewModel() {

    /**
     * The date is fixed once, when the class is first loaded, so the equality checks in
     * setDailyMode compare against the same value for the whole process.
     */
    companion object {
        // End date used for hourly reminders without a chosen end
        val farFutureDate = LocalDate.now().plusYears(10L)
    }

    /**
     * Keeps "no hour chosen" apart from a real time, so midnight can still be picked as a valid
     * hour.
     */
    sealed class HourlyLocalTime {
        object HourlyUnset : HourlyLocalTime()
        class HourlyTime(val localTime: LocalTime) : HourlyLocalTime()
    }

    /**
     * setItem maps three Item types onto these values and throws for any other type.
     */
    enum class ItemCategory {
        DRUG,
        PHOTO,
        FREETEXT,
        ITEMS_LIST
    }

    /**
     * Holds the loaded or last applied reminder. save() edits this instance in place when it
     * exists, and deleteReminder requires it to be non-null.
     */
    private var reminder: Reminder? = null
    private val itemCategory = MutableLiveData<ItemCategory>()
    val item = MutableLiveData<Item>()

    val startDate = MutableLiveData<LocalDate?>().apply { value = LocalDate.now() }
    val endDate = MutableLiveData<LocalDate?>().apply { value = null }

    val canSave = MutableLiveData<Boolean>()
    val savedReminder = MutableLiveData<Reminder>()
    val deletedReminder = MutableLiveData<Reminder>()

    val inStock = MutableLiveData<Boolean>().apply { value = false }
    val hasReminder = MutableLiveData<Boolean>().apply { value = false }

    val dailyMode = MutableLiveData<Boolean>().apply { value = true }

    val availableAmount = MutableLiveData<Int?>().apply { value = null }

    val hourlyStart = MutableLiveData<HourlyLocalTime>().apply { value = HourlyLocalTime.HourlyUnset }
    val hourlyEnd = MutableLiveData<HourlyLocalTime>().apply { value = HourlyLocalTime.HourlyUnset }

    val intervalInHours = MutableLiveData<Int>().apply { value = 1 }
    val dosage = MutableLiveData<Float?>().apply { value = 1F }
    val currentReminder = MutableLiveData<Reminder?>().apply { value = null }

    /**
     * These are four fixed daily slots. applyReminder fills them by index and save() writes all
     * four in order.
     */
    private val dailyInterval1 = MutableLiveData<IntervalDaily?>()
    private val dailyInterval2 = MutableLiveData<IntervalDaily?>()
    private val dailyInterval3 = MutableLiveData<IntervalDaily?>()
    private val dailyInterval4 = MutableLiveData<IntervalDaily?>()

    val dailyIntervals = listOf(
        dailyInterval1,
        dailyInterval2,
        dailyInterval3,
        dailyInterval4
    )

    /**
     * Each starts out already disposed, so the dispose() at the top of every loader does nothing
     * on the first call and cancels the previous request after that.
     */
    private var inventoryDisposable: Disposable = Disposables.disposed()
    private var itemLoadDisposable: Disposable = Disposables.disposed()
    private var saveDisposable: Disposable = Disposables.disposed()
    private var persistDisposable: Disposable = Disposables.disposed()
    private var deleteDisposable: Disposable = Disposables.disposed()

    /**
     * Daily mode passes if any slot has a dosage other than 0.0. For example, slots with dosages
     * null, 0.0, 0.5 and null pass, while all null or all 0.0 fail. Hourly mode checks the single
     * dosage field.
     */
    private fun hasNonZeroDosage() = if (dailyMode.value == true) {
        dailyIntervals.any { (it.value?.dosage ?: 0.0) != 0.0 }
    } else {
        (dosage.value ?: 0F) != 0F
    }

    private fun loadInventory() {
        inventoryDisposable.dispose()

        // Requires setItem to have run with a drug item that carries a PZN.
        val item = item.value!!
        val pzn = item.drug!!.pzn!!
        inventoryDisposable = getDrugInventoryByPznUseCase.findInventoryItem(pzn).singleIoMain()
            .subscribe({ inventoryItem ->
                if (inventoryItem != DrugInventoryItem.NULL) {
                    inStock.value = true
                    // toInt truncates, so 2.7 stored units show as 2.
                    availableAmount.value = inventoryItem.availableAmount.toInt()
                } else {
                    inStock.value = false
                }
            }, ErrorReport("Could not getAmount for $item"))
    }

    /**
     * Clears the stock fields so that a reminderless item starts with stock tracking off.
     */
    private fun onNoReminderLoaded() {
        inStock.value = false
        availableAmount.value = null
    }

    /**
     * Keeps the inventory in line with the form. When stock is on and an amount is set, for
     * example 20, an entry with 20.0 is saved for the drug's PZN. Otherwise the item is removed
     * from the inventory.
     */
    private fun persistReminder() {
        persistDisposable.dispose()

        persistDisposable = Single.fromCallable {
            availableAmount.value != null && inStock.value == true
        }
            .flatMapCompletable { canSave ->
                if (canSave) {
                    val drug = item.value!!.drug!!
                    val inventoryItem = DrugInventoryItem(drug.pzn)
                    inventoryItem.availableAmount = availableAmount.value!!.toDouble()
                    saveDrugInventoryUseCase.saveItem(inventoryItem)
                } else {
                    deleteDrugInventoryUseCase.removeFromInventory(item.value!!)
                }
            }
            .completableIoMain()
            .subscribe({
                logd("Saved reminder for ${item.value}")
            }, { e: Throwable ->
                loge("Problem with saving reminder", e)
            })
    }

    /**
     * Copies a stored reminder into every form field and then revalidates it.
     */
    private fun applyReminder(reminder: Reminder) {
        setCurrentReminder(reminder)
        hasReminder.value = this.reminder != null

        val list = this.reminder?.intervalList ?: emptyList<Interval>()

        val fromToReminder = this.reminder?.isFromToReminder() ?: false
        dailyMode.value = !fromToReminder
        // The stored epoch milliseconds are turned into calendar dates in the device's time zone,
        // which mirrors the conversion in save().
        startDate.value = this.reminder?.let {
            Instant.ofEpochMilli(it.startDate).atZone(ZoneId.systemDefault()).toLocalDate()
        }
        endDate.value = this.reminder?.let {
            Instant.ofEpochMilli(it.endDate).atZone(ZoneId.systemDefault()).toLocalDate()
        }
        if (fromToReminder) {
            // A from-to reminder is read only through its first interval, which supplies the
            // hours, dosage and step.
            val hourlyReminder = list.first() as IntervalFromTo
            hourlyStart.value = HourlyLocalTime.HourlyTime(hourlyReminder.locatStartHour())
            hourlyEnd.value = HourlyLocalTime.HourlyTime(hourlyReminder.localEndHour())
            dosage.value = hourlyReminder.dosage?.toFloat()
            intervalInHours.value = hourlyReminder.intervalInHours
        } else {
            // All slots are cleared first, so a reminder with fewer intervals leaves no stale
            // slots behind.
            dailyIntervals.forEach { it.value = null }
            list.forEachIndexed { index, interval ->
                if (index < dailyIntervals.size) {
                    // Intervals past the fourth are dropped, and a non-daily interval leaves its
                    // slot null.
                    dailyIntervals[index].value = interval as? IntervalDaily
                }
            }
        }

        updateState()
    }

    private fun loadReminderForItem(item: Item) {
        itemLoadDisposable.dispose()

        // Reminder.NONE is the sentinel for "no stored reminder". Both it and a load error reset
        // the stock fields.
        itemLoadDisposable = getReminderForItemUseCase.getReminderFor(item).singleIoMain()
            .subscribe(Consumer { reminder: Reminder ->
                if (reminder != Reminder.NONE) {
                    applyReminder(reminder)
                } else {
                    onNoReminderLoaded()
                }
            }, ErrorReport("Could not load reminder for $item") {
                onNoReminderLoaded()
            })
    }

    /**
     * After a successful store, the result is published and the reminder is reloaded, so
     * applyReminder replaces `reminder` with the stored version.
     */
    private fun saveReminder(reminder: Reminder) {
        saveDisposable.dispose()
        saveDisposable =
            saveReminderUseCase.saveReminder(reminder).singleIoMain()
                .subscribe({ reminder: Reminder ->
                    savedReminder.value = reminder
                    loadReminderForItem(reminder.item!!)
                }, ErrorReport("Problem with saving reminder"))
    }

    private fun setCurrentReminder(reminder: Reminder) {
        this.reminder = reminder
        currentReminder.value = this.reminder
    }

    /**
     * Switching to hourly fills a missing end with farFutureDate. Switching back to daily clears
     * the end only if it still equals that placeholder, so an end the user picked survives.
     */
    private fun setDailyMode(daily: Boolean) {
        dailyMode.value = daily
        if (daily && endDate.value == farFutureDate) {
            endDate.value = null
        }
        if (!daily && endDate.value == null) {
            endDate.value = farFutureDate
        }
        // The hourly flag makes updateState apply its start/end time check when leaving daily
        // mode.
        updateState(!daily)
    }

    fun setEndDate(year: Int, month: Int, day: Int) {
        val localDate = LocalDate.of(year, month, day)
        this.endDate.value = localDate
        updateState()
    }

    /**
     * Call this first. The item must be set before loadInventory, save and deleteReminder can run.
     */
    @SuppressLint("CheckResult")
    fun setItem(item: Item) {
        this.item.value = item
        this.itemCategory.value = when (item.itemType) {
            Item.ItemType.DRUG -> ItemCategory.DRUG
            Item.ItemType.PHOTO -> ItemCategory.PHOTO
            Item.ItemType.FREETEXT -> ItemCategory.FREETEXT
            else -> throw IllegalArgumentException("Unrecognized type")
        }

        // Only drugs have an inventory entry keyed by PZN.
        if (item.itemType == Item.ItemType.DRUG) {
            loadInventory()
        }

        loadReminderForItem(item)
    }

    fun setHourlyEnd(hour: LocalTime) {
        this.hourlyEnd.value = HourlyLocalTime.HourlyTime(hour)
        updateState(true)
    }

    /**
     * Tracking fires on every call, but revalidation happens only when the value actually changes.
     */
    fun setInStock(inStock: Boolean) {
        trackDosageEdit()
        if (this.inStock.value != inStock) {
            this.inStock.value = inStock
            updateState()
        }
    }

    /**
     * Disposes all five chains so that no callback writes LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        inventoryDisposable.dispose()
        itemLoadDisposable.dispose()
        saveDisposable.dispose()
        deleteDisposable.dispose()
        persistDisposable.dispose()
    }

    /**
     * The end is pulled forward when needed. A start three days after the current end moves the
     * end to the new start, while a null end stays null.
     */
    fun setStartDate(year: Int, month: Int, day: Int) {
        val localDate = LocalDate.of(year, month, day)
        this.startDate.value = localDate
        val endLocal = this.endDate.value
        if (endLocal != null) {
            if (endLocal.isBefore(localDate)) {
                endDate.value = localDate
            }
        }

        updateState()
    }

    /**
     * Moving the start past the end, or setting it while no end is chosen, makes the end one hour
     * after the start. For example, a start at 22:00 with an end at 20:00 gives 23:00. LocalTime
     * wraps around, so 23:30 gives 00:30.
     */
    fun setHourlyStart(hour: LocalTime) {
        hourlyStart.value = HourlyLocalTime.HourlyTime(hour)
        val endTime = when (val local = hourlyEnd.value!!) {
            is HourlyLocalTime.HourlyUnset -> null
            is HourlyLocalTime.HourlyTime -> local.localTime
        }
        if (endTime == null || hour.isAfter(endTime)) {
            hourlyEnd.value = HourlyLocalTime.HourlyTime(hour.plusHours(1))
        }
        updateState(true)
    }

    /**
     * Both modes need start and end dates, a valid stock state and a non-zero dosage. Daily mode
     * also needs at least one filled slot, and hourly mode needs both times set.
     */
    fun updateState(hourly: Boolean = false) {
        val hasStartDate = startDate.value != null
        val hasEndDate = endDate.value != null
        // Stock is valid when tracking is off or the amount is non-zero. For example, stock on
        // with an amount of 0 or null blocks saving.
        val stockValid = inStock.value != true || (availableAmount.value ?: 0) != 0
        if (dailyMode.value == true) {
            val hasIntervals = dailyIntervals.firstOrNull { it.value != null } != null
            canSave.value = hasStartDate && hasEndDate && hasIntervals &&
                    stockValid && hasNonZeroDosage()
        } else {
            val hasStartOrEnd =
                hourlyStart.value != HourlyLocalTime.HourlyUnset && hourlyEnd.value != HourlyLocalTime.HourlyUnset
            canSave.value = hasStartDate && hasEndDate && hasStartOrEnd && stockValid
                    && hasNonZeroDosage()
        }
        // With the hourly flag, canSave is replaced by a check on the times alone: both must be
        // set and must differ, so 08:00 to 08:00 is rejected.
        if (hourly) {
            canSave.value =
                (hourlyStart.value !is HourlyLocalTime.HourlyUnset
                        && hourlyEnd.value !is HourlyLocalTime.HourlyUnset
                        && (hourlyStart.value as HourlyLocalTime.HourlyTime).localTime
                        != (hourlyEnd.value as HourlyLocalTime.HourlyTime).localTime)
        }
    }

    /**
     * Requires a loaded reminder. On success the item's reminder is reloaded and the removed
     * reminder is then published.
     */
    fun deleteReminder() {
        deleteDisposable.dispose()
        val reminder = reminder!!
        deleteDisposable = deleteReminderUseCase.removeReminder(reminder).singleIoMain()
            .subscribe(Consumer { reminder ->
                logw("reminder removed")
                loadReminderForItem(item.value!!)
                deletedReminder.value = reminder
            }, Consumer { e: Throwable ->
                loge("Error when deleting reminder $e")
            })
    }

    /**
     * Reuses the loaded reminder when one exists, so saving updates it instead of creating a
     * second one.
     */
    fun save() {
        val reminder = reminder ?: Reminder()
        reminder.item = item.value
        reminder.isEnabled = true
        val intervals: List<Interval> = if (dailyMode.value == true) {
            reminder.intervalList = emptyList()
            // Unset daily slots are kept as null entries
            reminder.intervalList +
                    (dailyIntervals.map { it.value } as List<Interval>)
        } else {
            reminder.intervalList = emptyList()
            // Only the hour of each picked time is kept, so 08:45 is stored as 8.
            val fromTo = IntervalFromTo().apply {
                when (val start = hourlyStart.value!!) {
                    is HourlyLocalTime.HourlyUnset -> throw IllegalStateException()
                    is HourlyLocalTime.HourlyTime -> startHour = start.localTime.hour
                }
                when (val end = hourlyEnd.value!!) {
                    is HourlyLocalTime.HourlyUnset -> throw IllegalStateException()
                    is HourlyLocalTime.HourlyTime -> endHour = end.localTime.hour
                }
                // Null fields leave the IntervalFromTo defaults in place.
                this@ReminderDetailsViewModel.intervalInHours.value?.let { intervalInHours = it }
                this@ReminderDetailsViewModel.dosage.value?.let { this.dosage = it.toDouble() }
                this.dosageUnit = pluralHelper.formatDosageCount(
                    this@ReminderDetailsViewModel.dosage.value ?: 0F,
                    IntervalListConverter.isPieceItem(item.value)
                )
                fillHours()
            }
            reminder.intervalList + fromTo
        }
        reminder.intervalList = intervals

        // The start is stored at local midnight. The end is stored at LocalTime.MAX, which
        // toEpochMilli truncates to the last millisecond of that day, so the whole end day is
        // covered.
        reminder.startDate = startDate.value!!.atStartOfDay()
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
        reminder.endDate = endDate.value!!.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
        // saveReminder runs asynchronously, and the inventory write starts right after without
        // waiting for it.
        saveReminder(reminder)
        if (item.value?.itemType == Item.ItemType.DRUG) {
            persistReminder()
        }
        trackingManager.trackReminderSave()
    }

    /**
     * The end is set before the mode switch, so setDailyMode(false) finds a non-null end and
     * leaves it as is.
     */
    fun setEndless() {
        trackingManager.trackHourlyDose()
        endDate.value = farFutureDate
        setDailyMode(false)
    }

    /**
     * If the end still equals farFutureDate, for example after setEndless, setDailyMode(true)
     * clears it.
     */
    fun setDaily() {
        trackingManager.trackDoseTime()
        setDailyMode(true)
    }

    /**
     * These are thin wrappers that let the UI report edits to TrackingController without holding a
     * reference to it.
     */
    fun trackIntervalEdit() {
        trackingManager.trackReminderSettings()
    }

    fun trackDurationEdit() {
        trackingManager.trackReminderEnd()
    }

    fun trackDosageEdit() {
        trackingManager.trackRefillReminder()
    }

    fun trackHourEdit() {
        trackingManager.trackStartDate()
    }

}
