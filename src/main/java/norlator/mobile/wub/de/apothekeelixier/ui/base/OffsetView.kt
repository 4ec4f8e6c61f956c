package norlator.mobile.wub.de.apothekeelixier.ui.base

/**
 * A scrolling view that keeps its scroll position at the offset it is given.
 */
interface OffsetView {
    fun setOffset(offset: Int)
}
