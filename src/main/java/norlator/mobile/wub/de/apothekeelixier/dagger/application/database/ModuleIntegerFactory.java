/*
 * Supplies the Integer returned by DatabaseModule.getDatabaseVersion, asking the module again on
 * every get().
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import dagger.internal.Factory;

public final class ModuleIntegerFactory implements Factory<Integer> {
  private final DatabaseModule module;

  public ModuleIntegerFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override public Integer get() {
    return provideInstance(module);
  }

  public static ModuleIntegerFactory create(DatabaseModule module) {
    return new ModuleIntegerFactory(module);
  }

  public static Integer provideInstance(DatabaseModule module) {
    return provideInt(module);
  }

  /**
   * Returns a primitive int that provideInstance and get() box into Integer, so, unlike the other
   * providers here, no null check is needed.
   */
  public static int provideInt(DatabaseModule instance) {
    return instance.getDatabaseVersion();
  }
}
