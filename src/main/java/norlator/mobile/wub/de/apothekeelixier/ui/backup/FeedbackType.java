/*
 * Two feedback kinds, mapped by SwitchMapHolderBranchType to cases 1 and 2.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

public enum FeedbackType {
  PHARMACY,
  FEEDBACK
}
