/*
 * A stateless factory, so the one shared INSTANCE serves every caller. Each get() or newInstance()
 * call builds a new ScreenStateController.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import dagger.internal.Factory;

public final class ScreenStateControllerFactory implements Factory<ScreenStateController> {
  private static final ScreenStateControllerFactory INSTANCE = new ScreenStateControllerFactory();

  public static ScreenStateControllerFactory getInstance(){
    return INSTANCE;
  }

  public static ScreenStateController newInstance() {
    return new ScreenStateController();
  }

  @Override
  public ScreenStateController get() {
    return newInstance();
  }
}
