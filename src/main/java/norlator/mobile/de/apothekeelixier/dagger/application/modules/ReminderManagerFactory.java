/*
 * Binds a ReminderManagerImpl as the ReminderManager interface. get() obtains the implementation
 * from managerProvider and passes it to provideReminderManager. That method calls
 * ReminderModule.provideReminderManager with it and returns the same object, cast to
 * ReminderManager.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManagerImpl;

import javax.inject.Provider;

public final class ReminderManagerFactory implements Factory<ReminderManager> {
  private final ReminderModule module;

  /**
   * Source of the concrete manager; its scoping decides whether successive get() calls share one
   * instance.
   */
  private final Provider<ReminderManagerImpl> managerProvider;

  public ReminderManagerFactory(
      ReminderModule module, Provider<ReminderManagerImpl> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  public static ReminderManagerFactory create(
      ReminderModule module, Provider<ReminderManagerImpl> managerProvider) {
    return new ReminderManagerFactory(module, managerProvider);
  }

  public static ReminderManager provideReminderManager(
      ReminderModule instance, ReminderManagerImpl instance2) {
    // The implementation passed in is itself provided as the interface.
    instance.provideReminderManager(instance2);
    // The check is on the ReminderManagerImpl argument, not on the module's return. A null from
    // managerProvider therefore fails here with NullPointerException.
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return (ReminderManager) instance2;
  }

  public static ReminderManager proxyProvideReminderManager(
      ReminderModule instance, Provider<ReminderManagerImpl> managerProvider) {
    return provideReminderManager(instance, managerProvider.get());
  }

  @Override
  public ReminderManager get() {
    return proxyProvideReminderManager(module, managerProvider);
  }
}
