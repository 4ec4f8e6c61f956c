/*
 * Holds two lookup tables that turn NavigationItem constants into case numbers for switch
 * statements. Both tables are filled in the static block when the class is first initialized. They
 * differ in one place: the second has no entry for ARTICLES, so MAGAZINES and LIBRARY_MAGAZINES
 * shift down to 7 and 8. Pick the table whose numbers match the case labels of the switch that
 * reads it.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer;

/**
 * Ordinal lookup tables used by switches over {@link NavigationItem}.
 */
public final class NavigationSectionSwitchMap {
    /**
     * Maps NavigationItem ordinals to case numbers 1 to 9. Constants not listed keep the array
     * default of 0, which matches no case.
     */
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection = new int[NavigationItem.values().length];
    /**
     * Declared without an initializer and assigned exactly once in the static block, as a static
     * final field requires. ARTICLES is left at 0 in this table, so a switch reading it for
     * ARTICLES takes its default branch.
     */
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$;

    static {
        // Lookups go through ordinal(), so reordering NavigationItem does not disturb the numbers;
        // for example, NEWS yields 6 in both tables.
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection[NavigationItem.KNOWLEDGE.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection[NavigationItem.KNOWLEDGE_ADVISER.ordinal()] = 2;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection[NavigationItem.KNOWLEDGE_HERBS.ordinal()] = 3;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection[NavigationItem.KNOWLEDGE_LABO.ordinal()] = 4;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection[NavigationItem.KNOWLEDGE_GLOSSARY.ordinal()] = 5;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection[NavigationItem.NEWS.ordinal()] = 6;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection[NavigationItem.ARTICLES.ordinal()] = 7;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection[NavigationItem.MAGAZINES.ordinal()] = 8;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection[NavigationItem.LIBRARY_MAGAZINES.ordinal()] = 9;
        // Created only after the first table is filled. Both arrays have the same length, the
        // NavigationItem count.
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$ = new int[NavigationItem.values().length];
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$[NavigationItem.KNOWLEDGE.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$[NavigationItem.KNOWLEDGE_ADVISER.ordinal()] = 2;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$[NavigationItem.KNOWLEDGE_HERBS.ordinal()] = 3;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$[NavigationItem.KNOWLEDGE_LABO.ordinal()] = 4;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$[NavigationItem.KNOWLEDGE_GLOSSARY.ordinal()] = 5;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$[NavigationItem.NEWS.ordinal()] = 6;
        // Here MAGAZINES yields 7, where the first table gives 8, because ARTICLES has no entry.
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$[NavigationItem.MAGAZINES.ordinal()] = 7;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$NavigationSection$[NavigationItem.LIBRARY_MAGAZINES.ordinal()] = 8;
    }
}
