/*
 * Lookup table that turns a ScreenState ordinal into a switch case label: ON_DESTROY_VIEW maps to
 * 1 and every other ordinal stays 0, which matches no case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;

/**
 * Ordinal lookup table for switches over {@link ScreenStateController.ScreenState}.
 */
public final class DestroyViewSwitchMap {
  /**
   * Sized from values().length, so every ordinal is in range.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$norlator$issue$ScreenStateController$ScreenEvent = new int[ScreenStateController.ScreenState.values().length];

  static {
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$norlator$issue$ScreenStateController$ScreenEvent[ScreenStateController.ScreenState.ON_DESTROY_VIEW.ordinal()] = 1;
  }
}
