/*
 * Creates PreorderBranchStore objects with no dependencies; a single shared factory instance hands
 * out a new store on each get().
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker;

import dagger.internal.Factory;

public final class PreorderPresenterFactory implements Factory<PreorderBranchStore> {
  /**
   * The factory has no state, so one shared instance serves every caller.
   */
  private static final PreorderPresenterFactory INSTANCE = new PreorderPresenterFactory();

  public static PreorderPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static PreorderBranchStore newInstance() {
    return new PreorderBranchStore();
  }

  @Override
  public PreorderBranchStore get() {
    return newInstance();
  }
}
