/*
 * Shows and edits a medication reminder for the Item passed as an argument, either as daily
 * part-of-day slots or as an hour-by-hour schedule. onViewCreated inflates the two schedule
 * panels, subscribes to LiveData on ReminderDetailsViewModel (which holds all reminder state) and
 * wires clicks to picker dialogs. Each picker is shown with this fragment as target and a request
 * code. Results come back through onItemPicked, onPickingCompleted, onDelete or onDateSet, which
 * write into the view model and usually call updateState. Saving first asks for calendar
 * permissions; save and delete results go to the first Callback found, and the host activity is
 * closed when it is a ReminderDetailsActivity.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.app.Activity
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import ui.extras.argument
import ui.extras.withArguments
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.squareup.picasso.Picasso
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.wub.de.apothekeelixier.commons.applyToolbarColorToStatusBar
import norlator.mobile.wub.de.apothekeelixier.commons.logw
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.getImageUrl
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderNotificationPublisher
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalDaily
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.ReminderNotificationData
import norlator.mobile.wub.de.apothekeelixier.persistence.PackageUnits
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.ui.errordialog.DatePickerFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.FancyPickerCallback
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.FancyPickerDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.ReminderPickerDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.RemindersDialogPicker
import norlator.mobile.wub.de.apothekeelixier.utils.ListParcelWrapper
import norlator.mobile.wub.de.apothekeelixier.utils.PermissionRequester
import java.io.File
import java.util.Date
import javax.inject.Inject
import kotlin.math.max
import kotlinx.android.synthetic.main.fragment_reminder_details_parent.*
import kotlinx.android.synthetic.main.fragment_reminder_details_parent.view.*
import kotlinx.android.synthetic.main.inc_hour_by_hour_schedule.view.*
import kotlinx.android.synthetic.main.inc_part_of_day_schedule.view.*
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Acts as the target for three kinds of picker result: the platform date picker, the part-of-day
 * slot pickers (FancyPickerCallback) and the single-value RemindersDialogPicker.
 */
class ReminderDetailsFragment : BaseDialogFragment(R.layout.fragment_reminder_details_parent),
	DatePickerDialog.OnDateSetListener,
	FancyPickerCallback,
	RemindersDialogPicker.Callback {

	@Inject lateinit var titleExtractor: ItemTitleProvider
	@Suppress("MemberVisibilityCanBePrivate")
	@Inject lateinit var deviceType: DeviceType
	@Suppress("MemberVisibilityCanBePrivate")
	@Inject lateinit var alarmManager: AlarmManager
	@Inject lateinit var viewModelFactory: ViewModelProvider.Factory
	lateinit var viewModel: ReminderDetailsViewModel

	@Suppress("RedundantNullableReturnType")
	private val initialItem: Item? by argument(KEY_ITEM)
	/**
	 * Holds the four part-of-day slots in the order morning, noon, evening, night, and the index
	 * of each entry is used as an index into viewModel.dailyIntervals and into the partsOfDay
	 * string array. Reordering it would attach times to the wrong slot.
	 */
	lateinit var partOfDayViewList: List<View>
	private lateinit var partOfDayView: View
	/**
	 * This panel and partOfDayView are inflated detached and swapped into the pager by the
	 * dailyMode observer, so only one of them is in the hierarchy at a time.
	 */
	lateinit var hourByHourView: View
	lateinit var pluralHelper: DosageFormatter

	/**
	 * Evaluated once, on first access, from the context the fragment is attached to; it decides
	 * whether saving, deleting or navigating back also finishes the activity.
	 */
	private val isInActivity: Boolean by lazy {
		context is ReminderDetailsActivity
	}

	/**
	 * Flag used to map the type of reminder that is being set with the upcoming select date callback.
	 */
	private var pendingPickerCode: Int? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The two schedule panels must be inflated before the observers below, because those
		// observers write straight into their child views.
		val inflater = LayoutInflater.from(requireContext())
		partOfDayView =
			inflater.inflate(R.layout.inc_part_of_day_schedule, pager, false)
		hourByHourView =
			inflater.inflate(R.layout.inc_hour_by_hour_schedule, pager, false)
		hourByHourView.hourly_select_start_hour.setOnClickListener { showStartHourPicker() }
		hourByHourView.hourly_select_end_hour.setOnClickListener { showEndHourPicker() }
		hourByHourView.hourly_select_interval.setOnClickListener { showIntervalPicker() }
		hourByHourView.hourly_select_select_dosis.setOnClickListener { showDosagePicker() }

		partOfDayViewList = listOf(
			partOfDayView.interval_morining,
			partOfDayView.interval_noon,
			partOfDayView.interval_evening,
			partOfDayView.interval_night
		)

		// Posts a relayout so it runs after the current layout pass has finished.
		view.post { view.requestLayout() }
		this.setupLegalNoticeIfNeeded()

		this.pluralHelper = DosageFormatter(context!!)
		// The observers registered below read this.viewModel, which is assigned only further down.
		// This works because LiveData delivers values only once viewLifecycleOwner is started, and
		// that happens after onViewCreated returns.
		val vm = ViewModelProviders.of(this, this.viewModelFactory).get(ReminderDetailsViewModel::class.java)
		vm.setItem(this.initialItem!!)
		vm.savedReminder.observe(viewLifecycleOwner, Observer {
			// Callback lookup order is target fragment, then parent fragment, then activity; if
			// none implements Callback, only the optional finish happens.
			this.findCallback()?.onReminderSaved(it.item!!)
			this.finishIfInActivity()
		})
		vm.deletedReminder.observe(viewLifecycleOwner, Observer {
			this.findCallback()?.onReminderDeleted(it.item!!)
			this.finishIfInActivity()
		})
		vm.canSave.observe(viewLifecycleOwner, Observer {
			confirm_button.isEnabled = it
		})
		vm.item.observe(viewLifecycleOwner, Observer { item ->
			view.reminder_switch.setVisible(item.itemType == Item.ItemType.DRUG)
			this.bindReminderView(view, item)
		})
		vm.hasReminder.observe(viewLifecycleOwner, Observer { isEditing ->
			confirm_button.setText(if (isEditing) R.string.edit_reminder else R.string.save_reminder)
		})
		// true means part-of-day mode (tab 0 and partOfDayView), false means hourly mode (tab 1
		// and hourByHourView). Selecting the tab here keeps the tabs in line when the mode is
		// changed from the view model.
		vm.dailyMode.observe(viewLifecycleOwner, Observer {
			val frame: ViewGroup = pager.parent as ViewGroup
			TransitionManager.beginDelayedTransition(frame)

			pager.removeAllViews()
			tabsLayout.getTabAt(if (it) 0 else 1)!!.select()
			pager.addView(if (it) partOfDayView else hourByHourView)
		})
		vm.hourlyStart.observe(viewLifecycleOwner, Observer {
			val timeText = when (it) {
				is ReminderDetailsViewModel.HourlyLocalTime.HourlyTime -> it.localTime.toString()
				is ReminderDetailsViewModel.HourlyLocalTime.HourlyUnset -> "--"
			}
			this.hourByHourView.hourly_select_start_hour.text = timeText
		})
		vm.hourlyEnd.observe(viewLifecycleOwner, Observer {
			val timeText = when (it) {
				is ReminderDetailsViewModel.HourlyLocalTime.HourlyTime -> it.localTime.toString()
				is ReminderDetailsViewModel.HourlyLocalTime.HourlyUnset -> "--"
			}
			this.hourByHourView.hourly_select_end_hour.text = timeText
		})
		vm.availableAmount.observe(viewLifecycleOwner, Observer {
			// A null amount clears the field instead of showing the text "null".
			view.package_picker_value.text = it?.toString() ?: ""
		})
		vm.intervalInHours.observe(viewLifecycleOwner, Observer {
			this.hourByHourView.hourly_select_interval.text =
				this.pluralHelper.formatHourInterval(it)
		})
		vm.dosage.observe(viewLifecycleOwner, Observer {
			this.hourByHourView.hourly_select_select_dosis.text =
				this.pluralHelper.formatFraction(it ?: 1f)
		})
		vm.startDate.observe(viewLifecycleOwner, Observer {
			this.bindDateField(
				it,
				view.begin_text,
				view.begin_text_layout,
				getString(R.string.reminder_taking_period_start_title),
				getString(R.string.reminder_taking_period_start_title_empty)
			)
			this.updateDurationSummary()
		})
		vm.endDate.observe(viewLifecycleOwner, Observer {
			// farFutureDate marks a reminder without an end. In that case the field is shown empty
			// and without an error. A real null end date instead shows the "empty" error text, and
			// a set date clears any error in bindDateField.
			val isNoEndDate = it == ReminderDetailsViewModel.farFutureDate
			val endDate = if (isNoEndDate) null else it
			val errorText = if (!isNoEndDate) {
				getString(R.string.reminder_taking_period_end_title_empty)
			} else null
			this.bindDateField(
				endDate,
				view.end_text,
				view.end_text_layout,
				getString(R.string.reminder_taking_period_end_title),
				errorText
			)
			this.updateDurationSummary()
		})
		// A second observer on dosage: each change of the hourly dosage re-runs updateState, so
		// canSave follows it.
		vm.dosage.observe(viewLifecycleOwner, Observer {
			vm.updateState()
		})

		vm.dailyIntervals.forEachIndexed { idx, interval ->
			interval.observe(viewLifecycleOwner, Observer {
				val target = this.partOfDayViewList[idx] as TextView
				// A filled slot shows two lines, the chosen hour and the formatted dose, with a
				// missing dose shown as 1. An empty slot clears the text.
				target.text = if (it == null) null else {
					"${it.selectedLocalHour}\n${this.pluralHelper.formatFraction(it.dosage?.toFloat() ?: 1f)}"
				}
				this.showIntervalSummaries()
			})
		}
		vm.inStock.observe(viewLifecycleOwner, Observer { show ->
			arrayListOf<View>(package_picker_title, package_picker_value).forEach {
				it.setVisibleOrGone(show)
			}
			TransitionManager.beginDelayedTransition(main_layout)
			// Setting the switch here also fires its change listener below, which passes the same
			// value back to setInStock.
			reminder_switch.isChecked = show
		})
		vm.currentReminder.observe(viewLifecycleOwner, Observer {
			toolbar?.menu?.findItem(R.id.delete_reminder)?.isVisible = it != null
		})

		this.viewModel = vm
		this.viewModel.updateState()

		this.partOfDayViewList.forEachIndexed { idx, textView ->
			val isPieceItem = PackageUnits.isPieceItem(this.viewModel.item.value)
			textView.setOnClickListener {
				val interval = this.viewModel.dailyIntervals[idx].value
				// An empty slot opens the picker with its defaults; a filled one preloads the
				// saved dose, hour and meal restriction.
				val picker = if (interval == null) {
					this.createPickerFragment(idx, isPieceItem)
				} else {
					this.createPickerFragment(
						idx,
						isPieceItem,
						interval.dosage?.toFloat() ?: 1f,
						interval.selectedLocalHour,
						interval.restrictionOption
					)
				}
				// The slot index becomes the request code, so onPickingCompleted and onDelete
				// receive 0–3. These codes never reach onItemPicked, so they do not clash with
				// REQUEST_HOURLY_* values.
				picker.setTargetFragment(this, idx)
				picker.show(this.fragmentManager!!, null)
			}
		}

		confirm_button.setOnClickListener { this.saveOrEdit() }

		arrayOf(package_picker_title, package_picker_value).forEach {
			it.setOnClickListener { this.showPackagePicker() }
		}

		begin_text.setOnClickListener {
			this.showDatePicker(REQUEST_START_DATE)
		}
		end_text.setOnClickListener {
			this.showDatePicker(REQUEST_END_DATE)
		}

		val switch = reminder_switch
		switch?.setOnCheckedChangeListener { _, isChecked ->
			this.viewModel.setInStock(isChecked)
		}

		// Tab position 0 switches the view model to daily mode and 1 to the endless hourly mode;
		// other positions are ignored.
		tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabReselected(tab: TabLayout.Tab?) {
			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {}

			override fun onTabSelected(tab: TabLayout.Tab?) {
				if (tab == null) return
				when (tab.position) {
					0 -> this@ReminderDetailsFragment.viewModel.setDaily()
					1 -> this@ReminderDetailsFragment.viewModel.setEndless()
				}
			}
		})

		this.updateTabletFrames()
		val colors = this.themer
		colors.applyCollapsingToolbarTheme(collapsing_toolbar)
		colors.applyTabColors(tabsLayout)
		colors.tintBackgrounds(confirm_button)
		colors.tintSwitches(reminder_switch)
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		val activity = this.activity

		if (activity == null) return
		// Only phones get the toolbar colour on the status bar; on other device types the status
		// bar is left as it is.
		if (this.deviceType.isPhone) {
			activity.applyToolbarColorToStatusBar(themer.toolbarColor)
		}
	}

	private fun finishIfInActivity() {
		if (this.isInActivity) this.activity?.finish()
	}

	/**
	 * Searches the target fragment, then the parent fragment, then the host activity, and returns
	 * the first one that implements Callback.
	 */
	private fun findCallback(): Callback? =
		(this.targetFragment as? Callback)
			?: (this.parentFragment as? Callback)
			?: (this.activity as? Callback)

	override fun onCancel(targetCode: Int) {
		// do nothing
	}

	/**
	 * targetCode is the slot index set in the click listener. Clearing the slot's LiveData empties
	 * its text and summary through the observer.
	 */
	override fun onDelete(targetCode: Int) {
		this.viewModel.dailyIntervals[targetCode].value = null
		this.viewModel.updateState()
	}

	override fun onPickingCompleted(
		targetCode: Int,
		localTime: LocalTime,
		dosage: Float,
		mealRestriction: Interval.RestrictionOption,
		isPiece: Boolean
	) {
		val interval = this.viewModel.dailyIntervals[targetCode]
		val reminder = IntervalDaily().apply {
			setMaualAtLocalTime(localTime)
			this.dosage = dosage.toDouble()
			// The quantity for the plural string is the whole part of the dose, but at least 1.
			// For example, a dose of 0.5 gives 0, raised to 1, and 2.5 gives 2.
			val dosagePluralQuantity = max(dosage.toInt(), 1)
			// Piece items use the tablets plural; anything else uses the generic dosage plural.
			// The resulting word is stored in dosageUnit and shown later by showIntervalSummaries.
			val dosagePluralRes = if (isPiece) R.plurals.tablets_plural else R.plurals.dosage_plural
			dosageUnit = context!!
				.resources
				.getQuantityString(dosagePluralRes, dosagePluralQuantity)
			this.restrictionOption = mealRestriction
		}
		interval.value = reminder
		this.viewModel.updateState()
	}

	/**
	 * Handles results from RemindersDialogPicker. The cast for each code must match the value type
	 * of the picker that uses it: LocalTime for the hours, Int for interval and stock, and Float
	 * for the dosage.
	 */
	override fun onItemPicked(targetCode: Int, item: Any?) {
		when (targetCode) {
			REQUEST_HOURLY_START_TIME -> this.viewModel.setHourlyStart(item as LocalTime)
			REQUEST_HOURLY_UNTIL_TIME -> this.viewModel.setHourlyEnd(item as LocalTime)
			REQUEST_HOURLY_INTERVAL -> this.viewModel.intervalInHours.value = item as Int
			REQUEST_DOSAGE -> (item as Float).also {
				// A picked dosage of 0 is stored as null, which the dosage observer then shows as
				// 1.
				if (it == 0f) this.viewModel.dosage.setValue(null)
				else this.viewModel.dosage.setValue(it)
			}
			REQUEST_MEDICATION_LEFT -> {
				this.viewModel.availableAmount.value = item as Int
				this.viewModel.updateState()
			}
			else -> logw("Unrecognized callback code $targetCode")
		}
	}

	private fun showStartHourPicker() {
		val minValeTime = LocalTime.MIN
		val maxValueTime = LocalTime.MAX
		// The !! assumes the view model always holds a HourlyTime or HourlyUnset value; when
		// unset, the picker opens at noon.
		val preSelectedTime = when (val value = this.viewModel.hourlyStart.value!!) {
			is ReminderDetailsViewModel.HourlyLocalTime.HourlyTime ->
				value.localTime
			is ReminderDetailsViewModel.HourlyLocalTime.HourlyUnset -> LocalTime.NOON
		}
		val dialogFragment = RemindersDialogPicker
			.newTimeInstance(R.string.hourly_from_text, minValeTime, maxValueTime, preSelectedTime)
		dialogFragment.setTargetFragment(this, REQUEST_HOURLY_START_TIME)
		dialogFragment.show(this.fragmentManager!!, null)
	}

	private fun showEndHourPicker() {
		// The end picker cannot go before the chosen start hour; without a start it allows the
		// whole day. The preselection may be null when no end is set.
		val minTime = (this.viewModel.hourlyStart.value
			as? ReminderDetailsViewModel.HourlyLocalTime.HourlyTime)?.localTime
			?: LocalTime.MIN
		val preSelectedTime = (this.viewModel.hourlyEnd.value
			as? ReminderDetailsViewModel.HourlyLocalTime.HourlyTime)?.localTime
		val maxValueTime = LocalTime.MAX
		val dialogFragment = RemindersDialogPicker
			.newTimeInstance(R.string.hourly_until_text, minTime, maxValueTime, preSelectedTime)
		dialogFragment.setTargetFragment(this, REQUEST_HOURLY_UNTIL_TIME)
		dialogFragment.show(this.fragmentManager!!, null)
	}

	private fun showIntervalPicker() {
		// Intervals can be chosen from 1 to 3 hours.
		val minValue = 1
		val maxValue = 3
		val preselectedInterval = this.viewModel.intervalInHours.value
		val dialogFragment = RemindersDialogPicker
			.newPluralInstance(
				R.string.hourly_interval_text,
				minValue, maxValue,
				preselectedInterval,
				this.pluralHelper
			)
		dialogFragment.setTargetFragment(this, REQUEST_HOURLY_INTERVAL)
		dialogFragment.show(this.fragmentManager!!, null)
	}

	private fun showDosagePicker() {
		val preselectedDosage = this.viewModel.dosage.value
		val dialogFragment = RemindersDialogPicker
			.newFloatInstance(R.string.hourly_dosage_text, preselectedDosage, this.pluralHelper)
		dialogFragment.setTargetFragment(this, REQUEST_DOSAGE)
		dialogFragment.show(this.fragmentManager!!, null)
	}

	private fun showPackagePicker() {
		val preselectedValue = this.viewModel.availableAmount.value
		val dialogFragment = RemindersDialogPicker
			.newIntInstance(R.string.package_picker_dialog_title, 0, 1000, preselectedValue)
		dialogFragment.setTargetFragment(this, REQUEST_MEDICATION_LEFT)
		dialogFragment.show(this.fragmentManager!!, null)
	}

	private fun saveOrEdit() {
		// Calendar read and write permissions are both required. Any rationale request is
		// continued without an explanation step. When any permission is denied, nothing is saved
		// and no message is shown here.
		val listener = object : MultiplePermissionsListener {
			override fun onPermissionRationaleShouldBeShown(
				permissions: MutableList<PermissionRequest>?,
				token: PermissionToken?
			) {
				token?.continuePermissionRequest()
			}

			override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
				if (report != null && report.areAllPermissionsGranted()) {
					this@ReminderDetailsFragment.viewModel.save()
				}
			}
		}
		PermissionRequester.requestPermissions(
			context as Activity,
			view as ViewGroup?,
			requireContext().getString(R.string.permission_calendar),
			listener,
			"android.permission.WRITE_CALENDAR",
			"android.permission.READ_CALENDAR"
		)
	}

	private fun setupLegalNoticeIfNeeded() {
		// The same notice text, filled with the app's label, goes into both displayed_text and
		// actual_text.
		val appLabel = context?.applicationInfo?.loadLabel(context!!.packageManager)
		displayed_text.text = getString(R.string.reminders_legal_notice, appLabel)
		actual_text.text = getString(R.string.reminders_legal_notice, appLabel)
	}

	private fun bindReminderView(view: View, item: Item) {
		if (!this.isInActivity) {
			view.toolbar.navigationIcon = null
		} else {
			view.toolbar.setNavigationOnClickListener { this.finishIfInActivity() }
		}
		// Inflates the reminder_details menu and hides the test-alarm entry, so scheduleTestAlarm
		// can only be reached if that item is made visible.
		view.toolbar.inflateMenu(R.menu.reminder_details)
		view.toolbar.menu.findItem(R.id.schedule_alarm).isVisible = false
		view.toolbar.setOnMenuItemClickListener { this.handleMenuItem(it) }

		val title = this.titleExtractor.getItemTitle(item)
		// DRUG and PHOTO return a Picasso request that is finished below with a placeholder and
		// the header image. FREETEXT collapses the app bar and returns without an image, and any
		// other type returns without setting anything.
		val request = when (item.itemType) {
			Item.ItemType.DRUG -> {
				view.reminder_name.text = title
				view.collapsing_toolbar.customToolbar?.title = title
				// Two spaces separate size and unit; a missing drug shows "null" for both.
				view.reminder_information.text = "${item.drug?.packageSize}  ${item.drug?.packageUnit}"
				view.reminder_information.visibility = View.VISIBLE
				Picasso.with(context).load(item.drug?.getImageUrl())
			}
			Item.ItemType.FREETEXT -> {
				view.appbar.setExpanded(false, false)
				view.collapsing_toolbar.wrapAppBarHeight()
				view.collapsing_toolbar.customToolbar?.title = title
				// On Lollipop and later, the app bar's state-list animator is removed as well.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.appbar.stateListAnimator = null
				}
				return
			}
			Item.ItemType.PHOTO -> {
				view.reminder_name.text = title
				view.collapsing_toolbar.customToolbar?.title = title
				// Photo items load from their local file, scaled to fill the header view and
				// cropped at the centre.
				Picasso.with(context).load(Uri.fromFile(File(item.photo?.fullPath))).also {
					it.fit()
					it.centerCrop()
				}
			}
			else -> return
		}
		request.placeholder(R.drawable.group_3)
		request.into(view.toolbar_image)
	}

	private fun bindDateField(date: LocalDate?, text: TextInputEditText, layout: TextInputLayout,
			layoutTitle: CharSequence, errorMessage: CharSequence?) {
		// With no date, the title moves into the text field's hint, the layout hint is set to a
		// single space, and the given error (if any) is shown. With a date, the title moves up to
		// the layout hint and any error is removed.
		if (date == null) {
			text.setText("")
			text.hint = layoutTitle
			layout.hint = " "
			layout.error = errorMessage
		} else {
			text.setText(DATE_FORMAT.format(date))
			text.hint = null
			layout.hint = layoutTitle
			layout.error = null
		}
	}

	/**
	 * Returns true when the click was handled. Delete goes to the view model, whose
	 * deletedReminder observer then notifies the Callback.
	 */
	private fun handleMenuItem(item: MenuItem?): Boolean = when (item?.itemId) {
		R.id.delete_reminder -> {
			this.viewModel.deleteReminder()
			true
		}
		R.id.schedule_alarm -> this.scheduleTestAlarm()
		else -> false
	}

	private fun showDatePicker(requestCode: Int) {
		// Stored so onDateSet knows whether the chosen date is the start or the end, because the
		// date callback itself carries no request code.
		this.pendingPickerCode = requestCode
		val toDate = { date: LocalDate? ->
			if (date == null) Date()
			else DateTimeUtils.toDate(date.atStartOfDay(ZoneId.systemDefault()).toInstant())
		}
		val minDate: LocalDate
		val selectedDate: Date
		// A start date cannot be before today. An end date cannot be before the start date, or
		// before today when no start is set. An end of farFutureDate opens the picker on today.
		if (requestCode == REQUEST_START_DATE) {
			minDate = LocalDate.now()
			selectedDate = toDate(this.viewModel.startDate.value)
		} else {
			minDate = this.viewModel.startDate.value ?: LocalDate.now()
			selectedDate = if (this.viewModel.endDate.value == ReminderDetailsViewModel.farFutureDate) Date()
				else toDate(this.viewModel.endDate.value)
		}
		// The Date is turned back into a LocalDate in the system zone, so the picker opens on the
		// same calendar day.
		val initialDate = DateTimeUtils.toInstant(selectedDate).atZone(ZoneId.systemDefault()).toLocalDate()
		val datePickerFragment = DatePickerFragment.newInstance(initialDate, minDate)
		datePickerFragment.setTargetFragment(this, requestCode)
		if (!datePickerFragment.isAdded) {
			datePickerFragment.show(this.fragmentManager!!, DatePickerFragment::class.java.name)
		}
	}

	/**
	 * Uses pendingPickerCode to tell start from end. If it is null or an unknown code, the date is
	 * ignored.
	 */
	override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
		when (this.pendingPickerCode) {
			REQUEST_START_DATE -> {
				// Setting null first makes the observer clear the field before the new date is
				// applied.
				this.viewModel.startDate.value = null
				// The platform date picker reports months from 0 to 11, so 1 is added for the view
				// model's 1–12 months.
				this.viewModel.setStartDate(year, month + 1, day)
			}
			REQUEST_END_DATE -> {
				this.viewModel.endDate.value = null
				this.viewModel.setEndDate(year, month + 1, day)
			}
		}
	}

	/**
	 * Tablets get ReminderPickerDialog with the title of the slot's IntervalDaily.Option, or -1
	 * when targetCode is outside that list; other devices get FancyPickerDialog, which has no
	 * title.
	 */
	fun createPickerFragment(
		targetCode: Int = -1,
		isPieceItem: Boolean = true,
		initialDose: Float = 1f,
		initialLocalTime: LocalTime? = null,
		initialRestrictionOption: Interval.RestrictionOption? = null
	): DialogFragment = when (this.deviceType.isTablet) {
		true -> ReminderPickerDialog.newInstance(
			IntervalDaily.Option.values().getOrNull(targetCode)?.text ?: -1,
			isPieceItem,
			initialDose,
			initialLocalTime,
			initialRestrictionOption
		)
		else -> FancyPickerDialog.create(
			isPieceItem,
			initialDose,
			initialLocalTime,
			initialRestrictionOption
		)
	}

	/**
	 * Tablets only: frames each part-of-day slot and places begin_frame and end_frame side by side
	 * above planer_and_packages_title. If either frame is not inside a ConstraintLayout, the
	 * constraint rewrite is skipped.
	 */
	private fun updateTabletFrames() {
		if (!this.deviceType.isTablet) return

		this.partOfDayViewList.forEach {
			it.setBackgroundResource(R.drawable.frame_rounded_black_1dp)
		}
		if (begin_frame.parent !is ConstraintLayout
				|| end_frame.parent !is ConstraintLayout) {
			return
		}
		// Cloning main_layout keeps its existing constraints; only the connections set below are
		// replaced before applyTo.
		val set = ConstraintSet()
		val mainLayout = main_layout as ConstraintLayout
		set.clone(mainLayout)
		set.connect(R.id.begin_frame,
			ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
		set.connect(R.id.begin_frame,
			ConstraintSet.END, R.id.end_frame, ConstraintSet.START)
		set.connect(R.id.begin_frame,
			ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
			resources.getDimensionPixelSize(R.dimen.material_std_margin))
		set.connect(R.id.begin_frame,
			ConstraintSet.BOTTOM, R.id.planer_and_packages_title, ConstraintSet.TOP)
		set.connect(R.id.end_frame,
			ConstraintSet.START, R.id.begin_frame, ConstraintSet.END)
		set.connect(R.id.end_frame,
			ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
			resources.getDimensionPixelSize(R.dimen.material_std_margin))
		set.connect(R.id.end_frame,
			ConstraintSet.BOTTOM, R.id.begin_frame, ConstraintSet.BOTTOM)
		set.connect(R.id.planer_and_packages_title,
			ConstraintSet.TOP, R.id.begin_frame, ConstraintSet.BOTTOM)

		set.applyTo(mainLayout)
	}

	private fun updateDurationSummary() {
		val summary = this.partOfDayView.duration_summary
		val startDate = this.viewModel.startDate.value
		val endDate = this.viewModel.endDate.value
		// Shown only when both dates are set. The day count includes both ends; for example, start
		// 1st and end 3rd gives between = 2 and a count of 3.
		val summaryText = if (startDate == null || endDate == null) null else {
			val startAsString = startDate.format(DateTimeFormatter.ofPattern("dd-MM-yyy"))
			val endDateAsString = endDate.format(DateTimeFormatter.ofPattern("dd-MM-yyy"))
			val days = ChronoUnit.DAYS.between(startDate, endDate) + 1
			val daysString = this.pluralHelper.formatDays(days.toInt())
			context!!.getString(R.string.reminder_summary_text_duration, startAsString, endDateAsString, daysString)
		}
		summary.setVisibleOrGone(summaryText != null)
		summary.text = summaryText
	}

	/**
	 * Rebuilds the summary list from scratch on every slot change. It adds one line for each
	 * filled slot, named by the partsOfDay entry at the same index, and skips empty slots.
	 */
	fun showIntervalSummaries() {
		val reminderKind = context!!.resources.getStringArray(R.array.partsOfDay)
		val inflater = LayoutInflater.from(context)
		val container = this.partOfDayView.text_summary_container
		container.removeAllViews()
		val dailyIntervals = this.viewModel.dailyIntervals
			.map { it.value }
		dailyIntervals.forEachIndexed { index, interval ->
			if (interval != null) {
				val reminder = reminderKind[index]
				val datePart = interval.selectedLocalHour
				val unit = interval.dosageUnit
				val dosage = this.pluralHelper.formatFraction(interval.dosage?.toFloat() ?: 1f)
				val prePostMeal = context!!.getString(interval.restrictionOption.getItemText())

				val element = inflater.inflate(R.layout.inc_reminder_sumary_text, container, false) as TextView

				// For example, "Morning: 08:00, 1 tablet before meal", built from the slot name,
				// the hour, the formatted dose, the stored unit word and the meal restriction
				// text.
				element.text = "$reminder: $datePart, $dosage $unit $prePostMeal"
				container.addView(element)
			}
		}
	}

	// Schedules a test notification for the current drug about 20 seconds from now.
	private fun scheduleTestAlarm(): Boolean {
		// Uses the current item's drug, if any; with no drug the unit is empty and the name and
		// PZN are null.
		val drug = this.viewModel.item.value?.drug
		val interval = Interval().apply {
			dosage = 1.0
			dosageUnit = drug?.packageUnit ?: ""
		}
		val notificationData = ReminderNotificationData().apply {
			this.interval = interval
			rawDrugName = drug?.name
			pzn = drug?.pzn
		}
		val intervals = arrayListOf(notificationData)

		// The list is wrapped in a parcelable and put into a Bundle under the same key as the
		// intent extra that carries the Bundle.
		val bundle = Bundle().also { bundle ->
			bundle.putParcelable("EXTRA_REMINDER_DATA", ListParcelWrapper(intervals))
		}
		val alarmIntent = Intent(this.context, ReminderNotificationPublisher::class.java)
			.apply {
			this.putExtra("EXTRA_REMINDER_DATA", bundle)
			this.putExtra("EXTRA_NOTIFICAITON_CODE", 777)
			this.putExtra("EXTRA_TEST_REMINDER", true)
		}

		// A fixed request code with FLAG_UPDATE_CURRENT means a repeated call replaces the extras
		// of the pending test broadcast instead of adding a second one.
		val pendingIntent = PendingIntent.getBroadcast(this.context, 777, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
		val fireTime = Instant.now().plusSeconds(20L)
		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		this.alarmManager.set(
			AlarmManager.RTC_WAKEUP,
			fireTime.toEpochMilli(),
			pendingIntent
		)
		// Returns true to mark the menu click as handled.
		return true
	}

	companion object {
		private val DATE_FORMAT = DateTimeFormatter.ofPattern("dd-MM-yyyy")
		private const val KEY_ITEM = "KEY_ITEM"

		/**
		 * Date request codes are kept apart from the REQUEST_HOURLY_* codes used by
		 * RemindersDialogPicker, so onDateSet and onItemPicked never share a value.
		 */
		private const val REQUEST_START_DATE = 48879
		private const val REQUEST_END_DATE = 57007

		/**
		 * The only provided way to build the fragment with the KEY_ITEM argument that
		 * onViewCreated requires.
		 */
		fun newInstance(item: Item): ReminderDetailsFragment =
			ReminderDetailsFragment().withArguments(KEY_ITEM to item)

		/**
		 * Request codes that onItemPicked switches on; each must match the type of value the
		 * picker for it returns.
		 */
		const val REQUEST_HOURLY_START_TIME = 1
		const val REQUEST_HOURLY_UNTIL_TIME = 2
		const val REQUEST_HOURLY_INTERVAL = 3
		const val REQUEST_DOSAGE = 4
		const val REQUEST_MEDICATION_LEFT = 5
	}

	/**
	 * Implemented by a target fragment, parent fragment or activity to learn when a reminder for
	 * an item has been saved or deleted.
	 */
	interface Callback {
		fun onReminderSaved(item: Item)
		fun onReminderDeleted(item: Item)
	}
}
