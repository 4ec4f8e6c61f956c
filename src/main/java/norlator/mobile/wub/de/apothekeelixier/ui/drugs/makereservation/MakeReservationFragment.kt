/*
 * Shows a reservation form for one cart and keeps it in sync with a MakeReservationViewModel. The
 * form covers contact data, insurance data, a note, the pickup date and time, and the branch.
 * onViewCreated gets the view model, attaches every LiveData observer through observerSetup, binds
 * the input listeners and then calls initialize(cartId). From then on, user edits go into the view
 * model through setters, tracking calls and LiveData writes. The view model's LiveData streams
 * write text, errors, loading state and navigation back into the views. Date and time picks come
 * back through onDateSet/onTimeSet, and error handling keeps one live Disposable that is released
 * with the view.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.show
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.DateIssue
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.InsuranceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.commons.AfterTextChangedWatcher
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.vibrate
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExtendedInputLayout
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

/**
 * Implements the date and time picker listeners so that chosen values reach the view model as raw
 * picker fields.
 */
class MakeReservationFragment : BaseFragment(R.layout.fragment_make_reservation),
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Assigned in onViewCreated before any listener or observer that reads it is attached; reading
     * it earlier throws, because it is lateinit.
     */
    private lateinit var reservationViewModel: MakeReservationViewModel


    /**
     * Turns errorLiveData values into an error screen and returns a Disposable that the fragment
     * must release.
     */
    @Inject
    lateinit var makeReservationErrorScreen: ReservationErrorHandler

    @Inject
    lateinit var pharmacyClosedAtGivenTimeScreen: ReservationDialogFactory

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Starts as an empty Disposable so that dispose() can be called unconditionally, both before
     * the first error and in onDestroyView.
     */
    private var disposable: Disposable = Disposables.empty()

    /**
     * Read from the fragment arguments under the key "cartId", which newInstance writes; the two
     * key strings must match.
     */
    val cartId: Long by argument("cartId")

    @Inject
    lateinit var createCalendarEventScreen: CalendarEventLauncher

    /**
     * Formats pickupDateLiveData values for the date display field.
     */
    @Inject
    @field:Named("DATE_FORMAT")
    lateinit var dateFormat: DateFormat

    /**
     * Formats pickupTimeLiveData values for the hour display field.
     */
    @Inject
    @field:Named("TIME_FORMAT")
    lateinit var hourFormat: DateFormat

    /**
     * Used to restart the preorder flow after finishing and to open branch selection.
     */
    @Inject
    lateinit var preorderNavigation: PreorderNavigation

    /**
     * Every observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
     * and re-added on the next onViewCreated. Each callback looks up its view by id at the moment
     * it fires, so no view references outlive the view.
     */
    private val observerSetup: (MakeReservationViewModel) -> Unit = { viewModel ->
        viewModel.run {
            nameLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserNameInput).text = it
            })
            emailLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserEmailInput).text = it
            })
            phoneLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserPhoneInput).text = it
            })
            insuranceNumberLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceNumber).text = it
            })

            insuranceNameLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceName).text = it
            })
            insuranceFreeOfChargeLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<SwitchCompat>(ViewIds.uiFreeOfChargeSwitch).isChecked = it
            })
            insuranceTypeLiveData.observe(viewLifecycleOwner, Observer {
                // Any insurance type other than PRIVATE checks the switch. A real state change
                // fires insuranceTypeListener, which writes the same value back, and because the
                // switch then already matches, the round trip stops there.
                requireView().findViewById<SwitchCompat>(ViewIds.uiInsuranceTypeSwitch).isChecked = it != InsuranceType.PRIVATE
            })

            // Receiving a branch always makes the selector container visible.
            preorderBranchLiveData.observe(viewLifecycleOwner, Observer { it ->
                showBranch(it)
            })

            // true means several branches exist; the branch section's text, click behaviour and
            // arrow all depend on it.
            moreThanOneBranchLiveData.observe(viewLifecycleOwner, Observer {
                updateBranchDescription(it)
            })

            // true enables the send button and hides the overlay; false disables the button and
            // shows the overlay, whose click runs validateFields instead of sending.
            loadingEvent.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<AppCompatTextView>(ViewIds.uiMakeReservationSend).isEnabled = it
                requireView().findViewById<FrameLayout>(ViewIds.uiMakeReservationSendOverLay).setVisibleOrGone(!it)
            })

            // The date and hour containers stay disabled from onViewCreated until a due date
            // arrives. Each emission then replaces all four click listeners with new ones that
            // capture the latest due date.
            dueDateLiveData.observe(viewLifecycleOwner, Observer { dueDate ->
                requireView().findViewById<FrameLayout>(ViewIds.uiMakeReservationDate).run {
                    isEnabled = true
                    setOnClickListener(createDateListener(dueDate))
                }
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiMakeReservationDateDisplay).run {
                    setOnClickListener(createDateListener(dueDate))
                }
                requireView().findViewById<FrameLayout>(ViewIds.uiMakeReservationHour).run {
                    isEnabled = true
                    setOnClickListener(createHourListener(dueDate))
                }
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiMakeReservationHourDisplay).run {
                    setOnClickListener(createHourListener(dueDate))
                }
            })
            // A newly chosen date clears the date and hour errors that showPreorderIssue may have
            // set earlier.
            pickupDateLiveData.observe(viewLifecycleOwner, Observer {
                clearErrors()
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiMakeReservationDateDisplay).run {
                    text = (dateFormat.format(it))
                }
            })

            // Same clearing as for the date, because a date conflict marks both fields.
            pickupTimeLiveData.observe(viewLifecycleOwner, Observer {
                clearErrors()
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiMakeReservationHourDisplay).run {
                    text = (hourFormat.format(it))
                }
            })

            loadingLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<LoadingLayout>(ViewIds.uiMakeReservationLoading)
                        .let { loadingLayout ->
                            loadingLayout.setLoadingVisible(it)
                        }
            })
            // A successful reservation opens the calendar-event screen for this cart.
            reservationSucceededLiveData.observe(viewLifecycleOwner, Observer {
                createCalendarEventScreen.showCalendarEvent(cartId)
            })

            finishedLiveData.observe(viewLifecycleOwner, Observer {
                restartPreorder()
            })

            reservationConflictLiveData.observe(viewLifecycleOwner, Observer {
                showPreorderIssue(it)
            })

            // The previous handler subscription is disposed before it is replaced, so at most one
            // is live. The retry callback resends the reservation for the same cartId.
            errorLiveData.observe(viewLifecycleOwner, Observer {
                disposable.dispose()
                disposable = makeReservationErrorScreen.handleError(it) { reservationViewModel.sendReservation(cartId) }
            })
            commentEvent.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiPharmacyNoteInput).text = it
            })

            // The note field is enabled only while the emitted value is true.
            commentLoadingEvent.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiPharmacyNoteInput).isEnabled = it
            })

            // Only NameEmpty shows an error; any other message, including a valid result, clears
            // the field's error.
            nameValidationLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserNameInput).error =
                        if (it is ValidationMessage.NameEmpty) getString(it.msg) else null
            })
            emailValidationLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserEmailInput).error =
                        if (it is ValidationMessage.EmailEmpty || it is ValidationMessage.EmailInvalid) getString(it.msg) else null
            })

            phoneValidationLiveData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserPhoneInput).error =
                        if (it is ValidationMessage.PhoneEmpty || it is ValidationMessage.PhoneInvalid) getString(it.msg) else null
            })

            // The pair carries the failing message and the vibration constant that
            // scrollToFieldError passes on.
            firstInvalidFieldLiveData.observe(viewLifecycleOwner, Observer {
                scrollToFieldError(it.first, it.second)
            })
        }
    }

    /**
     * Checked means LEGAL and shows the insurance fields; unchecked means PRIVATE and hides them.
     */
    private val insuranceTypeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            showInsuranceFields()
        } else {
            hideInsuranceFields()
        }

        reservationViewModel.insuranceTypeLiveData.value = if (isChecked) InsuranceType.LEGAL else InsuranceType.PRIVATE
        // The scroll is posted so that it runs after the visibility changes have been laid out;
        // scrolling at once would use the old content height.
        requireView().findViewById<ScrollView>(ViewIds.uiMakeReservationScrollView).run {
            post {
                fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    /**
     * Clears only the date and hour errors; the contact-field errors come from the validation
     * observers.
     */
    private fun clearErrors() {
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiMakeReservationDateDisplay).error = null
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiMakeReservationHourDisplay).error = null
    }

    private fun restartPreorder() {
        preorderNavigation.restart()
    }

    /**
     * Focus listeners sit on the inner edit text of each input layout, because that view, not the
     * layout, receives focus. Gaining focus sends a tracking call. Losing focus on name, phone or
     * email also pushes the current text, in addition to the text watchers.
     */
    private fun bindFocusListeners() {

        // The note field only reports focus gain; its text reaches the view model through
        // addAfterTextChangedListener in onViewCreated.
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiPharmacyNoteInput)
                .run { findViewById<TextInputEditText>(ViewIds.uiLimitedEditText) }
                .setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        reservationViewModel.trackReservationSent()
                    }
                }

        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserNameInput)
                .run { findViewById<TextInputEditText>(ViewIds.uiLimitedEditText) }
                .setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        reservationViewModel.trackInsuranceEdited()
                    } else {
                        // Reads the text from the layout at blur time, so the view model gets the
                        // final value even if a watcher update was missed.
                        reservationViewModel.setName(requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserNameInput).text.toString())
                    }
                }

        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserPhoneInput)
                .run { findViewById<TextInputEditText>(ViewIds.uiLimitedEditText) }
                .setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        reservationViewModel.trackNoteEdited()
                    } else {
                        reservationViewModel.setPhone(requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserPhoneInput).text.toString())
                    }
                }

        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserEmailInput)
                .run { findViewById<TextInputEditText>(ViewIds.uiLimitedEditText) }
                .setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        reservationViewModel.trackDueDateShown()
                    } else {
                        reservationViewModel.setEmail(requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserEmailInput).text.toString())
                    }
                }

        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceName)
                .run { findViewById<TextInputEditText>(ViewIds.uiLimitedEditText) }
                .setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        reservationViewModel.trackPhoneEdited()
                    }
                }
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceNumber)
                .run { findViewById<TextInputEditText>(ViewIds.uiLimitedEditText) }
                .setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        reservationViewModel.trackEmailEdited()
                    }
                }
        requireView().findViewById<SwitchCompat>(ViewIds.uiFreeOfChargeSwitch).setOnCheckedChangeListener { _, isChecked ->
            reservationViewModel.trackNameEdited()
            reservationViewModel.insuranceFreeOfChargeLiveData.value = isChecked
        }
    }

    /**
     * The send button and its overlay never act together: loadingEvent shows exactly one of them
     * as usable.
     */
    private fun bindSendButtons() {
        requireView().findViewById<AppCompatTextView>(ViewIds.uiMakeReservationSend).setOnClickListener {
            hideKeyboard()
            clearErrors()
            // Errors are cleared before sending, so any conflict shown afterwards belongs to this
            // attempt.
            reservationViewModel.sendReservation(cartId)
        }

        requireView().findViewById<FrameLayout>(ViewIds.uiMakeReservationSendOverLay).setOnClickListener {
            // Tapping the overlay while sending is disabled runs validation, which can emit field
            // errors and firstInvalidFieldLiveData.
            reservationViewModel.validateFields()
        }
    }

    /**
     * Each keystroke pushes the whole current text of that field into the view model.
     */
    private fun bindTextWatchers() {
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserNameInput).addTextWatcher(AfterTextChangedWatcher {
            reservationViewModel.setName(it.toString())
        })
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserEmailInput).addTextWatcher(AfterTextChangedWatcher {
            reservationViewModel.setEmail(it.toString())
        })
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiUserPhoneInput).addTextWatcher(AfterTextChangedWatcher {
            reservationViewModel.setPhone(it.toString())
        })
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceName).addTextWatcher(AfterTextChangedWatcher {
            reservationViewModel.setInsuranceName(it.toString())
        })

        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceNumber).addTextWatcher(AfterTextChangedWatcher {
            reservationViewModel.setInsuranceNumber(it.toString())
        })
    }

    /**
     * Maps a validation message to its input layout. For example, EmailInvalid gives the email
     * input, and any unmapped message gives null, so no scroll happens.
     */
    private fun findErrorView(message: ValidationMessage): View? = when (message) {
        is ValidationMessage.EmailInvalid, is ValidationMessage.EmailEmpty -> ViewIds.uiUserEmailInput
        is ValidationMessage.PhoneInvalid, is ValidationMessage.PhoneEmpty -> ViewIds.uiUserPhoneInput
        is ValidationMessage.NameEmpty -> ViewIds.uiUserNameInput
        else -> null
    }?.let { requireView().findViewById<ExtendedInputLayout>(it) }

    /**
     * Returns a fresh click handler bound to one due date. fragmentManager!! throws if the
     * fragment is not attached when the click happens.
     */
    private fun createDateListener(date: Date): ((View) -> Unit) = {
        reservationViewModel.trackSubmitTapped()
        PickupDatePickerNavigator(fragmentManager!!).showDatePicker(date)
    }

    private fun showBranch(branch: PreorderBranches.PreorderBranch) {
        requireView().findViewById<LinearLayout>(ViewIds.uiBranchSelectorContainer).setVisibleOrGone(true)
        requireView().findViewById<TextView>(ViewIds.uiBranchSelectorName).run { text = branch.name }
    }

    /**
     * The when is used as an expression, so it compiles only while it covers every DateIssue case.
     */
    private fun showPreorderIssue(issue: DateIssue) {
        val errorMessageRes = when (issue) {
            is DateIssue.PharmacyNotOpen -> R.string.pharmacy_closed_at_selected_date
            is DateIssue.TooSoon -> R.string.preorder_date_too_soon
        }
        // The same message is set on both the date and the hour field, because a conflict concerns
        // the combined pickup moment.
        val errorMessage = getString(errorMessageRes)
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiMakeReservationDateDisplay).error = errorMessage
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiMakeReservationHourDisplay).error = errorMessage
        // Posted so that the scroll to the top runs after the error text has been laid out.
        requireView().findViewById<ScrollView>(ViewIds.uiMakeReservationScrollView).run {
            post {
                fullScroll(View.FOCUS_UP)
            }
        }
        requireView().findViewById<ScrollView>(ViewIds.uiMakeReservationScrollView).vibrate(2)
    }

    /**
     * Does nothing when findErrorView returns null. Otherwise it vibrates, focuses the inner edit
     * text and scrolls so the field sits a fixed distance below the top edge. For example, with y
     * = 800 px and a threshold of 120 px, it scrolls to 680.
     */
    private fun scrollToFieldError(message: ValidationMessage, vibrationFeedbackConstant: Int) {
        findErrorView(message)?.also { errorView: View ->
            requireView().findViewById<ScrollView>(ViewIds.uiMakeReservationScrollView).vibrate(vibrationFeedbackConstant)
            errorView.findViewById<TextInputEditText>(ViewIds.uiLimitedEditText).requestFocus()
            requireView().findViewById<ScrollView>(ViewIds.uiMakeReservationScrollView).scrollTo(
                    0,
                    errorView.y.toInt() - resources.getDimensionPixelSize(R.dimen.validate_field_scroll_threshold)
            )
        }
    }

    /**
     * Like createDateListener, but opens the time picker; fragmentManager!! has the same
     * attachment precondition.
     */
    private fun createHourListener(date: Date): ((View) -> Unit) = {
        reservationViewModel.trackPickupTimeEdited()
        PickupDatePickerNavigator(fragmentManager!!).showTimePicker(date)
    }


    /**
     * true shows the multi-branch text, a down arrow and a click that opens branch picking for
     * this cart. false shows the single-branch text and no end drawable (0), and clicks do
     * nothing.
     */
    private fun updateBranchDescription(isEnabled: Boolean) {
        requireView().findViewById<TextView>(ViewIds.uiBranchDescription).let {
            it.setText(if (isEnabled) R.string.make_reservation_more_branches_description
            else R.string.make_reservation_one_branch_description)
        }

        requireView().findViewById<LinearLayout>(ViewIds.uiBranchSelectorContainer).let {
            // Replaces any earlier listener. isEnabled is captured per call, so the latest
            // emission decides whether a click navigates.
            it.setOnClickListener {
                if (isEnabled) preorderNavigation.pickPreorderBranch(cartId)
            }
        }
        requireView().findViewById<TextView>(ViewIds.uiBranchSelectorName).let {
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    if (isEnabled) R.drawable.ic_arrow_down else 0, 0)
        }
    }

    /**
     * Shows both insurance inputs and the free-of-charge section.
     */
    private fun showInsuranceFields() {
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceName).setVisibleOrGone(true)
        requireView().findViewById<LinearLayout>(ViewIds.uiMakeReservationPaymentsDone).setVisibleOrGone(true)

        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceNumber).setVisibleOrGone(true)
    }

    /**
     * Also unchecks the free-of-charge switch. If it was checked, this fires its listener and
     * writes false into the view model.
     */
    private fun hideInsuranceFields() {
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceName).setVisibleOrGone(false)
        requireView().findViewById<LinearLayout>(ViewIds.uiMakeReservationPaymentsDone).setVisibleOrGone(false)

        requireView().findViewById<SwitchCompat>(ViewIds.uiFreeOfChargeSwitch).isChecked = false
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceNumber).setVisibleOrGone(false)
    }

    /**
     * Releases the error-handler subscription before the view goes away, since its callback uses
     * reservationViewModel and the fragment.
     */
    override fun onDestroyView() {
        disposable.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before any binding below, because every listener calls into
        // it.
        reservationViewModel =
                ViewModelProviders.of(this, viewModelFactory).get(MakeReservationViewModel::class.java).also {
                    observerSetup(it)
                }
        bindTextWatchers()
        // Disabled until dueDateLiveData supplies a due date to build the picker listeners.
        requireView().findViewById<FrameLayout>(ViewIds.uiMakeReservationDate).isEnabled = false
        requireView().findViewById<FrameLayout>(ViewIds.uiMakeReservationHour).isEnabled = false
        requireView().findViewById<SwitchCompat>(ViewIds.uiInsuranceTypeSwitch).setOnCheckedChangeListener(insuranceTypeListener)
        // The listener is registered before the switch is set to checked. If the switch starts
        // unchecked, the next line therefore pushes true into sendFlagLiveData.
        requireView().findViewById<SwitchCompat>(ViewIds.uiMakeReservationSaveUserData).setOnCheckedChangeListener { _, isChecked ->
            reservationViewModel.sendFlagLiveData.value = isChecked
        }
        requireView().findViewById<SwitchCompat>(ViewIds.uiMakeReservationSaveUserData).isChecked = true
        bindSendButtons()
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiPharmacyNoteInput).addAfterTextChangedListener { it ->
            reservationViewModel.setNote(it)
        }
        // Called after the bindings and observers are in place, so that user edits from here on
        // reach the view model.
        reservationViewModel.initialize(cartId)
        themer.tintSwitches(
                requireView().findViewById<SwitchCompat>(ViewIds.uiFreeOfChargeSwitch),
                requireView().findViewById<SwitchCompat>(ViewIds.uiInsuranceTypeSwitch),
                requireView().findViewById<SwitchCompat>(ViewIds.uiMakeReservationSaveUserData)
        )
        themer.tintBackgrounds(requireView().findViewById<AppCompatTextView>(ViewIds.uiMakeReservationSend))
        // The help action on the insurance number field opens an explanation dialog in the child
        // fragment manager.
        requireView().findViewById<ExtendedInputLayout>(ViewIds.uiInsuranceNumber).helpOnClickListener = View.OnClickListener {
            InsuranceNumberHelpDialogFragment().show(childFragmentManager)
        }
        // Bound last, after the view model and watchers are ready.
        bindFocusListeners()
    }

    /**
     * monthOfYear arrives as the DatePicker gives it (0-based) and is passed on unchanged.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        reservationViewModel.onPickupDateSelected(year, monthOfYear, dayOfMonth)
    }

    /**
     * hourOfDay is in 24-hour form (0–23) as TimePicker reports it.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        reservationViewModel.onPickupTimeSelected(hourOfDay, minute)
    }

    /**
     * Exposes the cart id read from the arguments.
     */
    fun currentCartId(): Long = cartId


    companion object {
        /**
         * Stores cartId under the same "cartId" key that the argument delegate reads.
         */
        fun newInstance(cartId: Long): MakeReservationFragment {
            return MakeReservationFragment().withArguments("cartId" to cartId)
        }
    }
}
