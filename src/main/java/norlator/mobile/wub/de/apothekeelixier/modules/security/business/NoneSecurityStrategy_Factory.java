/*
 * Supplies NoneSecurityStrategy objects for dependency injection. The factory itself is a
 * stateless singleton returned by create, yet each get constructs a new strategy.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import dagger.internal.Factory;

public final class NoneSecurityStrategy_Factory implements Factory<NoneSecurityStrategy> {
  private static final NoneSecurityStrategy_Factory INSTANCE = new NoneSecurityStrategy_Factory();

  @Override
  public NoneSecurityStrategy get() {
    return provideInstance();
  }

  public static NoneSecurityStrategy_Factory create() {
    return INSTANCE;
  }

  public static NoneSecurityStrategy provideInstance() {
    return new NoneSecurityStrategy();
  }
}
