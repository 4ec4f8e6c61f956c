/*
 * Ordinal-indexed lookup that maps only two tabs, PLANNER to 1 and PREORDER to 2.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs;

/**
 * Maps DrugsTab ordinals to switch case indices.
 */
public final class TabSwitchMapTwo {
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab = new int[DrugsFragment.DrugsTab.values().length];

    static {
        // Every other DrugsTab keeps the array's default of 0, so the switch reading it matches no
        // case label for those tabs.
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.PLANNER.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$drugs$DrugsFragment$DrugsTab[DrugsFragment.DrugsTab.PREORDER.ordinal()] = 2;
    }
}
