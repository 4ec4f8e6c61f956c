/*
 * Shows a dialog for entering a PIN across four edit fields and hands the joined text to the base
 * class's result listener. Focus moves forward as a field gets text and back when a field is
 * emptied or delete is pressed on an empty field. Submission starts from the confirm button or the
 * Done action on the last field. The attempts count comes from the fragment arguments, and
 * updating it refreshes the label and the confirm button's visibility. The fields and pinInputs
 * are only filled in onViewCreated, so initViews and clearPinInputs need that to have run first.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.DelSupportingEditText

import eu.inmite.android.lib.validations.form.annotations.NotEmpty

import e.a.a.a.a.b.c_2
import e.a.a.a.a.b.e.b_2

import mobile.wub.de.StBartholomaeusApotheke.R

import ui.extras.argument
import ui.extras.withArguments

class PinEnterFragment : SecurityDialogFragment() {
    companion object {
        fun newInstance(
            attemptsCount: Int
        ): PinEnterFragment {
            // The count is stored under "ATTEMPTS_COUNT", the same key the mAttemptsCount delegate
            // reads, so the two strings must stay equal.
            return PinEnterFragment().withArguments(
                "ATTEMPTS_COUNT" to attemptsCount
            )
        }
    }

    /**
     * Each field carries the same not-empty message and an order value that matches its position
     * in the PIN.
     */
    @NotEmpty(messageId = R.string.security_input_not_empty, order = 1)
    private lateinit var mPinInput1: DelSupportingEditText

    @NotEmpty(messageId = R.string.security_input_not_empty, order = 2)
    private lateinit var mPinInput2: DelSupportingEditText

    @NotEmpty(messageId = R.string.security_input_not_empty, order = 3)
    private lateinit var mPinInput3: DelSupportingEditText

    @NotEmpty(messageId = R.string.security_input_not_empty, order = 4)
    private lateinit var mPinInput4: DelSupportingEditText

    /**
     * Empty until onViewCreated, so calling first() or last() on it before then throws. The list
     * order sets both the digit order and the focus order.
     */
    private var pinInputs: List<DelSupportingEditText> = emptyList()

    override fun getAttemptsLeft(): Int =
        mAttemptsCount

    /**
     * Reads and writes go through the fragment arguments, so updateAttemptsCount changes the
     * stored argument itself.
     */
    private var mAttemptsCount: Int by argument("ATTEMPTS_COUNT")
    /**
     * Joins the fields in list order, and empty fields add nothing. For example, fields "1", "2",
     * "" and "4" give "124", so the result can be shorter than four characters.
     */
    private val pin: String
        get() = StringBuilder().apply {
            for (input in pinInputs) {
                append(input.text)
            }
        }.toString()

    private fun submitIfComplete() {
        val resultListener = resultListener ?: throw IllegalStateException("PinResultListener is not set!")

        // The PIN is passed on only when c_2.a returns true for this fragment and a b_2 built from
        // the context.
        if (c_2.a(
                this,
                b_2(context)
            )
        ) {
            // Only a count of exactly zero blocks the result. Any other value, negative included,
            // lets it through.
            if (mAttemptsCount != 0) {
                resultListener.onResult(pin)
            }
        }
    }

    override fun initViews() {
        for ((index, it) in pinInputs.withIndex()) {
            // Text in a field at index 1 moves focus to index 2. Clearing that field moves focus
            // back to index 0. The last field keeps focus when filled, and the first keeps it when
            // cleared.
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isEmpty()) {
                        if (index > 0) {
                            pinInputs[index - 1].requestFocus()
                        }
                    } else if (index < pinInputs.size - 1) {
                        pinInputs[index + 1].requestFocus()
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
            // Delete on an already empty field changes no text, so the TextWatcher never fires.
            // This listener moves focus back by view id instead, and the first field has no case.
            it.onDelWhenEmptyListener = object : DelSupportingEditText.OnDelWhenEmptyListener {
                override fun onDelPressed(viewId: Int) {
                    when (viewId) {
                        R.id.pin_enter_2 -> {
                            mPinInput1.requestFocus()
                        }
                        R.id.pin_enter_3 -> {
                            mPinInput2.requestFocus()
                        }
                        R.id.pin_enter_4 -> {
                            mPinInput3.requestFocus()
                        }
                    }
                }
            }
        }

        // Returning true consumes the Done action. Other actions return false and are left to the
        // default handling.
        pinInputs.last().setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                return if (EditorInfo.IME_ACTION_DONE == actionId) {
                    submitIfComplete()

                    true
                } else {
                    false
                }
            }
        })

        val activity: Activity = this.activity!!
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // The keyboard request is posted to the first field with a 50 ms delay rather than made
        // straight after the focus call.
        mPinInput1.requestFocus()
        mPinInput1.postDelayed(object : Runnable {
            override fun run() {
                inputManager.showSoftInput(mPinInput1, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 50)

        updateAttemptsLabel()
    }

    override fun updateAttemptsLabel() {
        val confirmButton = requireView().findViewById<AppCompatTextView>(ViewIds.pin_enter_confirm)
        // Hidden when the count is zero or below, which blocks button submission. The Done action
        // on the last field still calls submitIfComplete.
        confirmButton.visibility = if (mAttemptsCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        super.updateAttemptsLabel()
    }

    fun clearPinInputs() {
        // Clearing each field fires its watcher, which moves focus one field back. The final call
        // then puts focus on the first field whatever the order.
        for (pinInput in pinInputs) {
            pinInput.text?.clear()
        }

        pinInputs.first().requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pin_enter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mPinInput1 = view.findViewById(R.id.pin_enter_1)
        mPinInput2 = view.findViewById(R.id.pin_enter_2)
        mPinInput3 = view.findViewById(R.id.pin_enter_3)
        mPinInput4 = view.findViewById(R.id.pin_enter_4)

        pinInputs = listOf(mPinInput1, mPinInput2, mPinInput3, mPinInput4)

        // Hands the attempts label and reset button to the base class, which updateAttemptsLabel's
        // super call relies on.
        bindViews(
            view.findViewById<TextView>(ViewIds.pin_enter_attempts),
            view.findViewById<AppCompatTextView>(ViewIds.pin_enter_reset)
        )

        view.findViewById<AppCompatTextView>(ViewIds.pin_enter_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitIfComplete()
            }
        })
        view.findViewById<AppCompatTextView>(ViewIds.pin_enter_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cancel()
            }
        })
        view.findViewById<AppCompatTextView>(ViewIds.pin_enter_reset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showResetDialog()
            }
        })

        themer.tintBackgrounds(
            view.findViewById<AppCompatTextView>(ViewIds.pin_enter_confirm),
            view.findViewById<AppCompatTextView>(ViewIds.pin_enter_cancel),
            view.findViewById<AppCompatTextView>(ViewIds.pin_enter_reset)
        )
    }

    /**
     * For example, a count of 0 hides the confirm button and makes submitIfComplete drop the PIN.
     */
    fun updateAttemptsCount(count: Int) {
        mAttemptsCount = count

        updateAttemptsLabel()
    }
}
