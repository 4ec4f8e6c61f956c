/*
 * Works the same way as the other ordinal-indexed tables but puts PLANNER first: PLANNER gives 1,
 * REMINDERS 2, LEAFLET 3, INTERACTIONS 4, PREORDER 5, and any other tab 0.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs;

/**
 * Maps DrugsTab ordinals to switch case indices.
 */
public final class TabSwitchMapThree {
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab = new int[DrugsFragment.DrugsTab.values().length];

    static {
        // The numbers only have to agree with the case labels of the switch that reads this array.
        // The table is filled from ordinal() when the class loads, so reordering the enum does not
        // break it.
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.PLANNER.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.REMINDERS.ordinal()] = 2;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.LEAFLET.ordinal()] = 3;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.INTERACTIONS.ordinal()] = 4;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.PREORDER.ordinal()] = 5;
    }
}
