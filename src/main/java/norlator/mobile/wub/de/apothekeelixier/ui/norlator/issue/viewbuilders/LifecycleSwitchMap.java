/*
 * Lookup table that turns a ScreenState ordinal into a switch case label, numbering SCREEN_LOCKED,
 * ON_PAUSE, ON_RESUME and ON_DESTROY_VIEW 1 to 4 in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;

/**
 * Ordinal lookup table for switches over {@link ScreenStateController.ScreenState}.
 */
public final class LifecycleSwitchMap {
  /**
   * Sized from values().length, so every ordinal is in range; states not set below keep 0, which
   * matches no case.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$norlator$issue$ScreenStateController$ScreenEvent = new int[ScreenStateController.ScreenState.values().length];

  static {
    // Labels follow statement order, so ON_PAUSE, for example, reads 2 from its ordinal slot.
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$norlator$issue$ScreenStateController$ScreenEvent[ScreenStateController.ScreenState.SCREEN_LOCKED.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$norlator$issue$ScreenStateController$ScreenEvent[ScreenStateController.ScreenState.ON_PAUSE.ordinal()] = 2;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$norlator$issue$ScreenStateController$ScreenEvent[ScreenStateController.ScreenState.ON_RESUME.ordinal()] = 3;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$norlator$issue$ScreenStateController$ScreenEvent[ScreenStateController.ScreenState.ON_DESTROY_VIEW.ordinal()] = 4;
  }
}
