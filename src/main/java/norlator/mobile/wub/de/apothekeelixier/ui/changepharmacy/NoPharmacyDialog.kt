/*
 * Shows a blocking dialog without a title on a transparent window, which cannot be dismissed. Its
 * only button starts the pharmacy search activity and finishes the current one. The companion show
 * adds the dialog only when no fragment with its class-name tag is already present.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchActivity
import kotlinx.android.synthetic.main.dialog_no_pharmacy.*
import mobile.wub.de.StBartholomaeusApotheke.R

class NoPharmacyDialog : BaseDialogFragment(R.layout.dialog_no_pharmacy) {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window background is made transparent so that only what the dialog_no_pharmacy
        // layout draws is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps no longer dismiss the dialog, so the reselect button is
        // the only way out.
        isCancelable = false
        uiNoPharmacyReselect.setOnClickListener {
            PharmacySearchActivity.start(activity!!)
            // Finishing the current activity after starting the search means back from the search
            // does not return here.
            activity?.finish()
        }
    }

    companion object {
        fun show(fm: FragmentManager) {
            // The class name serves as the tag, so calling show while the dialog is already
            // present does nothing.
            if (fm.findFragmentByTag(NoPharmacyDialog::class.java.name) == null) {
                NoPharmacyDialog().show(fm, NoPharmacyDialog::class.java.name)
            }
        }
    }
}
