/*
 * Shows the reservation terms and conditions dialog for a given fragment, using that fragment's
 * manager and string resource, and sets the fragment as the dialog's target. The returned
 * Disposable dismisses the dialog, so a caller can end the dialog along with its other
 * subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import androidx.fragment.app.Fragment
import norlator.mobile.wub.de.apothekeelixier.commons.setTargetFragment
import norlator.mobile.wub.de.apothekeelixier.commons.show
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R

class PreorderTermsDialogPresenter (private val preorderFragment: Fragment) {

    /**
     * The fragment must be attached when the dialog is shown; otherwise the !! throws.
     */
    private fun getFragmentManager() = preorderFragment.fragmentManager!!

    private fun getTermsAndConditionsText() = preorderFragment.getString(R.string.reservation_terms_and_conditions)

    fun showTermsAndConditions(): Disposable {
        TermsAndConditionsFragment.factory.newInstance(false, getTermsAndConditionsText()).apply {
            setTargetFragment(preorderFragment)
            show(this@PreorderTermsDialogPresenter.getFragmentManager())
            // This return leaves showTermsAndConditions itself, not only the apply block.
            return Disposables.fromAction { dismiss() }
        }
    }

}
