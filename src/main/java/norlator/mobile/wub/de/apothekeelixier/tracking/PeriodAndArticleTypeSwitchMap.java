/*
 * Both tables are filled once, when the class is first loaded, by writing a fixed case number at
 * each listed constant's ordinal. Because indexing goes through ordinal() rather than fixed
 * positions, reordering the enum constants keeps the mapping intact. A constant that is not listed
 * keeps the array default of 0.
 */
package norlator.mobile.wub.de.apothekeelixier.tracking;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes;
import norlator.mobile.wub.de.apothekeelixier.modules.tracking.model.PeriodType;

/**
 * Ordinal lookup tables for switches over {@link PeriodType} and {@link ArticleTypes}.
 */
public final class PeriodAndArticleTypeSwitchMap {
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$tracking$model$PeriodType = new int[PeriodType.values().length];
    /**
     * Declared without an initializer, so the static block must create this array before writing
     * any of its entries.
     */
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes;

    static {
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$tracking$model$PeriodType[PeriodType.PER_DAY.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$tracking$model$PeriodType[PeriodType.PER_WEEK.ordinal()] = 2;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$tracking$model$PeriodType[PeriodType.PER_MONTH.ordinal()] = 3;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes = new int[ArticleTypes.values().length];
        // Case numbers run from 1 to 5 in this table. For example, the slot at
        // ArticleTypes.PLANT.ordinal() holds 2, wherever PLANT sits in the enum.
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes[ArticleTypes.AHINT.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes[ArticleTypes.PLANT.ordinal()] = 2;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes[ArticleTypes.GLOSSARY.ordinal()] = 3;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes[ArticleTypes.LAB_VALUES.ordinal()] = 4;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$articles$domain$search$ArticleTypes[ArticleTypes.P_NEWS.ordinal()] = 5;
    }
}
