/*
 * Holds the same ordinal-to-case table as DrugFirstItemTypeMap, with DRUG 1, PHOTO 2 and FREETEXT
 * 3, so a switch that reads this table must use those numbers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;

public final class DrugFirstItemTypeMapAlt {
    /**
     * Any ItemType constant not set in the static block reads as 0 and matches no numbered case.
     */
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$drug$domain$local$Item$ItemType = new int[Item.ItemType.values().length];

    static {
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$drug$domain$local$Item$ItemType[Item.ItemType.DRUG.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$drug$domain$local$Item$ItemType[Item.ItemType.PHOTO.ordinal()] = 2;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$drug$domain$local$Item$ItemType[Item.ItemType.FREETEXT.ordinal()] = 3;
    }
}
