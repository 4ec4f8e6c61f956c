/*
 * Pairs the current article with its saved page, or 0 if the index is out of range; the neighbour
 * getters read the shared array live.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget.NorlatorPosition

class PositionInfo(articlePosition: Int, val savedPositions: IntArray) {

    val position: NorlatorPosition = NorlatorPosition(articlePosition, savedPositions.getOrNull(articlePosition)
            ?: 0)

    /**
     * -1 means there is no neighbour: for [2,0,4] at article 0, previous is -1 and next is 0.
     */
    val previousPosition: Int
        get() = savedPositions.getOrNull(position.articlePosition - 1) ?: -1

    val nextPosition: Int
        get() = savedPositions.getOrNull(position.articlePosition + 1) ?: -1
}
