/*
 * Opens the drug search dialog in preorder mode, with the first CartContentsFragment in the given
 * manager as its target fragment. It returns a Disposable whose disposal dismisses that same
 * dialog, so the caller decides how long the dialog stays open.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.firstOf
import norlator.mobile.wub.de.apothekeelixier.commons.setTargetFragment
import norlator.mobile.wub.de.apothekeelixier.commons.show
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.SearchScreen
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class SearchDialogLauncher(private val fragmentManager: FragmentManager) {

    fun show(): Disposable {
        val dialog = DrugSearchFragment.newInstance(SearchScreen.Preorder)
        dialog.setTargetFragment(
                fragmentManager.firstOf(CartContentsFragment::class)
        )
        dialog.show(fragmentManager)
        return Disposables.fromAction { dialog.dismiss() }
    }

}
