/*
 * Shows the terms and conditions dialog over a target fragment in the host activity and returns a
 * handle that closes it. The dialog gets the repository's license, and disposing the handle
 * dismisses it, tying the dialog's lifetime to the caller's subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.cartoverview

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import norlator.mobile.wub.de.apothekeelixier.commons.setTargetFragment
import norlator.mobile.wub.de.apothekeelixier.commons.show
import norlator.mobile.wub.de.apothekeelixier.di.specialoffers.SpecialOffersRepository
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class TermsDialogHelper @Inject constructor(
    private val appCompatActivity: AppCompatActivity,
    private val manager: SpecialOffersRepository
) {

    fun showTermsDialog(
        targetFragment: Fragment,
        accepted: Boolean
    ): Disposable {
        // The factory receives the negation of accepted, so an already accepted state is passed as
        // false.
        val dialog = TermsAndConditionsFragment.factory.create(!accepted, manager.license)
        dialog.setTargetFragment(targetFragment)
        dialog.show(appCompatActivity.supportFragmentManager)
        // Disposing this dismisses the dialog, letting callers close it with their other
        // disposables.
        return Disposables.fromRunnable { dialog.dismiss() }
    }

}
