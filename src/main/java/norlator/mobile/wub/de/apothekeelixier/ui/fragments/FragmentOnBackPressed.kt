package norlator.mobile.wub.de.apothekeelixier.ui.fragments

/**
 * A fragment that handles the back key itself. Returns true when it did, so nothing else reacts.
 */
interface FragmentOnBackPressed {
    fun onBackPressed(): Boolean
}
