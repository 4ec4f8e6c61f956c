package norlator.mobile.wub.de.apothekeelixier.ui.fragments

/**
 * A fragment ready to be put on screen. show commits the transaction with the given animations,
 * none by default, and returns what the commit returns.
 */
interface DisplayableFragment {
    fun show(animations: CalendarAnimations = FragmentAnimation.INSTANCE): Int
}
