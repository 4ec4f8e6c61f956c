package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityManager;
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityStrategyManager;
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResetNoReservationDialogUseCase;

/**
 * Writes SecuritySettingsFragment's three fields directly. setNoReservationDialogShownUseCase
 * takes a ResetNoReservationDialogUseCase, matching the field's declared type.
 */
public final class SecurityInjector implements MembersInjector<SecuritySettingsFragment> {
  public static void setSecurityManager(SecuritySettingsFragment instance,
       SecurityManager securityManager) {
    instance.securityManager = securityManager;
  }

  public static void setMStrategyProvider(SecuritySettingsFragment instance,
       SecurityStrategyManager mStrategyProvider) {
    instance.mStrategyProvider = mStrategyProvider;
  }

  public static void setNoReservationDialogShownUseCase(SecuritySettingsFragment instance,
       ResetNoReservationDialogUseCase setNoReservationDialogShownUseCase) {
    instance.setNoReservationDialogShownUseCase = setNoReservationDialogShownUseCase;
  }
}
