package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.export.CopyNorlatorIssueToInternalMemoryUseCase;

/**
 * Writes injected collaborators straight into DebugKioskFragment fields, so those fields must stay
 * accessible from this package.
 */
public final class NorlatorActivityMembersInjector implements MembersInjector<DebugKioskFragment> {

  public static void injectIssueManager(DebugKioskFragment instance,
      IssueSynchronizer issueManager) {
    instance.issueManager = issueManager;
  }

  public static void injectDeviceType(DebugKioskFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void injectNorlatorSafAccess(DebugKioskFragment instance,
      NorlatorSafAccess norlatorSAFAccess) {
    instance.norlatorSAFAccess = norlatorSAFAccess;
  }

  public static void injectCopyUseCase(DebugKioskFragment instance,
      CopyNorlatorIssueToInternalMemoryUseCase copyElixerIssueToInternalMemoryUseCase) {
    instance.copyElixerIssueToInternalMemoryUseCase = copyElixerIssueToInternalMemoryUseCase;
  }
}
