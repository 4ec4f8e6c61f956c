/*
 * Shows a help dialog from fragment_insurance_number_help with no title bar and a dialog_rect
 * background, closed by tapping the uiClose image.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.core.content.ContextCompat
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import mobile.wub.de.StBartholomaeusApotheke.R

class InsuranceNumberHelpDialogFragment : BaseDialogFragment(R.layout.fragment_insurance_number_help) {

    override fun onStart() {
        super.onStart()
        // The safe-call chain leaves the background unchanged when there is no dialog or window.
        dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.dialog_rect))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The layout must contain this ImageView, or the click listener call on the missing view
        // throws.
        view.findViewById<ImageView>(ViewIds.uiClose).setOnClickListener { dismiss() }
    }
}
