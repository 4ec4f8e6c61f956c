/*
 * Rebuilds a PositionInfo from a saved Bundle. With no stored state it yields article 0, page 0
 * and no neighbours, and currentPageIndex is never read.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation

import android.os.Bundle

class PositionInfoRestorer : (Bundle) -> PositionInfo {

    override fun invoke(savedInstance: Bundle): PositionInfo {
        val state = savedInstance.getParcelable<PositionInfoState>("positionInfoState")
                ?: PositionInfoState(arrayOf(), 0, 0)
        return PositionInfo(state.currentArticle, state.savedPositions.toIntArray())
    }
}
