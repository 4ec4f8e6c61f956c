/*
 * Emits only the true values that observeSelected reports for the preorder tab, so deselecting the
 * tab produces no item.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import norlator.mobile.wub.de.apothekeelixier.ui.commons.OptionSelector
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugsFragment.DrugsTab
import io.reactivex.Observable
import javax.inject.Inject

class PreorderVisibleInPagerUseCase @Inject constructor(private val viewPagerPosition: OptionSelector<DrugsTab>) {

    fun isPreorderPageSelected(): Observable<Boolean> {
        return viewPagerPosition.observeSelected(DrugsTab.PREORDER).filter { it }
    }

}
