/*
 * Supplies the String from DatabaseModule.getBackupSuffix, asking the module again on each get()
 * and refusing a null value.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleStringOneFactory implements Factory<String> {
  private final DatabaseModule module;

  public ModuleStringOneFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override public String get() {
    return provideInstance(module);
  }

  public static ModuleStringOneFactory create(DatabaseModule module) {
    return new ModuleStringOneFactory(module);
  }

  public static String provideInstance(DatabaseModule module) {
    return provideString(module);
  }

  public static String provideString(DatabaseModule instance) {
    // A null suffix from the module becomes a NullPointerException with this message instead of a
    // null injected String.
    return Preconditions.checkNotNull(instance.getBackupSuffix(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
