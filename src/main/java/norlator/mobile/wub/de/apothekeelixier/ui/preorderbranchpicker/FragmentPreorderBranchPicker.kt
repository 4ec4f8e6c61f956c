/*
 * Implements PreorderBranchPicker by showing a new picker bottom sheet for the given cart through
 * the supplied fragment manager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.show

class FragmentPreorderBranchPicker(private val supportFragmentManager: FragmentManager) : PreorderBranchPicker {

    override fun pickPreorderBranch(cartId: Long) {
        PreorderBranchPickerFragment.createWithCartId(cartId).show(supportFragmentManager)
    }
}
