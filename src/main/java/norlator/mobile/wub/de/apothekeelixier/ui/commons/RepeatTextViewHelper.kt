package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Checks a text field and a field that repeats it, on every change of either. The first field
 * gets the error of the first validator it fails; the mismatch view shows while the repeat field
 * has text that differs from the first field.
 */
class RepeatTextViewHelper(private val input: TextView, private val repeatInput: TextView) {

    /**
     * Gets, in order: whether the field passes all validators, whether the repeat field does, and
     * whether both texts are equal.
     */
    interface OnVerificationFinishedListener {
        fun verificationFinished(nameValid: Boolean, emailValid: Boolean, phoneValid: Boolean)
    }

    private val validators = mutableListOf<Pair<Validator, Int>>()
    private var mismatchErrorView: TextView? = null
    @StringRes
    private var mismatchErrorRes = 0
    private var output: OnVerificationFinishedListener? = null

    init {
        input.addTextChangedListener(AfterTextChangedWatcher { verify() })
        repeatInput.addTextChangedListener(AfterTextChangedWatcher { verify() })
    }

    /**
     * With an error resource of 0 a failed check shows no error text.
     */
    fun addValidator(validator: Validator, @StringRes errorRes: Int = 0) {
        validators += validator to errorRes
    }

    fun setMismatchErrorView(errorView: TextView, @StringRes errorRes: Int) {
        mismatchErrorView = errorView
        mismatchErrorRes = errorRes
    }

    /**
     * The listener gets the current state at once and again after every change.
     */
    fun setOutput(listener: OnVerificationFinishedListener) {
        output = listener
        verify()
    }

    private fun verify() {
        val text = input.text.toString()
        val repeatedText = repeatInput.text.toString()

        val failed = validators.firstOrNull { !it.first.isValid(text) }
        input.error = failed?.second?.takeIf { it != 0 }?.let { input.context.getString(it) }

        val matching = text == repeatedText
        mismatchErrorView?.apply {
            val showMismatch = !matching && repeatedText.isNotEmpty()
            setVisibleOrGone(showMismatch)
            if (showMismatch) setText(mismatchErrorRes)
        }

        output?.verificationFinished(
            failed == null,
            validators.all { it.first.isValid(repeatedText) },
            matching
        )
    }
}
