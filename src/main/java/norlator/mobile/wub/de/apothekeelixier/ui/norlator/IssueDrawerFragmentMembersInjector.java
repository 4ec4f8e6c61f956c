/*
 * Sets the event publisher, issue synchronizer and device type fields of an IssueDrawerFragment.
 * The providers are captured at construction. injectMembers pulls one value from each and assigns
 * it through the static inject methods, which write the package-visible fields directly.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import javax.inject.Provider;

public final class IssueDrawerFragmentMembersInjector implements MembersInjector<IssueDrawerFragment> {

  /**
   * Direct field writes need these IssueDrawerFragment fields to remain non-private and the
   * fragment to remain in this package.
   */
  public static void injectEventManager(IssueDrawerFragment instance, EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectIssueManager(IssueDrawerFragment instance,
      IssueSynchronizer issueManager) {
    instance.issueManager = issueManager;
  }

  public static void injectDeviceType(IssueDrawerFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  /**
   * A provider is asked only inside injectMembers, so building this object resolves nothing yet.
   */
  private final Provider<EventPublisher> eventManagerProvider;
  private final Provider<IssueSynchronizer> issueManagerProvider;
  private final Provider<DeviceType> deviceTypeProvider;

  public IssueDrawerFragmentMembersInjector(Provider<EventPublisher> eventManagerProvider, Provider<IssueSynchronizer> issueManagerProvider, Provider<DeviceType> deviceTypeProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.issueManagerProvider = issueManagerProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static MembersInjector<IssueDrawerFragment> create(Provider<EventPublisher> eventManagerProvider, Provider<IssueSynchronizer> issueManagerProvider, Provider<DeviceType> deviceTypeProvider) {
    return new IssueDrawerFragmentMembersInjector(eventManagerProvider, issueManagerProvider, deviceTypeProvider);
  }

  /**
   * Calls get() on every provider once per call, in the order event publisher, issue synchronizer,
   * device type. The fragment's fields are usable only after this returns.
   */
  @Override
  public void injectMembers(IssueDrawerFragment instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectIssueManager(instance, issueManagerProvider.get());
    injectDeviceType(instance, deviceTypeProvider.get());
  }
}
