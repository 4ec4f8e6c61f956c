/*
 * Holds the same reversed table as FreetextFirstItemTypeMap, with FREETEXT 1, PHOTO 2 and DRUG 3.
 * Case numbers are only meaningful against the switch that reads this particular array.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;

public final class FreetextFirstItemTypeMapAlt {
    /**
     * Indexed by ordinal and sized to ItemType.values().length, so a constant without an entry
     * reads as 0.
     */
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$drug$domain$local$Item$ItemType = new int[Item.ItemType.values().length];

    static {
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$drug$domain$local$Item$ItemType[Item.ItemType.FREETEXT.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$drug$domain$local$Item$ItemType[Item.ItemType.PHOTO.ordinal()] = 2;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$drug$domain$local$Item$ItemType[Item.ItemType.DRUG.ordinal()] = 3;
    }
}
