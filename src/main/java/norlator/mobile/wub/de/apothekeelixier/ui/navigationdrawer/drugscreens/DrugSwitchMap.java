/*
 * Holds two int tables that map a NavigationItem to a small case code for switches over drug
 * screen drawer items. A switch reads table[item.ordinal()] and branches on that code. Both tables
 * are filled once in the static block, before any such switch can read them. Both give PREORDER 1
 * through INTERACTIONS 6 in the same order and differ only in REMINDERS.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.drugscreens;

import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem;

// Ordinal lookup tables for switches over the drug screen drawer items.
public final class DrugSwitchMap {
  /**
   * Indexed by NavigationItem ordinal, with codes 1 to 7; every other item reads 0.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem = new int[NavigationItem.values().length];
  /**
   * Assigned in the static block after the first table is filled, and sized to every
   * NavigationItem so any ordinal is a valid index.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$;

  static {
    // Codes follow the order of these lines; for example, PLANNER_PLUS reads 3, so a switch case
    // labelled 3 handles that item.
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.PREORDER.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.PLANNER.ordinal()] = 2;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.PLANNER_PLUS.ordinal()] = 3;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.MY_MEDICINES.ordinal()] = 4;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.LEAFLET.ordinal()] = 5;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.INTERACTIONS.ordinal()] = 6;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem[NavigationItem.REMINDERS.ordinal()] = 7;
    // REMINDERS is not set in this table, so it reads 0 here while it reads 7 in the first.
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$ = new int[NavigationItem.values().length];
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.PREORDER.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.PLANNER.ordinal()] = 2;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.PLANNER_PLUS.ordinal()] = 3;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.MY_MEDICINES.ordinal()] = 4;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.LEAFLET.ordinal()] = 5;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$navigationdrawer$DrawerItem$[NavigationItem.INTERACTIONS.ordinal()] = 6;
  }
}
