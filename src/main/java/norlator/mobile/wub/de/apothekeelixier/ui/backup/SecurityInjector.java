/*
 * Wires three collaborators into a SecuritySettingsFragment: a SecurityManager, a
 * SecurityStrategyManager and a ResetNoReservationDialogUseCase. The field names are
 * securityManager, mStrategyProvider and setNoReservationDialogShownUseCase. The three providers
 * come in through the constructor or create. injectMembers calls them in declaration order and
 * stores each result with its own static setter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityManager;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityStrategyManager;
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResetNoReservationDialogUseCase;
import javax.inject.Provider;

public final class SecurityInjector implements MembersInjector<SecuritySettingsFragment> {
  public static void setSecurityManager(SecuritySettingsFragment instance,
       SecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  /**
   * The field name mStrategyProvider holds a SecurityStrategyManager, not a Provider. The value is
   * written directly and null is accepted.
   */
  public static void setMStrategyProvider(SecuritySettingsFragment instance,
       SecurityStrategyManager mStrategyProvider) {
    instance.mStrategyProvider = mStrategyProvider;
  }

  /**
   * Stores a ResetNoReservationDialogUseCase in the fragment field
   * setNoReservationDialogShownUseCase. The setter name follows the field name, not the type.
   */
  public static void setNoReservationDialogShownUseCase(SecuritySettingsFragment instance,
       ResetNoReservationDialogUseCase setNoReservationDialogShownUseCase) {
    instance.setNoReservationDialogShownUseCase = setNoReservationDialogShownUseCase;
  }

  /**
   * One provider per fragment field; mStrategyProviderProvider is the provider for the
   * mStrategyProvider field.
   */
  private final Provider<SecurityManager> securityManagerProvider;
  private final Provider<SecurityStrategyManager> mStrategyProviderProvider;
  private final Provider<ResetNoReservationDialogUseCase> setNoReservationDialogShownUseCaseProvider;

  public SecurityInjector(Provider<SecurityManager> securityManagerProvider, Provider<SecurityStrategyManager> mStrategyProviderProvider, Provider<ResetNoReservationDialogUseCase> setNoReservationDialogShownUseCaseProvider) {
    this.securityManagerProvider = securityManagerProvider;
    this.mStrategyProviderProvider = mStrategyProviderProvider;
    this.setNoReservationDialogShownUseCaseProvider = setNoReservationDialogShownUseCaseProvider;
  }

  public static MembersInjector<SecuritySettingsFragment> create(Provider<SecurityManager> securityManagerProvider, Provider<SecurityStrategyManager> mStrategyProviderProvider, Provider<ResetNoReservationDialogUseCase> setNoReservationDialogShownUseCaseProvider) {
    return new SecurityInjector(securityManagerProvider, mStrategyProviderProvider, setNoReservationDialogShownUseCaseProvider);
  }

  @Override
  public void injectMembers(SecuritySettingsFragment instance) {
    // Runs the three setters in a fixed order. If the strategy provider throws, securityManager is
    // set but the other two fields are not. If the use-case provider throws, only the last field
    // stays unset.
    setSecurityManager(instance, securityManagerProvider.get());
    setMStrategyProvider(instance, mStrategyProviderProvider.get());
    setNoReservationDialogShownUseCase(instance, setNoReservationDialogShownUseCaseProvider.get());
  }
}
