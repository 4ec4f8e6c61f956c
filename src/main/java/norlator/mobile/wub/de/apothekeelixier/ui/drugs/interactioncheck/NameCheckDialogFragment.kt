/*
 * Shows a title-less, non-cancelable dialog with one text field, prefilled from the optional name
 * argument, and reports the typed text back to the target fragment. onCreateDialog builds the
 * window and wires the views. A text watcher enables the save button only while the trimmed text
 * is non-blank, and cancel simply closes the dialog through DismissClickListener. Save runs
 * returnEnteredName, which passes the text to the target fragment's onActivityResult with
 * RESULT_OK under "ENTERED_NAME_EXTRA", then hides the keyboard and dismisses. With no target
 * fragment set, the dialog still closes but nothing is delivered.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import ui.extras.optionalArgument
import ui.extras.withArguments
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import mobile.wub.de.StBartholomaeusApotheke.R

class NameCheckDialogFragment : BaseDialogFragment() {

    private val mName by optionalArgument<String>(NAME_KEY)

    companion object Factory {
        private const val NAME_KEY = "NAME_KEY"

        // The name may be null; it is stored as an argument and read back through the optional
        // mName delegate.
        fun newInstance(name: String?): NameCheckDialogFragment = NameCheckDialogFragment().withArguments(
            NAME_KEY to name
        )
    }

    private fun returnEnteredName() {
        // If the dialog is gone, nothing is delivered and dismiss is not called.
        val dialog = dialog ?: return
        targetFragment?.let {
            val name = dialog.findViewById<EditText>(ViewIds.check_name_edit).text.toString()
            val intent = Intent().apply {
                putExtra("ENTERED_NAME_EXTRA", name)
            }
            it.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
        hideKeyboard()
        dismiss()
    }

    private fun updateSaveButton(s: Editable) {
        val dialog = dialog ?: return
        val saveButton = dialog.findViewById<AppCompatTextView>(ViewIds.save_button)
        // The trim predicate strips every character up to and including space, so "  " disables
        // save while " a " enables it.
        saveButton.isEnabled = s.toString().trim { it <= ' ' }.isNotEmpty()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content is added.
        with(dialog.window!!) {
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setContentView(R.layout.edit_dialog)
        // Back and outside taps cannot close it, so only the cancel and save buttons end the
        // dialog.
        dialog.setCancelable(false)
        dialog.findViewById<EditText>(ViewIds.check_name_edit).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) = updateSaveButton(s)
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            }
        )
        // The text is set after the watcher is attached, so the watcher fires once and the save
        // button starts enabled only if the prefilled name is non-blank.
        dialog.findViewById<EditText>(ViewIds.check_name_edit).setText(mName)
        dialog.findViewById<AppCompatTextView>(ViewIds.cancel_button).setOnClickListener(
            DismissClickListener(dialog)
        )
        dialog.findViewById<AppCompatTextView>(ViewIds.save_button).setOnClickListener {
            returnEnteredName()
        }
        themer.setTextColors(
            dialog.findViewById<AppCompatTextView>(ViewIds.cancel_button),
            dialog.findViewById<AppCompatTextView>(ViewIds.save_button)
        )
        return dialog
    }
}
