package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

/**
 * Lets the user choose the pharmacy branch a cart is picked up at.
 */
interface PreorderBranchPicker {

    fun pickPreorderBranch(cartId: Long)
}
