/*
 * Supplies IssueModule.getMaxAttempts as an injectable Integer, read fresh from the module on each
 * get().
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;

public final class IntegerFactory implements Factory<Integer> {
  private final IssueModule module;

  public IntegerFactory(IssueModule module) {
    this.module = module;
  }

  public static IntegerFactory create(IssueModule module) {
    return new IntegerFactory(module);
  }

  /**
   * provideInt returns a primitive int, which is autoboxed to Integer here. No null check is
   * needed because an int cannot be null.
   */
  public static Integer proxyProvideInteger(IssueModule instance) {
    return provideInt(instance);
  }

  public static int provideInt(IssueModule instance) {
    return instance.getMaxAttempts();
  }

  @Override
  public Integer get() {
    return proxyProvideInteger(module);
  }
}
