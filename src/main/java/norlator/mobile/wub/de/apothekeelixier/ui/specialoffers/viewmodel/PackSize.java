/*
 * Lists five cart amounts, each pairing a label string resource with a numeric amount. getItemText
 * gives the label to EnumAdapter, and getAmount gives the count.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.EnumAdapter;

import mobile.wub.de.StBartholomaeusApotheke.R;

/**
 * Represents cart amounts.
 */
public enum PackSize implements EnumAdapter.Item {
  /**
   * The constants are declared in ascending order, so ordinal() plus one equals the amount for
   * each of them; for example, PACK3 has ordinal 2 and amount 3.
   */
  PACK1(R.string.preorder_item_amount1, 1),
  PACK2(R.string.preorder_item_amount2, 2),
  PACK3(R.string.preorder_item_amount3, 3),
  PACK4(R.string.preorder_item_amount4, 4),
  PACK5(R.string.preorder_item_amount5, 5);

  private final int textResId;
  private final int amount;

  PackSize(final int itemText, final int amount) {
    this.textResId = itemText;
    this.amount = amount;
  }

  public final int getAmount() {
    return this.amount;
  }

  @Override
  public int getItemText() {
    return this.textResId;
  }

}
