package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

/**
 * Static setters that assign each injected collaborator directly to an IssueActivity field. Those
 * fields must not become private.
 */
public final class IssueActivityMembersInjector implements MembersInjector<IssueActivity> {

  public static void injectEventManager(IssueActivity instance, EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectIssueManager(IssueActivity instance, IssueSynchronizer mIssueManager) {
    instance.mIssueManager = mIssueManager;
  }

  public static void injectPharmacyManager(IssueActivity instance,
      PharmacyManager mPharmacyManager) {
    instance.mPharmacyManager = mPharmacyManager;
  }

  public static void injectWidgetController(IssueActivity instance,
      ScreenStateController mWidgetController) {
    instance.mWidgetController = mWidgetController;
  }

  public static void injectNavigationController(IssueActivity instance,
      NavigationController mNavigationController) {
    instance.mNavigationController = mNavigationController;
  }
}
