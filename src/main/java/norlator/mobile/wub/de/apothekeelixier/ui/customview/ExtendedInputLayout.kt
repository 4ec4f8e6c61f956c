/*
 * Wraps a material text field with a description, help button, error icon and character counter,
 * inflated from one layout and configured from styled attributes. Description, error, example,
 * hint and text keep no field of their own and read back from the child views, while the other
 * properties store a value and push it to the views. inputType and inputDisabled convert the
 * integer type through toAndroidInputType, which reads noSuggestions at that moment. Hint, text,
 * example, maxChars, disabled and counter state go into a Bundle on save and come back on restore.
 * Watchers added through addTextWatcher are detached when the view leaves the window.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import norlator.mobile.app.de.apothekeelixier.Styleables
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.logw
import norlator.mobile.wub.de.apothekeelixier.commons.toStringOrEmpty
import norlator.mobile.wub.de.apothekeelixier.ui.commons.AfterTextChangedWatcher
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setMaxLength
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.view_new_limited_input_layout.view.*
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * A Text Input that allows handling several properties and behaviours, holds its own state and
 * saves and restores it by itself
 */
class ExtendedInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Read only when an input type is converted, so a change takes effect on the next inputType
   * assignment or when input is re-enabled.
   */
  var noSuggestions: Boolean = true

  var inputType: Int = 0
    set(value) {
      field = value
      findViewById<TextInputEditText> (ViewIds.uiLimitedEditText).inputType = toAndroidInputType(value)
    }

  var inputDisabled: Boolean = false
    set(value) {
      field = value
      applyInputDisabled(value)
    }

  /**
   * just disables EditText, if the property true. Also make it keyboard unresponsive.
   * but the EditText still respond to clicks
   *
   */
  private fun applyInputDisabled(disabled: Boolean) {
    if (disabled) {
      // TYPE_NULL keeps the soft keyboard from opening. Touches are passed to this layout's own
      // onTouchEvent, so a click listener on the layout still fires when the field is tapped.
      uiLimitedEditText.inputType = InputType.TYPE_NULL
      uiLimitedEditText.apply {
        isClickable = true
        isFocusable = false
        setOnTouchListener { _, event -> this@ExtendedInputLayout.onTouchEvent(event) }
      }
    } else {
      uiLimitedEditText.apply {
        // Re-enabling derives the type again from the stored inputType, not from whatever the
        // field had before it was disabled.
        inputType = toAndroidInputType(this@ExtendedInputLayout.inputType)
        isClickable = true
        isFocusable = true
        setOnTouchListener(null)
      }
    }
  }

  private fun toAndroidInputType(inputType: Int) = when (inputType) {
    // Type 0 and any unknown value map to the visible-password variation when noSuggestions is
    // true, which turns off keyboard suggestions; 1 is numeric and 2 is an email address.
    0 -> if (noSuggestions) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT
    1 -> InputType.TYPE_CLASS_NUMBER
    2 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    else -> {
      val input: Int =
          if (noSuggestions) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
          else InputType.TYPE_CLASS_TEXT
      logw("unrecognized input type $inputType")

      input
    }
  }

  var helpOnClickListener: OnClickListener? = null
      set(listener) {
        field = listener
        // The help button is visible only while a listener is set.
        uiHelpButton.setVisibleOrGone(field != null)
        uiHelpButton.setOnClickListener(listener)
      }

  var counterEnabled: Boolean = false
      set(value) {
        field = value
        uiLimitedTextInput.isCounterEnabled = value
      }

  var maxChars: Int = 1000
      set(value) {
        field = value
        uiLimitedTextInput.counterMaxLength = value
        // Keeps the counter limit and the edit text's length limit equal; the default is 1000.
        uiLimitedEditText.setMaxLength(maxChars)
      }

  init {
    View.inflate(context, R.layout.view_new_limited_input_layout, this)
    context.obtainStyledAttributes(
        attrs, Styleables.ExtendedInputLayout, defStyleAttr, 0).apply {
      // Attribute indices: 0 counter, 1 description, 2 example, 3 hint, 4 disabled, 5 input type,
      // 6 max characters.
      maxChars = getInteger(6, 1000)
      hint = getString(3) ?: ""
      description = getString(1) ?: ""
      // Set before inputDisabled so that, when disabled, TYPE_NULL is applied last and the
      // assignment here does not overwrite it.
      inputType = getInt(5, 0)
      inputDisabled = getBoolean(4, false)
      counterEnabled = getBoolean(0, false)
      example = getString(2)
      recycle()
    }
  }

  /*
  * @param afterTextChanged the lambda that will be triggered after any text change
  * @return the generated text watcher object
  * */
  fun addAfterTextChangedListener(afterTextChanged: (String) -> Unit): TextWatcher {
    // A null Editable is reported as an empty string.
    val textWatcher = AfterTextChangedWatcher { editable ->
      afterTextChanged(editable?.toString() ?: "")
    }
    // This watcher is not kept in textWatchers, so removeTextWatchers and detaching leave it
    // attached; the caller removes it with the returned object.
    uiLimitedEditText.addTextChangedListener(textWatcher)

    return textWatcher
  }

  /**
   * Removes every text watcher and focus change stored
   */
  fun removeTextWatchers() {
    uiLimitedEditText.onFocusChangeListener = null

    // Removes only watchers registered through addTextWatcher that have not been collected. The
    // list is not cleared, so a later call tries the same ones again.
    for (textWatcherRef in textWatchers) {
      textWatcherRef.get()?.let {
        uiLimitedEditText.removeTextChangedListener(it)
      }
    }
  }

  fun addTextWatcher(textWatcher: TextWatcher) {
    // Held weakly, so this list alone does not keep a watcher alive.
    textWatchers += WeakReference(textWatcher)
    uiLimitedEditText.addTextChangedListener(textWatcher)
  }

  /**
   * Get or set the description text
   */
  var description: CharSequence?
    get() = uiDecriptionText.text
    set(value) {
      uiDecriptionText.setVisibleOrGone(!value.isNullOrBlank())
      uiDecriptionText.text = value
    }

  /**
   * Get or set the error text
   */
  var error: CharSequence?
    get() = uiLimitedTextInput.error
    set(value) {
      uiErrorIcon.setVisibleOrGone(!value.isNullOrBlank())
      // The help button gives way to the error icon while an error is shown and returns when the
      // error is cleared, provided a help listener exists.
      uiHelpButton.setVisibleOrGone(value.isNullOrBlank() && helpOnClickListener != null)
      uiLimitedTextInput.error = value
    }

  /**
   * Get or set the example inside the edit text
   */
  var example: CharSequence?
    get() = uiLimitedTextInput.helperText
    set(value) {
      uiLimitedTextInput.helperText = value
    }

  /**
   * Get or set the additional top hint
   */
  var hint: CharSequence?
    get() = uiLimitedTextInput.hint
    set(value) {
      with(uiLimitedTextInput) {
        hint = value
        // A null or empty hint also turns off the floating hint.
        isHintEnabled = value != null && value.isNotEmpty()
      }
    }

  /**
   * Gets or sets the current text inside this view
   */
  var text: CharSequence?
    get() = uiLimitedEditText.text.toStringOrEmpty()
    set(value) {
      uiLimitedEditText.setText(value)
    }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Detaching strips the stored watchers and the focus listener, so a re-attached view needs
    // them added again.
    removeTextWatchers()
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // Only a Bundle, as built by onSaveInstanceState, is read; the superclass state is restored
    // last from inside it.
    val bundle = state as? Bundle
    if (bundle != null) {
      hint = bundle.getString("hint") ?: ""
      text = bundle.getString("input") ?: ""
      example = bundle.getString(EXAMPLE_TEXT) ?: ""
      // A missing value gives 0, which then becomes both the counter limit and the length cap.
      maxChars = bundle.getInt("max_chars", 0)
      inputDisabled = bundle.getBoolean(INPUT_DISABLED, false)
      counterEnabled = bundle.getBoolean(COUNTER_ENABLED, false)
      super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE))
    }
  }

  override fun onSaveInstanceState(): Parcelable {
    return Bundle().apply {
      // Description, error, input type and help listener are not saved; they keep whatever
      // inflation or the caller set.
      putParcelable(SUPER_STATE, super.onSaveInstanceState())
      putString("hint", hint?.toString() ?: "")
      putString(INPUT, uiLimitedEditText.text?.toString() ?: "")
      putString(EXAMPLE_TEXT, example?.toString() ?: "")
      putInt("max_chars", maxChars)
      putBoolean(INPUT_DISABLED, inputDisabled)
      putBoolean(COUNTER_ENABLED, counterEnabled)
    }
  }

  companion object {
    private const val INPUT_DISABLED = "INPUT_DISABLED"
    private const val COUNTER_ENABLED = "COUNTER_ENABLED"
    private const val EXAMPLE_TEXT = "EXAMPLE_TEXT"
    private const val INPUT = "input"
    private const val SUPER_STATE = "SUPER_STATE"
  }

  /**
   * Starts empty and grows only through addTextWatcher.
   */
  private var textWatchers: List<WeakReference<TextWatcher>> = emptyList()
}
