package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.emergency;

import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem;

// Ordinal lookup table for switches over the emergency drawer items.
public final class EmergencySwitchMap {
  /**
   * Indexed by NavigationItem ordinal and sized to every item, so any item is in range; items not set
   * below read 0, which matches no case.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem = new int[NavigationItem.values().length];

  static {
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.EMERGENCY_WIDGET.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.EMERGENCY.ordinal()] = 2;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.EMERGENCY_RESULTS.ordinal()] = 3;
  }
}
