/*
 * Dagger factory for PopoverViewBuilder, which takes no dependencies; get() returns a new builder
 * on each call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders;

import dagger.internal.Factory;

public final class PopoverBuilderFactory implements Factory<PopoverViewBuilder> {
  @Override
  public PopoverViewBuilder get() {
    return newInstance();
  }

  public static PopoverBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PopoverViewBuilder newInstance() {
    return new PopoverViewBuilder();
  }

  /**
   * The holder class defers creating the single factory instance until the first create() call.
   */
  private static final class InstanceHolder {
    private static final PopoverBuilderFactory INSTANCE = new PopoverBuilderFactory();
  }
}
