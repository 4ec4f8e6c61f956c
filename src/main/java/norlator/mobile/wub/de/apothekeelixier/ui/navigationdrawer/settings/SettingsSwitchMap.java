/*
 * Holds two int tables that turn a NavigationItem into a case code for switches over settings
 * drawer items. A switch reads table[item.ordinal()] and branches on that code. Both arrays are
 * sized to every NavigationItem, so each ordinal is in range, and unset entries stay 0. The two
 * tables number the items differently, so a switch must read the table whose codes its cases use.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.settings;

import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem;

// Ordinal lookup tables for switches over the settings drawer items.
public final class SettingsSwitchMap {
  /**
   * Indexed by NavigationItem ordinal; items not listed read 0, which matches no case value.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem = new int[NavigationItem.values().length];
  /**
   * Assigned in the static block only after the first table is filled; unlike the first table, it
   * covers SETTINGS_RESELECT_APO and SETTINGS_PIN but not SETTINGS_FEEDBACK.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$;

  static {
    // Codes follow line order, from SETTINGS 1 up to SETTINGS_FEEDBACK 7.
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.SETTINGS.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.SETTINGS_DATA_USAGE.ordinal()] = 2;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.IMPRINT.ordinal()] = 3;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.SETTINGS_MY_DATA.ordinal()] = 4;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.SETTINGS_DATA_SAVE.ordinal()] = 5;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.PRIVACY.ordinal()] = 6;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.SETTINGS_FEEDBACK.ordinal()] = 7;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$ = new int[NavigationItem.values().length];
    // The same items get new codes here; for example, IMPRINT reads 3 in the first table but 2 in
    // this one, and PRIVACY reads 6 there but 8 here.
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.SETTINGS.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.IMPRINT.ordinal()] = 2;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.SETTINGS_DATA_SAVE.ordinal()] = 3;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.SETTINGS_MY_DATA.ordinal()] = 4;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.SETTINGS_RESELECT_APO.ordinal()] = 5;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.SETTINGS_DATA_USAGE.ordinal()] = 6;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.SETTINGS_PIN.ordinal()] = 7;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.PRIVACY.ordinal()] = 8;
  }
}
