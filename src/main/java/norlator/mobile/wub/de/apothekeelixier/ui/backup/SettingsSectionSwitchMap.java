/*
 * Holds one int array indexed by SettingsOption ordinal that numbers seven settings entries from 1
 * to 7. For example, SECURITY.ordinal() holds 4 and IMPRINT.ordinal() holds 7.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

/**
 * Ordinal lookup table for switch statements over settings sections.
 */
public final class SettingsSectionSwitchMap {
  /**
   * The array has one slot per SettingsOption constant. Constants not assigned below keep 0, which
   * matches no numbered entry.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SettingsSection = new int[SettingsOption.values().length];

  static {
    // The numbers follow the order of the assignments here, not the enum's ordinals, so USER_DATA
    // is 1 whatever its position in SettingsOption.
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SettingsSection[SettingsOption.USER_DATA.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SettingsSection[SettingsOption.YOUR_PHARMACY.ordinal()] = 2;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SettingsSection[SettingsOption.EXPORT.ordinal()] = 3;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SettingsSection[SettingsOption.SECURITY.ordinal()] = 4;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SettingsSection[SettingsOption.TRACKING.ordinal()] = 5;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SettingsSection[SettingsOption.PRIVACY.ordinal()] = 6;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$SettingsSection[SettingsOption.IMPRINT.ordinal()] = 7;
  }
}
