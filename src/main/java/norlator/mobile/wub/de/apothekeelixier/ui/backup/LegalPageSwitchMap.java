/*
 * Holds one int array indexed by SimpleContentType ordinal. It maps IMPRINT to 1 and PRIVACY to 2;
 * every other constant keeps the array default 0.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

/**
 * Ordinal lookup table for switch statements over legal content pages.
 */
public final class LegalPageSwitchMap {
  /**
   * Sized by values().length, so every constant has a slot and a lookup by ordinal cannot go out
   * of bounds.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SimpleContentFragment$LegalPage = new int[SimpleContentFragment.SimpleContentType.values().length];

  static {
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SimpleContentFragment$LegalPage[SimpleContentFragment.SimpleContentType.IMPRINT.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SimpleContentFragment$LegalPage[SimpleContentFragment.SimpleContentType.PRIVACY.ordinal()] = 2;
  }
}
