/*
 * Runs a four-field dialog for choosing a new PIN that must be typed twice. onConfirm drives the
 * flow: once the check at its top passes, the first entry is stored in State and the fields are
 * cleared, and a matching second entry goes to the result listener before the dialog closes, while
 * a mismatch only shows a warning. State is parceled across recreation, but the listener from
 * setResultListener is not saved.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import e.a.a.a.a.b.c_2
import e.a.a.a.a.b.e.b_2
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityStrategyResultListener
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import eu.inmite.android.lib.validations.form.annotations.NotEmpty
import kotlinx.android.parcel.Parcelize
import mobile.wub.de.StBartholomaeusApotheke.R

class PinInitFragment : BaseDialogFragment(R.layout.fragment_pin_init) {

    private var resultListener: SecurityStrategyResultListener? = null
    /**
     * Holds the first entry; a null or empty pin means the dialog is still in its first round.
     */
    private var state = State()

    /**
     * The four fields carry NotEmpty annotations with order 1 to 4 and are assigned only in
     * onViewCreated, so they are unset before the view exists.
     */
    @field:NotEmpty(messageId = R.string.security_input_not_empty, order = 1)
    private lateinit var mPinInput1: EditText
    @field:NotEmpty(messageId = R.string.security_input_not_empty, order = 2)
    private lateinit var mPinInput2: EditText
    @field:NotEmpty(messageId = R.string.security_input_not_empty, order = 3)
    private lateinit var mPinInput3: EditText
    @field:NotEmpty(messageId = R.string.security_input_not_empty, order = 4)
    private lateinit var mPinInput4: EditText

    /**
     * Concatenates the fields left to right, treating missing text as empty; fields "1", "2", "",
     * "4" give "124", so the result is not always four characters long.
     */
    private fun collectPin(): String {
        return arrayOf(
                requireView().findViewById<EditText>(ViewIds.pin_new_enter_1),
                requireView().findViewById<EditText>(ViewIds.pin_new_enter_2),
                requireView().findViewById<EditText>(ViewIds.pin_new_enter_3),
                requireView().findViewById<EditText>(ViewIds.pin_new_enter_4)
        )
                .map({ it.text?.toString() ?: "" })
                .reduce({ r, s -> r + s })
    }

    private fun showWarning(text: String?) {
        if (TextUtils.isEmpty(text)) {
            requireView().findViewById<TextView>(ViewIds.warning).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.warning).text = text
            requireView().findViewById<TextView>(ViewIds.warning).visibility = View.VISIBLE
        }
    }

    /**
     * With no listener set the PIN is dropped, but the keyboard is still hidden and the dialog
     * closed.
     */
    private fun finishWithResult() {
        val pin = collectPin()
        resultListener?.onResult(pin)
        activity?.let { it.hideKeyboard() }
        dismiss()
    }

    private fun cancelInit() {
        resultListener?.onCancel()
        dismiss()
    }

    /**
     * Clears any old warning first; if the c_2 check returns false nothing else changes. Example:
     * confirming 1234 stores "1234"; a second 1234 finishes, while 1243 shows the mismatch warning
     * and keeps "1234", so the next try is compared with the first entry again.
     */
    private fun onConfirm() {
        showWarning(null)
        if (!c_2.a(this, b_2(context))) {
            return
        }

        if (TextUtils.isEmpty(state.pin)) {
            // First time input finished
            state.pin = collectPin()
            // Clearing the fields fires PinFocusNextWatcher with empty text, which moves no focus,
            // so focus is set on the first field explicitly below.
            arrayOf(
                    requireView().findViewById<EditText>(ViewIds.pin_new_enter_1),
                    requireView().findViewById<EditText>(ViewIds.pin_new_enter_2),
                    requireView().findViewById<EditText>(ViewIds.pin_new_enter_3),
                    requireView().findViewById<EditText>(ViewIds.pin_new_enter_4)
            ).forEach { it.setText("") }

            requireView().findViewById<TextView>(ViewIds.repeat_prompt).visibility = View.VISIBLE
            requireView().findViewById<EditText>(ViewIds.pin_new_enter_1).requestFocus()

        } else if (TextUtils.equals(state.pin, collectPin())) {
            // Second time input finished, same values
            finishWithResult()

        } else {
            // Second time input finished, different values
            showWarning(getString(R.string.security_init_not_equal))
        }
    }

    /**
     * Returns this so the call can be chained after construction; the listener is held only in
     * memory and is null again after the fragment is recreated.
     */
    fun setResultListener(listener: SecurityStrategyResultListener): PinInitFragment {
        this.resultListener = listener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        themer.tintBackgrounds(
                requireView().findViewById<AppCompatTextView>(ViewIds.pin_enter_confirm),
                requireView().findViewById<AppCompatTextView>(ViewIds.pin_enter_cancel)
        )
        themer.applyToolbarTheme(requireView().findViewById<Toolbar>(ViewIds.toolbar))
        requireView().findViewById<Toolbar>(ViewIds.toolbar).visibility = if (isToolbarVisible) View.VISIBLE else View.GONE
        // These assignments give the annotated fields the same EditText instances that collectPin
        // reads by id.
        mPinInput1 = requireView().findViewById<EditText>(ViewIds.pin_new_enter_1)
        mPinInput2 = requireView().findViewById<EditText>(ViewIds.pin_new_enter_2)
        mPinInput3 = requireView().findViewById<EditText>(ViewIds.pin_new_enter_3)
        mPinInput4 = requireView().findViewById<EditText>(ViewIds.pin_new_enter_4)


        requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { cancelInit() }
        requireView().findViewById<AppCompatTextView>(ViewIds.pin_enter_confirm).setOnClickListener { onConfirm() }
        requireView().findViewById<AppCompatTextView>(ViewIds.pin_enter_cancel).setOnClickListener { cancelInit() }

        // Null when the fragment has no activity, in which case the keyboard is simply not shown.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        for (input in arrayOf(
                requireView().findViewById<EditText>(ViewIds.pin_new_enter_1),
                requireView().findViewById<EditText>(ViewIds.pin_new_enter_2),
                requireView().findViewById<EditText>(ViewIds.pin_new_enter_3),
                requireView().findViewById<EditText>(ViewIds.pin_new_enter_4)
        )) {
            // Next moves focus right and Done confirms like the button; other actions return false
            // and fall through to the default handling.
            input.setOnEditorActionListener { v, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        v.focusSearch(View.FOCUS_RIGHT)?.requestFocus()
                        true
                    }
                    EditorInfo.IME_ACTION_DONE -> {
                        onConfirm()
                        true
                    }
                    else -> false
                }
            }
            input.addTextChangedListener(PinFocusNextWatcher(input))
            input.setOnKeyListener(PinKeyListener(input))
        }

        // Fokussiere das erste Eingabefeld und zeige die Tastatur nach kurzer Verzögerung
        requireView().findViewById<EditText>(ViewIds.pin_new_enter_1).requestFocus()

        // The keyboard request runs 50 ms after the focus request instead of directly with it.
        requireView().findViewById<EditText>(ViewIds.pin_new_enter_1).postDelayed({
            imm?.showSoftInput(requireView().findViewById<EditText>(ViewIds.pin_new_enter_1), InputMethodManager.SHOW_IMPLICIT)
        }, 50)
    }

    @Parcelize
    class State(var pin: String? = null) : Parcelable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved State replaces the fresh one, so a first entry made before recreation still
        // counts as the first round.
        savedInstanceState?.getParcelable<State>(stateKey)?.let { state = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(stateKey, state)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches do not close the dialog, so in the shown code it ends
        // only through the cancel button, toolbar navigation or a successful confirm.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    companion object {
        /**
         * Yields "PinInitFragment_INSTANCE_STATE" as the bundle key.
         */
        private val stateKey = PinInitFragment::class.java.simpleName + "_INSTANCE_STATE"
    }
}
