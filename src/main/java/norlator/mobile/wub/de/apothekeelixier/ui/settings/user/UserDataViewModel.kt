/*
 * Backs the user-data settings screen by exposing the user's fields as LiveData and routing every
 * edit through one field updater. The edit methods for name, email and phone write the value
 * first, then call validators that take no arguments, then publish that field's error and an
 * overall validity flag. The regular loader and the data-import loader both end in postUserData,
 * which fills the LiveData fields. Saving subscribes to the refresh use case, shows the loading
 * flag during the call and sets saved on completion. All subscriptions share one
 * CompositeDisposable, which is cleared in onCleared.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.settings.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.HideProgressAction
import norlator.mobile.wub.de.apothekeelixier.commons.HideProgressTask
import norlator.mobile.wub.de.apothekeelixier.commons.ShowProgressConsumer
import norlator.mobile.wub.de.apothekeelixier.commons.ShowProgressDisposableConsumer
import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.InsuranceType
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.backup2.UserLoader as DataImportUserLoader
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.AllFieldsValidChecker
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.EmailValidator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.FirstInvalidFieldFinder
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.NoteValidator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.PhoneNumberValidator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.RefreshUserUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.UserFieldUpdater
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.UserLoader
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class UserDataViewModel @Inject constructor(
    private val loadUserDataUseCase: UserLoader,
    private val trackingManager: TrackingController,
    private val verifyNameFieldUseCase: NoteValidator,
    private val verifyEmailFieldUseCase: EmailValidator,
    private val verifyPhoneFieldUseCase: PhoneNumberValidator,
    private val verifyAllFieldsValidUseCase: AllFieldsValidChecker,
    private val verifyAndGetFirsInvalidUseCase: FirstInvalidFieldFinder,
    private val updateInMemoryTextUserDataUseCase: UserFieldUpdater,
    private val saveUserDataUseCase: RefreshUserUseCase,
    private val dataImportedUseCase: DataImportUserLoader
) : ViewModel() {

    companion object {
        /**
         * Used both as the starting insuranceType value and as the fallback when a loaded user has
         * no insurance type.
         */
        private val defaultInsuranceType = InsuranceType.LEGAL
    }

    /**
     * Holds every load, import and save subscription so that onCleared can dispose of them
     * together.
     */
    private val disposables = CompositeDisposable()

    /**
     * postUserData leaves name, phone and email unchanged when the loaded value is null or blank,
     * so text already typed survives a load that lacks those fields.
     */
    val name = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val insuranceNumber = MutableLiveData<String>()
    val insuranceName = MutableLiveData<String>()
    /**
     * The value is set inside apply, before the init observer is registered, so that observer
     * fires at once with LEGAL and sends it to the updater.
     */
    val insuranceType = MutableLiveData<InsuranceType>().apply { value = defaultInsuranceType }
    val insuranceFreeOfCharge = MutableLiveData<Boolean>()

    init {
        // The switches write these two, so the user stored on save keeps them.
        insuranceType.observeForever { updateInMemoryTextUserDataUseCase.updateFields(insuranceType = it) }
        insuranceFreeOfCharge.observeForever { updateInMemoryTextUserDataUseCase.updateFields(freeOfCharge = it) }
    }

    /**
     * Only a completed save sets this to true, and nothing in this class resets it.
     */
    val saved = MutableLiveData<Boolean>()

    val loading = MutableLiveData<Boolean>()

    val nameError = MutableLiveData<ValidationMessage>()
    val emailError = MutableLiveData<ValidationMessage>()
    val phoneError = MutableLiveData<ValidationMessage>()

    /**
     * Starts false, so the form counts as invalid until an edited field passes the all-fields
     * check; a failed load or import forces it back to false.
     */
    val allFieldsValid = SingleLiveEvent<Boolean>().apply { value = false }

    /**
     * Pairs the first failing field's message with the Int that FirstInvalidFieldFinder returns;
     * validateAllFields is its only writer.
     */
    val firstInvalidField = MutableLiveData<Pair<ValidationMessage, Int>>()

    /**
     * Assigns with value rather than postValue, which LiveData allows only on the main thread.
     * Setting insuranceType and insuranceFreeOfCharge also triggers the init observers, so the
     * updater receives them; the text fields are not sent to the updater here. For example, a null
     * insuranceNumber becomes an empty string and clears any earlier text.
     */
    private fun postUserData(user: User) {

        insuranceType.value = user.insuranceType ?: defaultInsuranceType

        if (!user.name.isNullOrBlank()) name.value = user.name
        if (!user.phone.isNullOrBlank()) phone.value = user.phone
        if (!user.email.isNullOrBlank()) email.value = user.email
        insuranceNumber.value = user.insuranceNumber ?: ""
        insuranceName.value = user.insuranceName ?: ""

        insuranceFreeOfCharge.value = user.isInsuranceFreeOfCharge
    }

    /**
     * The order matters: the updater must hold the new email before the validators run, or they
     * would check the old one. postValue delivers asynchronously, so several quick edits can
     * collapse into only the latest value.
     */
    fun updateEmail(email: String) {
        updateInMemoryTextUserDataUseCase.updateFields(email = email)
        emailError.postValue(verifyEmailFieldUseCase.validateEmail())
        allFieldsValid.postValue(verifyAllFieldsValidUseCase.allFieldsValid())
    }

    override fun onCleared() {

        super.onCleared()

        // Disposes any pending load, import or save stream so that its callbacks stop writing to
        // this ViewModel's LiveData.
        disposables.clear()
    }

    /**
     * Insurance number and name are stored but not validated, so changing them leaves the error
     * states and allFieldsValid untouched.
     */
    fun updateInsuranceNumber(insuranceNumber: String) {
        updateInMemoryTextUserDataUseCase.updateFields(insuranceNumber = insuranceNumber)
    }

    fun updateInsuranceName(insuranceName: String) {
        updateInMemoryTextUserDataUseCase.updateFields(insuranceName = insuranceName)
    }

    /**
     * Follows the same write-then-validate order as updateEmail.
     */
    fun updateName(name: String) {
        updateInMemoryTextUserDataUseCase.updateFields(name = name)
        nameError.postValue(verifyNameFieldUseCase.validateNote())
        allFieldsValid.postValue(verifyAllFieldsValidUseCase.allFieldsValid())
    }

    fun updatePhone(phone: String) {
        updateInMemoryTextUserDataUseCase.updateFields(phone = phone)
        phoneError.postValue(verifyPhoneFieldUseCase.validatePhone())
        allFieldsValid.postValue(verifyAllFieldsValidUseCase.allFieldsValid())
    }

    /**
     * Fills the form from the import loader's observeUser stream without toggling the loading
     * flag; the lambda passed to ErrorReport marks the form invalid.
     */
    fun importUserData() {
        (dataImportedUseCase.observeUser
            .observableIoMain()
            .subscribe(::postUserData, ErrorReport("Could not load user data on data import") {
                allFieldsValid.value = false
            })).registerDisposable(disposables)
    }

    /**
     * The progress flag is shown on subscribe and hidden in doFinally, which runs on success, on
     * error and on disposal alike.
     */
    fun fetchUserData() {
        (loadUserDataUseCase.start()
            .doOnSubscribe(ShowProgressConsumer<Any>(loading))
            .doFinally(HideProgressAction(loading))
            .subscribe(::postUserData, ErrorReport("Could not load user data") {
                allFieldsValid.value = false
            })).registerDisposable(disposables)
    }

    /**
     * start() is subscribed with an Action for completion and a Consumer for errors; a failure is
     * only logged, so saved keeps its earlier value.
     */
    fun saveUserData() {
        (saveUserDataUseCase.start()
            .doOnSubscribe(ShowProgressDisposableConsumer<Any>(loading))
            .doFinally(HideProgressTask(loading))
            .subscribe(Action { saved.postValue(true) }, Consumer { loge("Problem when saving user data", it) })).registerDisposable(disposables)
    }

    /**
     * Each method forwards to one tracking event; the insurance-type switch maps to the copayment
     * event.
     */
    fun trackNameInput() = trackingManager.trackMyDataName()
    fun trackEmailInput() = trackingManager.trackMyDataEmail()
    fun trackPhoneInput() = trackingManager.trackMyDataPhone()
    fun trackInsuranceNumberInput() = trackingManager.trackMyDataInsurerNumber()
    fun trackInsuranceNameInput() = trackingManager.trackMyDataInsurerName()
    fun trackInsuranceTypeInput() = trackingManager.trackMyDataCopayment()

    /**
     * Publishes all three field errors and then the first invalid field; unlike the per-field
     * updates, it does not change allFieldsValid.
     */
    fun validateAllFields() {

        nameError.postValue(verifyNameFieldUseCase.validateNote())
        emailError.postValue(verifyEmailFieldUseCase.validateEmail())
        phoneError.postValue(verifyPhoneFieldUseCase.validatePhone())

        firstInvalidField.postValue(verifyAndGetFirsInvalidUseCase.firstInvalidField())
    }
}
