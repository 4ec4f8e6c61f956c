/*
 * Lookup table that turns a DrugsTab into a small case number for a switch: index it with the
 * tab's ordinal and read 1 to 5. The array is sized from values().length, so any tab left unmapped
 * reads 0, which matches no case label.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs;

/**
 * Maps DrugsTab ordinals to switch case indices.
 */
public final class TabSwitchMapOne {
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab = new int[DrugsFragment.DrugsTab.values().length];

    static {
        // In this table REMINDERS maps to 1 and PLANNER to 5, so for example PLANNER.ordinal()
        // reads 5 here.
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.REMINDERS.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.LEAFLET.ordinal()] = 2;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.INTERACTIONS.ordinal()] = 3;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.PREORDER.ordinal()] = 4;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.PLANNER.ordinal()] = 5;
    }
}
