/*
 * Dagger members injector that sets the migrateAvoUseCase field of an AvoMigrationFragment that
 * already exists. Each injectMembers call pulls an AvoMigrationStarter from the provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.AvoMigrationStarter;

import javax.inject.Provider;

public final class AvoMigrationFragmentMembersInjector implements MembersInjector<AvoMigrationFragment> {
  private final Provider<AvoMigrationStarter> migrateAvoUseCaseProvider;

  public AvoMigrationFragmentMembersInjector(Provider<AvoMigrationStarter> migrateAvoUseCaseProvider) {
    this.migrateAvoUseCaseProvider = migrateAvoUseCaseProvider;
  }

  @Override
  public void injectMembers(AvoMigrationFragment instance) {
    injectMigrateAvoUseCase(instance, migrateAvoUseCaseProvider.get());
  }

  /**
   * Static, so component code can set the field without an injector instance. It is a plain field
   * write with no null check, so the field must be reachable from this package.
   */
  public static void injectMigrateAvoUseCase(AvoMigrationFragment instance,
      AvoMigrationStarter migrateAvoUseCase) {
    instance.migrateAvoUseCase = migrateAvoUseCase;
  }
}
