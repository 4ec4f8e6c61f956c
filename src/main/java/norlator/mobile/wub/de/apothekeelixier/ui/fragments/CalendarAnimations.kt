package norlator.mobile.wub.de.apothekeelixier.ui.fragments

/**
 * The four animation resources of a fragment transaction: for the fragment coming in, the one
 * going out, and the same two when the back stack is popped. 0 means no animation.
 */
abstract class CalendarAnimations(
    val enter: Int,
    val exit: Int,
    val popEnter: Int,
    val popExit: Int
)
