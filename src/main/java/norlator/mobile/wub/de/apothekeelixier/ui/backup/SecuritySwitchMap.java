/*
 * Holds one int array indexed by SecurityStrategyType ordinal. It maps PIN to 1 and PATTERN to 2;
 * any other constant keeps 0.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityStrategyType;

/**
 * Ordinal lookup table for switch statements over security strategy types.
 */
public final class SecuritySwitchMap {
  /**
   * Sized from values().length, so indexing with any constant's ordinal stays in range.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$security$domain$SecurityStrategyType = new int[SecurityStrategyType.values().length];

  static {
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$security$domain$SecurityStrategyType[SecurityStrategyType.PIN.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$modules$security$domain$SecurityStrategyType[SecurityStrategyType.PATTERN.ordinal()] = 2;
  }
}
