/*
 * Holds two int arrays indexed by enum ordinal. The first maps
 * ContactButtonsFragment.ContactMethod EMAIL and PHONE to 1 and 2. The second maps FeedbackType
 * PHARMACY and FEEDBACK to 1 and 2. Unlisted constants stay 0.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

/**
 * Ordinal lookup tables for switch statements over contact and feedback types.
 */
public final class SwitchMapHolderBranchType {
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$ContactButtonsFragment$ContactType = new int[ContactButtonsFragment.ContactMethod.values().length];
  /**
   * Declared final without an initializer, so the static block must assign it exactly once before
   * use.
   */
  public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$FeedbackType;

  static {
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$ContactButtonsFragment$ContactType[ContactButtonsFragment.ContactMethod.EMAIL.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$ContactButtonsFragment$ContactType[ContactButtonsFragment.ContactMethod.PHONE.ordinal()] = 2;
    // Allocated here, after the contact table is filled. Its size is FeedbackType.values().length,
    // which is 2.
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$FeedbackType = new int[FeedbackType.values().length];
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$FeedbackType[FeedbackType.PHARMACY.ordinal()] = 1;
    $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$backup$FeedbackType[FeedbackType.FEEDBACK.ordinal()] = 2;
  }
}
