/*
 * Supplies the String from DatabaseModule.getDatabaseName, asking the module again on each get()
 * and refusing a null value.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleStringTwoFactory implements Factory<String> {
  private final DatabaseModule module;

  public ModuleStringTwoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override public String get() {
    return provideInstance(module);
  }

  public static ModuleStringTwoFactory create(DatabaseModule module) {
    return new ModuleStringTwoFactory(module);
  }

  public static String provideInstance(DatabaseModule module) {
    return provideOtherString(module);
  }

  public static String provideOtherString(DatabaseModule instance) {
    // If getDatabaseName returns null, injection fails here with a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.getDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
