package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

/**
 * Assigns injected collaborators directly to IssueDrawerFragment fields, which must stay visible
 * to this class.
 */
public final class IssueDrawerFragmentMembersInjector implements MembersInjector<IssueDrawerFragment> {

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
}
