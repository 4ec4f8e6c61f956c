/*
 * Fills four fields of a DebugKioskFragment: the issue synchronizer, the device type, the
 * NorlatorSafAccess, and the use case that copies an issue to internal memory. The constructor or
 * create stores one provider per dependency. injectMembers takes one value from each provider and
 * assigns it through the static inject methods.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.export.CopyNorlatorIssueToInternalMemoryUseCase;
import javax.inject.Provider;

public final class NorlatorActivityMembersInjector implements MembersInjector<DebugKioskFragment> {

  /**
   * Writes the field directly, so it must stay non-private in DebugKioskFragment and both classes
   * must share this package.
   */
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

  /**
   * The target is the field copyElixerIssueToInternalMemoryUseCase, whose name differs from this
   * method's, so renaming that fragment field has to be mirrored in this assignment.
   */
  public static void injectCopyUseCase(DebugKioskFragment instance,
      CopyNorlatorIssueToInternalMemoryUseCase copyElixerIssueToInternalMemoryUseCase) {
    instance.copyElixerIssueToInternalMemoryUseCase = copyElixerIssueToInternalMemoryUseCase;
  }

  /**
   * Held as providers so that values are resolved when injectMembers runs, not when this injector
   * is built.
   */
  private final Provider<IssueSynchronizer> issueManagerProvider;
  private final Provider<DeviceType> deviceTypeProvider;
  private final Provider<NorlatorSafAccess> norlatorSAFAccessProvider;
  private final Provider<CopyNorlatorIssueToInternalMemoryUseCase> copyElixerIssueToInternalMemoryUseCaseProvider;

  public NorlatorActivityMembersInjector(Provider<IssueSynchronizer> issueManagerProvider, Provider<DeviceType> deviceTypeProvider, Provider<NorlatorSafAccess> norlatorSAFAccessProvider, Provider<CopyNorlatorIssueToInternalMemoryUseCase> copyElixerIssueToInternalMemoryUseCaseProvider) {
    this.issueManagerProvider = issueManagerProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.norlatorSAFAccessProvider = norlatorSAFAccessProvider;
    this.copyElixerIssueToInternalMemoryUseCaseProvider = copyElixerIssueToInternalMemoryUseCaseProvider;
  }

  public static MembersInjector<DebugKioskFragment> create(Provider<IssueSynchronizer> issueManagerProvider, Provider<DeviceType> deviceTypeProvider, Provider<NorlatorSafAccess> norlatorSAFAccessProvider, Provider<CopyNorlatorIssueToInternalMemoryUseCase> copyElixerIssueToInternalMemoryUseCaseProvider) {
    return new NorlatorActivityMembersInjector(issueManagerProvider, deviceTypeProvider, norlatorSAFAccessProvider, copyElixerIssueToInternalMemoryUseCaseProvider);
  }

  /**
   * Sets the issue synchronizer, device type, storage access and copy use case in that order, with
   * one get() per provider. The fragment can rely on all four only after this returns.
   */
  @Override
  public void injectMembers(DebugKioskFragment instance) {
    injectIssueManager(instance, issueManagerProvider.get());
    injectDeviceType(instance, deviceTypeProvider.get());
    injectNorlatorSafAccess(instance, norlatorSAFAccessProvider.get());
    injectCopyUseCase(instance, copyElixerIssueToInternalMemoryUseCaseProvider.get());
  }
}
