/*
 * Shows one photo full screen in a zoomable PhotoView and closes it with the toolbar's navigation
 * button. newInstance stores the Uri under the same key that the photoUri delegate reads back.
 * Picasso loads the image once the view exists.
 */
package norlator.mobile.wub.de.apothekeelixier.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class PhotoDialogFragment : BaseDialogFragment() {

    /**
     * The key has to match the one used in newInstance; the property is nullable and is passed to
     * Picasso unchecked.
     */
    val photoUri: Uri? by argument("PHOTO_FILE")

    companion object {
        fun newInstance(uri: Uri): PhotoDialogFragment =
            PhotoDialogFragment().withArguments("PHOTO_FILE" to uri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_photo_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { dismiss() }
        // The load targets requireView, so it must stay in onViewCreated or later, after the
        // layout has been inflated.
        Picasso.with(context).load(photoUri).into(requireView().findViewById<PhotoView>(ViewIds.photo_view))
    }

    /**
     * Overriding the theme makes the dialog use the full-screen style without an action bar.
     */
    override fun getTheme(): Int = R.style.AppTheme_NoActionBar_FullScreen
}
