/*
 * Shows a two-button radio dialog for choosing whether a photo is a prescription or a package. The
 * initial type travels as an enum ordinal in the fragment arguments, is turned back into the enum
 * lazily and preselects its button. Changing the selection reports the new type to the first
 * Callback found and dismisses the dialog, while cancelling reports onCanceled instead.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.show
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class PhotoOptionDialog : BaseDialogFragment(R.layout.dialog_photo_option) {

    interface Callback {
        fun onPhotoOptionSelected(photoType: Photo.PhotoType)
        fun onCanceled()
    }

    companion object {
        fun newInstance(photoType: Photo.PhotoType, fm: FragmentManager): DialogFragment {
            // Stores the ordinal under the same key that photoOption reads, then shows the dialog
            // at once.
            return PhotoOptionDialog().withArguments("PHOTO_TYPE" to photoType.ordinal).apply { show(fm) }
        }
    }

    /**
     * Tries the target fragment, then the parent fragment, then the activity; if none implements
     * Callback, events are dropped silently.
     */
    private fun findCallback() = targetFragment as? Callback ?: parentFragment as? Callback ?: activity as? Callback

    private var photoOption: Int by argument("PHOTO_TYPE")

    /**
     * Indexes values() by the stored ordinal, so the enum order must match the order used when the
     * argument was written.
     */
    private val photoType by lazy { Photo.PhotoType.values()[photoOption] }

    override fun onStart() {
        super.onStart()
        // No dimming behind the dialog
        with(dialog?.window?.attributes) {
            this?.dimAmount = 0.0f
            this?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND }
            // Assigning the attributes back makes the window apply the changed dim settings.
            dialog?.window?.attributes = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prescriptionButton = requireView().findViewById<AppCompatRadioButton>(R.id.prescription_radio)
        val packageButton = requireView().findViewById<AppCompatRadioButton>(R.id.package_radio)
        themer.tintRadioButtons(prescriptionButton, packageButton)

        (when (photoType) {
            Photo.PhotoType.PRESCRIPTION -> requireView().findViewById<AppCompatRadioButton>(R.id.prescription_radio)
            else -> requireView().findViewById<AppCompatRadioButton>(R.id.package_radio)
        }).apply { isChecked = true }

        requireView().findViewById<RadioGroup>(R.id.photo_type_radio_group)
            .setOnCheckedChangeListener { _, checkedId ->
                findCallback()?.onPhotoOptionSelected(when (checkedId) {
                    R.id.prescription_radio -> Photo.PhotoType.PRESCRIPTION
                    else -> Photo.PhotoType.PACKAGE
                })
                dismiss()
            }
    }

    /**
     * Back press or an outside touch lands here; dismiss() after a selection does not, so
     * onCanceled and onPhotoOptionSelected are not both sent for one action.
     */
    override fun onCancel(dialog: DialogInterface) {
        findCallback()?.onCanceled()
    }
}
