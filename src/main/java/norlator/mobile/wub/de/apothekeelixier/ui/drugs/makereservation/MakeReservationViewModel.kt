/*
 * Backs the reservation form for one cart. initialize starts Rx loads of the branches, the note,
 * the user data and the due date, and pushes each result into LiveData fields the screen observes.
 * Field edits go to UserFieldUpdater and are validated again at once, with the all-fields result
 * written to loadingEvent. Date and time picks are merged into the shared selectedPickupTime,
 * which feeds both the due date and the pickup date that is submitted. sendReservation builds the
 * request from the note, the save flag and that pickup time, and sends success, date conflicts and
 * other errors to separate LiveData.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.DateIssue
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.DateIssueException
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.InsuranceType
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.AllFieldsValidChecker
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.CartCommentLoader
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.EmailValidator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.FirstInvalidFieldFinder
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.LoadOrderDueUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.MultipleBranchesSource
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.NoteValidator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.PhoneNumberValidator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.PreorderBranchStreamUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.SelectPreorderBranchUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.SubmitReservationCompletable
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.UserFieldUpdater
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.UserLoader
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Every dependency is injected. Each load and each send is an Rx subscription added to the one
 * CompositeDisposable, so onCleared stops them all together.
 */
internal class MakeReservationViewModel @Inject constructor(
    private val loadUserDataUseCase: UserLoader,
    private val loadCartDueDateUseCase: LoadOrderDueUseCase,
    private val loadCurrentReservationNoteUseCase: CartCommentLoader,
    private val loadCartPreorderBranchUseCase: SelectPreorderBranchUseCase,
    private val moreThanOneBranchAvailableUseCase: MultipleBranchesSource,
    private val listenPreorderBranchChangesChangesUseCase: PreorderBranchStreamUseCase,
    private val makeReservationUseCase: SubmitReservationCompletable,
    private val trackingManager: TrackingController,
    private val verifyNameFieldUseCase: NoteValidator,
    private val verifyEmailFieldUseCase: EmailValidator,
    private val verifyPhoneFieldUseCase: PhoneNumberValidator,
    private val verifyAllFieldsValidUseCase: AllFieldsValidChecker,
    private val verifyAndGetFirsInvalidUseCase: FirstInvalidFieldFinder,
    private val updateInMemoryTextUserDataUseCase: UserFieldUpdater
) : ViewModel() {

    /**
     * Only setNote writes this, and sendReservation reads it. The comment that loadCurrentNote
     * fetches goes to commentEvent and is not stored here.
     */
    private var note: String = ""
    private val disposables = CompositeDisposable()
    /**
     * Starts as an empty disposable, so the first dispose in sendReservation does nothing.
     */
    private var reservationDisposable: Disposable = Disposables.empty()

    val nameLiveData = MutableLiveData<String>()
    val phoneLiveData = MutableLiveData<String>()
    val emailLiveData = MutableLiveData<String>()
    val insuranceNumberLiveData = MutableLiveData<String>()
    val insuranceNameLiveData = MutableLiveData<String>()
    /**
     * Given a value before the init block adds its observer. observeForever hands the current
     * value to a new observer, so LEGAL reaches updateFields right away.
     * insuranceFreeOfChargeLiveData starts empty and is first pushed when postUserData sets it.
     */
    val insuranceTypeLiveData = MutableLiveData<InsuranceType>()
        .apply { value = DEFAULT_INSURANCE_TYPE }
    val preorderBranchLiveData = MutableLiveData<PreorderBranches.PreorderBranch>()
    val moreThanOneBranchLiveData = MutableLiveData<Boolean>()
    val insuranceFreeOfChargeLiveData = MutableLiveData<Boolean>()

    /**
     * Properties are set up in declaration order, so both LiveData fields above already exist when
     * these observers attach.
     */
    init {
        // The switches write these two, so the order and the saved user carry them.
        insuranceTypeLiveData.observeForever { updateInMemoryTextUserDataUseCase.updateFields(insuranceType = it) }
        insuranceFreeOfChargeLiveData.observeForever { updateInMemoryTextUserDataUseCase.updateFields(freeOfCharge = it) }
    }
    val dueDateLiveData = MutableLiveData<Date>()
    val pickupTimeLiveData = MutableLiveData<Date>()
    val pickupDateLiveData = MutableLiveData<Date>()
    val reservationSucceededLiveData = MutableLiveData<Unit>()
    val finishedLiveData = MutableLiveData<Unit>()
    val reservationConflictLiveData = MutableLiveData<DateIssue>()
    val errorLiveData = MutableLiveData<Throwable>()
    val sendFlagLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val commentEvent = SingleLiveEvent<String>()
    val commentLoadingEvent = SingleLiveEvent<Boolean>()
    val nameValidationLiveData = MutableLiveData<ValidationMessage>()
    val emailValidationLiveData = MutableLiveData<ValidationMessage>()
    val phoneValidationLiveData = MutableLiveData<ValidationMessage>()
    /**
     * Starts false. The setters write the allFieldsValid result here, and withLoadingState toggles
     * it around a send.
     */
    val loadingEvent = SingleLiveEvent<Boolean>().apply {
        value = false
    }
    val firstInvalidFieldLiveData = MutableLiveData<Pair<ValidationMessage, Int>>()

    /**
     * Holds the year, month, day, hour and minute picked so far. The date and time pickers each
     * replace only their own parts through copy.
     */
    private var selectedPickupTime: SelectedPickupTime = SelectedPickupTime()

    /**
     * Uses only the hour and minute of now plus 30 minutes, and keeps the picked date. At 23:45
     * that gives 00:15 on the already chosen day, not the next day.
     */
    private fun applyDefaultPickupTime() {
        val defaultPickupTime = currentDateTime()
        onPickupTimeSelected(defaultPickupTime.hour, defaultPickupTime.minute)
    }

    // Default pickup time lies 30 minutes ahead of now
    private fun currentDateTime(): ZonedDateTime = Instant.now()
        .plus(Duration.ofMinutes(30))
        .atZone(ZoneId.systemDefault())

    /**
     * An error here only resets loadingEvent to false. The form fields keep whatever they held
     * before.
     */
    private fun loadUserData() {
        loadUserDataUseCase.start()
            .subscribe(
                Consumer { user ->
                    postUserData(user)
                },
                Consumer(ErrorReport("Could not load user data") {
                    loadingEvent.value = false
                })
            ).also { disposable ->
                disposable.registerDisposable(disposables)
            }
    }

    /**
     * While a send runs, loadingLiveData is true and loadingEvent is false. After an error,
     * loadingEvent turns true again. After completion, both are false.
     */
    private fun Completable.withLoadingState(): Completable = doOnSubscribe {
        loadingEvent.value = false
        loadingLiveData.value = true
    }.doOnError {
        loadingLiveData.value = false
        loadingEvent.value = true
    }.doOnComplete {
        loadingLiveData.value = false
        loadingEvent.value = false
    }

    /**
     * Name, phone and email are written only when they are non-blank, so text already in those
     * fields survives a user without them. Insurance number and name fall back to an empty string.
     * Setting the insurance type and free-of-charge fields also fires the init observers, which
     * copy the values into updateFields.
     */
    private fun postUserData(user: User) {
        insuranceTypeLiveData.value =
            user.insuranceType ?: DEFAULT_INSURANCE_TYPE
        if (user.name?.isNotBlank() == true) {
            nameLiveData.value = user.name
        }
        if (user.phone?.isNotBlank() == true) {
            phoneLiveData.value = user.phone
        }
        if (user.email?.isNotBlank() == true) {
            emailLiveData.value = user.email
        }
        insuranceNumberLiveData.value = user.insuranceNumber ?: ""
        insuranceNameLiveData.value = user.insuranceName ?: ""
        insuranceFreeOfChargeLiveData.value = user.isInsuranceFreeOfCharge
    }

    private fun setDueDate(date: Date) {
        dueDateLiveData.value = date
    }

    private fun setPickupTime(date: Date) {
        pickupTimeLiveData.value = date
    }

    /**
     * Has three outcomes. A loaded date sets the due date, the pickup fields and
     * selectedPickupTime. An error sets only the due date to now and leaves the pickup fields and
     * selectedPickupTime unchanged. Completing with no date applies now to all of them.
     */
    private fun loadCartDueDate(claimCode: Long) {
        loadCartDueDateUseCase
            .start(claimCode)
            .subscribe(
                Consumer {
                    setDueDate(it)
                    updatePickupTimeAndDate(it)
                    updateSelectedPickupTime(it)
                },
                Consumer(ErrorReport("Could not load cart due date for $claimCode") {
                    setDueDate(Date())
                }),
                Action {
                    val now = Date();
                    setDueDate(now)
                    updatePickupTimeAndDate(now)
                    updateSelectedPickupTime(now)
                }
            )
            .also { disposable -> disposable.registerDisposable(disposables) }
    }

    private fun updatePickupTimeAndDate(date: Date) {
        setPickupTime(date)
        setPickupDate(date)
    }

    /**
     * commentLoadingEvent goes false when loading starts and true in doFinally, so it ends true
     * after both success and error. postValue makes these writes work from any thread.
     */
    private fun loadCurrentNote(cartId: Long) {
        loadCurrentReservationNoteUseCase.start(cartId).doOnSubscribe {
            commentLoadingEvent.postValue(false)
        }.doFinally {
            commentLoadingEvent.postValue(true)
        }.subscribe(
            Consumer { note ->
                commentEvent.postValue(note)
            },
            Consumer(ErrorReport("Could not load current comment for $cartId"))
        ).also { disposable -> disposable.registerDisposable(disposables) }
    }

    private fun setPickupDate(date: Date) {
        pickupDateLiveData.value = date
    }

    /**
     * Three subscriptions run side by side. The initial branch and the change stream both write
     * preorderBranchLiveData, so the latest emission wins. These writes use setValue, which
     * LiveData allows only on the main thread, while the count uses postValue.
     */
    private fun loadPreorderBranches(cartId: Long) {
        moreThanOneBranchAvailableUseCase.hasMultipleBranches()
            .subscribe(
                Consumer { moreThanOne ->
                    moreThanOneBranchLiveData.postValue(moreThanOne)
                },
                Consumer(ErrorReport("Could not load preorder branches count for $cartId"))
            ).also { disposable -> disposable.registerDisposable(disposables) }

        loadCartPreorderBranchUseCase.start(cartId).subscribe(
            Consumer { preorderBranch ->
                preorderBranchLiveData.value = preorderBranch
            },
            Consumer(ErrorReport("Could not load preorder branches for $cartId"))
        ).also { disposable -> disposable.registerDisposable(disposables) }

        listenPreorderBranchChangesChangesUseCase.start(cartId).subscribe(
            Consumer { preorderBranch ->
                preorderBranchLiveData.value = preorderBranch
            },
            Consumer(ErrorReport("Could not load preorder branches for $cartId"))
        ).also { disposable -> disposable.registerDisposable(disposables) }
    }

    /**
     * Replaces the whole selection with the parts of date in the default time zone, so any earlier
     * picks are lost.
     */
    private fun updateSelectedPickupTime(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date

        selectedPickupTime = SelectedPickupTime(
            calendar
        )
    }

    /**
     * Each tracking method makes exactly one TrackingController call and changes no state here.
     */
    fun trackDueDateShown() {
        trackingManager.trackReservationEmail()
    }

    fun trackNameEdited() {
        trackingManager.trackReservationCopayment()
    }

    fun trackPhoneEdited() {
        trackingManager.trackReservationInsurerName()
    }

    fun trackEmailEdited() {
        trackingManager.trackReservationInsurerNumber()
    }

    fun trackInsuranceEdited() {
        trackingManager.trackReservationName()
    }

    fun trackReservationSent() {
        trackingManager.trackReservationNote()
    }

    fun trackSubmitTapped() {
        trackingManager.trackReservationDate()
    }

    fun trackPickupTimeEdited() {
        trackingManager.trackReservationTime()
    }

    fun trackNoteEdited() {
        trackingManager.trackReservationPhone()
    }

    /**
     * Posts every per-field message plus the first invalid field with its Int, so the screen can
     * point at it.
     */
    fun validateFields() {
        nameValidationLiveData.postValue(verifyNameFieldUseCase.validateNote())
        emailValidationLiveData.postValue(verifyEmailFieldUseCase.validateEmail())
        phoneValidationLiveData.postValue(verifyPhoneFieldUseCase.validatePhone())
        firstInvalidFieldLiveData.postValue(verifyAndGetFirsInvalidUseCase.firstInvalidField())
    }

    /**
     * Each time pick overwrites the due date with the merged date and time, so the due date
     * follows the picker and no longer the loaded value.
     */
    fun onPickupTimeSelected(hour: Int, minute: Int) {
        selectedPickupTime = selectedPickupTime.copy(
            selectedHour = hour,
            selectedMinute = minute
        )
        val newDate = selectedPickupTime.toDate()
        setPickupTime(newDate)
        setDueDate(newDate)
    }

    /**
     * The date pick first sets the due date with whatever time is held. If hasTime is false,
     * applyDefaultPickupTime then goes through onPickupTimeSelected and overwrites the pickup time
     * and the due date again. For example, picking a date at 14:50 ends with 15:20 on that date.
     */
    fun onPickupDateSelected(year: Int, month: Int, day: Int) {
        selectedPickupTime = selectedPickupTime.copy(
            selectedYear = year,
            selectedMonth = month,
            selectedDay = day
        )
        val newDate = selectedPickupTime.toDate()
        setPickupDate(newDate)
        setDueDate(newDate)

        if (!selectedPickupTime.hasTime()) {
            applyDefaultPickupTime()
        }
    }

    /**
     * Each call adds a new set of subscriptions without disposing of the old ones, so calling it
     * twice leaves two change streams writing the same LiveData.
     */
    fun initialize(claimCode: Long) {
        trackingManager.trackReservationDetails()
        loadPreorderBranches(claimCode)
        loadCurrentNote(claimCode)
        loadUserData()
        loadCartDueDate(claimCode)
    }

    fun setNote(note: String) {
        this.note = note
    }

    /**
     * clear disposes of every registered subscription, including reservationDisposable, and keeps
     * the container usable.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.clear()
    }

    /**
     * Disposing of the previous reservationDisposable first cancels any send still running, so
     * only the last tap's result reaches the LiveData. A null send flag counts as false. The
     * pickup date is read from selectedPickupTime at the time of the call, not from
     * dueDateLiveData.
     */
    fun sendReservation(claimCode: Long) {
        reservationDisposable.dispose()
        reservationDisposable = makeReservationUseCase
            .withReservationNote(note)
            .withSaveData(sendFlagLiveData.value ?: false)
            .withPickupDate(selectedPickupTime.toDate())
            .start(claimCode)
            .withLoadingState()
            .subscribe(
                Action {
                    trackingManager.trackReservationSuccess()
                    reservationSucceededLiveData.value = Unit
                },
                Consumer(ErrorReport("Could not send reservation for $claimCode") { error ->
                    if (error is DateIssueException) {
                        reservationConflictLiveData.value = error.getDateIssue()
                    } else {
                        errorLiveData.value = error
                    }
                })
            ).also { disposable ->
                disposable.registerDisposable(disposables)
            }
    }

    /**
     * The update runs before the no-argument validators, so they see the new text only through
     * state that updateFields has changed. The same order holds in setName and setPhone.
     */
    fun setEmail(s: String) {
        updateInMemoryTextUserDataUseCase.updateFields(email = s)
        emailValidationLiveData.postValue(verifyEmailFieldUseCase.validateEmail())
        loadingEvent.postValue(verifyAllFieldsValidUseCase.allFieldsValid())
    }

    /**
     * Insurance number and name are stored without validation and without refreshing loadingEvent.
     */
    fun setInsuranceNumber(s: String) {
        updateInMemoryTextUserDataUseCase.updateFields(insuranceNumber = s)
    }

    fun setInsuranceName(s: String) {
        updateInMemoryTextUserDataUseCase.updateFields(insuranceName = s)
    }

    /**
     * The name result comes from NoteValidator.validateNote, the same call that validateFields
     * uses for nameValidationLiveData.
     */
    fun setName(s: String) {
        updateInMemoryTextUserDataUseCase.updateFields(
            name = s
        )
        nameValidationLiveData.postValue(verifyNameFieldUseCase.validateNote())
        loadingEvent.postValue(verifyAllFieldsValidUseCase.allFieldsValid())
    }

    fun setPhone(s: String) {
        updateInMemoryTextUserDataUseCase.updateFields(
            phone = s
        )
        phoneValidationLiveData.postValue(verifyPhoneFieldUseCase.validatePhone())
        loadingEvent.postValue(verifyAllFieldsValidUseCase.allFieldsValid())
    }

    companion object {
        /**
         * Used both as the starting insurance type and as the fallback when the loaded user has
         * none.
         */
        private val DEFAULT_INSURANCE_TYPE = InsuranceType.LEGAL
    }
}
