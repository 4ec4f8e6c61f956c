/*
 * Maps each ArticleTypes constant's ordinal to a small case number so a switch can branch on an
 * int: SERVICE gives 1, P_NEWS gives 2, and any constant not listed keeps the default 0.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes;

// Ordinal lookup table for switches over ArticleTypes.
public final class ArticleTypesSwitchMap {
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes = new int[ArticleTypes.values().length];

    static {
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes[ArticleTypes.SERVICE.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes[ArticleTypes.P_NEWS.ordinal()] = 2;
    }
}
