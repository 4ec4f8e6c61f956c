/*
 * Lets the user view and edit their contact and insurance data, kept in sync both ways with a
 * UserDataViewModel. In onViewCreated the view model is obtained from the injected factory and its
 * LiveData values, validation errors, loading and save events are observed into the views. Only
 * then are the import and fetch calls made. Listeners and text watchers are attached in onStart
 * and the text watchers are removed in onStop, so while the fragment is started every edit, focus
 * change or switch toggle is written back to the view model. A successful save either leaves the
 * screen or shows a toast, depending on a fragment argument.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.settings.user

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import norlator.mobile.wub.de.apothekeelixier.commons.show
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.InsuranceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.AfterTextChangedWatcher
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.vibrate
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.InsuranceNumberHelpDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.ToastHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_settings_user.*
import kotlinx.android.synthetic.main.view_extended_input_layout.view.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument

class UserDataFragment : BaseFragment(R.layout.fragment_settings_user) {
    /**
     * Extension lambda run on the view model once per created view. Every observer is bound to
     * viewLifecycleOwner, so it stops when the view is destroyed. firstInvalidField emits a pair
     * of the failing message and a vibration id, which scrollToErrorFieldPosition receives.
     */
    private val viewModelInitializer: UserDataViewModel.() -> Unit = {
        name.observe(viewLifecycleOwner, Observer { this@UserDataFragment.updateName(it) })
        email.observe(viewLifecycleOwner, Observer { this@UserDataFragment.updateEmail(it) })
        phone.observe(viewLifecycleOwner, Observer { this@UserDataFragment.updatePhone(it) })
        insuranceNumber.observe(viewLifecycleOwner, Observer { this@UserDataFragment.updateInsuranceNumber(it) })
        insuranceName.observe(viewLifecycleOwner, Observer { this@UserDataFragment.updateInsuranceName(it) })
        insuranceFreeOfCharge.observe(viewLifecycleOwner, Observer { updateFreeOfCharge(it) })
        insuranceType.observe(viewLifecycleOwner, Observer { updateInsuranceType(it) })
        loading.observe(viewLifecycleOwner, Observer { updateLoadingState(it) })
        allFieldsValid.observe(viewLifecycleOwner, Observer { updateAllFieldsValidState(it) })
        nameError.observe(viewLifecycleOwner, Observer { updateNameError(it) })
        emailError.observe(viewLifecycleOwner, Observer { updateEmailError(it) })
        phoneError.observe(viewLifecycleOwner, Observer { updatePhoneError(it) })
        firstInvalidField.observe(viewLifecycleOwner, Observer { scrollToErrorFieldPosition(it.first, it.second) })
        saved.observe(viewLifecycleOwner, Observer { userDataSaved() })
    }

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read from the fragment arguments. When the argument is absent it is false, and a save then
     * shows a toast instead of leaving the screen.
     */
    private val finishOnSave by argument<Boolean>("EXTRA_FINISH_ON_SAVE", false)

    private lateinit var userDataViewModel: UserDataViewModel

    /**
     * Checked means LEGAL and shows the insurance fields; unchecked means PRIVATE and hides them.
     * It is attached in setupViews, so it fires on user toggles and also when updateInsuranceType
     * sets the switch while the fragment is started.
     */
    private val insuranceTypeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        when (isChecked) {
            true -> setInsuranceFieldsVisible()
            false -> setInsuranceFieldsHidden()
        }
        userDataViewModel.insuranceType.value = if (isChecked) InsuranceType.LEGAL else InsuranceType.PRIVATE
        // Posted so the scroll runs after the visibility change has been laid out, letting
        // FOCUS_DOWN reach the new bottom.
        uiUserDataScrollView.post { uiUserDataScrollView.fullScroll(ScrollView.FOCUS_DOWN) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers must be registered before importUserData and fetchUserData run, so that their
        // results reach the views.
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(UserDataViewModel::class.java)
        viewModel.viewModelInitializer()
        // Assigned here, before onStart attaches the listeners and watchers that use it.
        userDataViewModel = viewModel

        themer.tintSwitches(uiFreeOfChargeSwitch, uiInsuranceTypeSwitch)
        themer.tintBackgrounds(uiUserDataSave)

        uiUserDataTitle.setVisibleOrGone(deviceType.isTablet)
        userDataViewModel.importUserData()
        userDataViewModel.fetchUserData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        setupViews()
    }

    override fun onStop() {
        super.onStop()
        // Balances bindTextWatchers in onStart, so a stop/start cycle does not leave an extra
        // watcher on each input.
        listOf(uiUserNameInput, uiUserPhoneInput, uiUserEmailInput, uiInsuranceName, uiInsuranceNumber)
            .forEach { it.removeTextWatchers() }
    }

    private fun userDataSaved() {
        when {
            // Leaves the screen only when the host is a MainActivity. With any other host nothing
            // happens, not even the toast.
            finishOnSave -> (activity as? MainActivity)?.onBackPressed()
            else -> ToastHelper.makeToast(requireContext(), R.string.settings_user_data_saved_toast).show()
        }
    }

    /**
     * A phone message sets the error text. Any other message clears it, so a message about another
     * field also clears the phone error.
     */
    private fun updatePhoneError(message: ValidationMessage) {
        uiUserPhoneInput.error = (
            when (message) {
                is ValidationMessage.PhoneInvalid,
                is ValidationMessage.PhoneEmpty -> getString(message.msg)
                else -> null
            }
        )
    }

    private fun updateEmailError(message: ValidationMessage) {
        uiUserEmailInput.error = (
            when (message) {
                is ValidationMessage.EmailInvalid,
                is ValidationMessage.EmailEmpty -> getString(message.msg)
                else -> null
            }
        )
    }

    /**
     * Only NameEmpty shows an error here. Every other message clears it.
     */
    private fun updateNameError(message: ValidationMessage) {
        uiUserNameInput.error = (
            when (message) {
                is ValidationMessage.NameEmpty -> getString(message.msg)
                else -> null
            }
        )
    }

    private fun updateAllFieldsValidState(valid: Boolean) {
        // While the fields are invalid, the overlay covers the disabled save button. Tapping it
        // runs validateAllFields instead of saving.
        uiUserDataSave.isEnabled = valid
        uiUserDataSaveOverLay.setVisibleOrGone(valid.not())
    }

    private fun updateLoadingState(isLoading: Boolean) {
        uiUserDataLoading.setLoadingVisible(isLoading)
    }

    private fun updateFreeOfCharge(isFreeOfCharge: Boolean) {
        uiFreeOfChargeSwitch.isChecked = isFreeOfCharge
    }

    private fun updateInsuranceType(type: InsuranceType) {
        // Any type other than PRIVATE checks the switch, matching the LEGAL mapping in
        // insuranceTypeListener.
        uiInsuranceTypeSwitch.isChecked = type != InsuranceType.PRIVATE
    }

    private fun updateInsuranceNumber(number: String) {
        uiInsuranceNumber.text = number
    }

    private fun updateInsuranceName(name: String) {
        uiInsuranceName.text = name
    }

    private fun updatePhone(phone: String) {
        uiUserPhoneInput.text = phone
    }

    private fun updateEmail(email: String) {
        uiUserEmailInput.text = email
    }

    private fun updateName(name: String) {
        uiUserNameInput.text = name
    }

    /**
     * Returns null for messages with no matching input. scrollToErrorFieldPosition then does
     * nothing at all, including no vibration.
     */
    private fun findErrorField(message: ValidationMessage): View? = when (message) {
        is ValidationMessage.EmailEmpty,
        is ValidationMessage.EmailInvalid -> uiUserEmailInput
        is ValidationMessage.PhoneEmpty,
        is ValidationMessage.PhoneInvalid -> uiUserPhoneInput
        is ValidationMessage.NameEmpty -> uiUserNameInput
        else -> null
    }

    private fun scrollToErrorFieldPosition(firstInvalidField: ValidationMessage, vibrationId: Int) {
        findErrorField(firstInvalidField)?.let {
            uiUserDataScrollView.vibrate(vibrationId)
            it.uiLimitedEditText.requestFocus()
            // Scrolls so the field sits just below the top, using its y in its parent. For
            // example, y = 800 px and a threshold of 64 px scroll to 736.
            uiUserDataScrollView.scrollTo(0, it.y.toInt() - resources.getDimensionPixelSize(R.dimen.validate_field_scroll_threshold))
        }
    }

    private fun setInsuranceFieldsVisible() {
        uiInsuranceName.setVisibleOrGone(true)
        uiUserDataPaymentsDone.setVisibleOrGone(true)
        uiInsuranceNumber.setVisibleOrGone(true)
    }

    private fun setInsuranceFieldsHidden() {
        uiInsuranceName.setVisibleOrGone(false)
        uiUserDataPaymentsDone.setVisibleOrGone(false)
        // Unchecking also fires the free-of-charge listener once it is bound, which writes false
        // to insuranceFreeOfCharge.
        uiFreeOfChargeSwitch.isChecked = false
        uiInsuranceNumber.setVisibleOrGone(false)
    }

    /**
     * Gaining focus calls the view model's track method. For name, phone and email, losing focus
     * also commits the current text. The two insurance inputs only track on focus; their values
     * reach the view model through the text watchers.
     */
    private fun bindFocusListeners() {
        uiUserNameInput.uiLimitedEditText.setOnFocusChangeListener { _, hasFocus ->
            when {
                hasFocus -> userDataViewModel.trackNameInput()
                else -> userDataViewModel.updateName(uiUserNameInput.text.toString())
            }
        }
        uiUserPhoneInput.uiLimitedEditText.setOnFocusChangeListener { _, hasFocus ->
            when {
                hasFocus -> userDataViewModel.trackPhoneInput()
                else -> userDataViewModel.updatePhone(uiUserPhoneInput.text.toString())
            }
        }
        uiUserEmailInput.uiLimitedEditText.setOnFocusChangeListener { _, hasFocus ->
            when {
                hasFocus -> userDataViewModel.trackEmailInput()
                else -> userDataViewModel.updateEmail(uiUserEmailInput.text.toString())
            }
        }
        uiInsuranceName.uiLimitedEditText.setOnFocusChangeListener { _, hasFocus ->
            when {
                hasFocus -> userDataViewModel.trackInsuranceNameInput()
            }
        }
        uiInsuranceNumber.uiLimitedEditText.setOnFocusChangeListener { _, hasFocus ->
            when {
                hasFocus -> userDataViewModel.trackInsuranceNumberInput()
            }
        }
        uiFreeOfChargeSwitch.setOnCheckedChangeListener { _, isChecked ->
            userDataViewModel.trackInsuranceTypeInput()
            // The toggle is tracked before the value is written. The same happens when
            // setInsuranceFieldsHidden unchecks the switch.
            userDataViewModel.insuranceFreeOfCharge.value = isChecked
        }
    }

    /**
     * Runs on every onStart. The setOn... calls replace earlier listeners, while the text watchers
     * depend on onStop removing them.
     */
    private fun setupViews() {
        bindFocusListeners()
        bindTextWatchers()
        bindSaveButtons()
        uiInsuranceTypeSwitch.setOnCheckedChangeListener(insuranceTypeListener)
        uiInsuranceNumber.helpOnClickListener = View.OnClickListener {
            InsuranceNumberHelpDialogFragment().show(childFragmentManager)
        }
    }

    private fun bindSaveButtons() {
        uiUserDataSave.setOnClickListener {
            // The keyboard is hidden before saving, so it does not stay open over the toast or the
            // screen the user returns to.
            hideKeyboard()
            userDataViewModel.saveUserData()
        }
        uiUserDataSaveOverLay.setOnClickListener {
            userDataViewModel.validateAllFields()
        }
    }

    private fun bindTextWatchers() {
        // Each watcher forwards the full text after every change. Setting text in the update
        // methods while started also fires them.
        uiUserNameInput.addTextWatcher(AfterTextChangedWatcher { userDataViewModel.updateName(it.toString()) })
        uiUserEmailInput.addTextWatcher(AfterTextChangedWatcher { userDataViewModel.updateEmail(it.toString()) })
        uiUserPhoneInput.addTextWatcher(AfterTextChangedWatcher { userDataViewModel.updatePhone(it.toString()) })
        uiInsuranceName.addTextWatcher(AfterTextChangedWatcher { userDataViewModel.updateInsuranceName(it.toString()) })
        uiInsuranceNumber.addTextWatcher(AfterTextChangedWatcher { userDataViewModel.updateInsuranceNumber(it.toString()) })
    }
}
