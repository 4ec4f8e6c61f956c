/*
 * Offers a choice between taking a photo and picking an image from the gallery, plus a cancel
 * button that closes the dialog. Callers hand in the two click listeners, and the buttons are
 * wired to them once the view has been created.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_picture_select.*
import mobile.wub.de.StBartholomaeusApotheke.R

class PictureSelectDialog: BaseDialogFragment(R.layout.dialog_picture_select) {

    private var photoClickListener: View.OnClickListener? = null
    private var galleryClickListener: View.OnClickListener? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Requested here, before the dialog's content is set, because Android needs window
        // features to be set before the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onStart() {
        super.onStart()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Applied in onStart because the window exists by then; older platform versions keep
            // the default background.
            dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.dialog_rect))
        }
    }

    /**
     * The listeners are read only in onViewCreated, so setters called after that do not reach the
     * buttons, and a null listener leaves its button without a click action.
     */
    fun setGalleryClickListener(listener: View.OnClickListener?) {
        galleryClickListener = listener
    }

    fun setPhotoClickListener(listener: View.OnClickListener?) {
        photoClickListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btn_cancel.setOnClickListener { dismiss() }

        btn_photo.setOnClickListener(photoClickListener)

        btn_galery.setOnClickListener(galleryClickListener)
    }
}
