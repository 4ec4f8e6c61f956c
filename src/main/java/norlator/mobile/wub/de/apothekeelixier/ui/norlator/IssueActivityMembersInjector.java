/*
 * Fills the five injected fields of an IssueActivity from providers. The constructor or create
 * stores one provider per dependency. injectMembers then calls each provider's get() once and
 * hands the result to the matching static inject method, which writes straight into the activity's
 * field. Each static method can also be called alone to set a single field without touching the
 * others.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;
import javax.inject.Provider;

public final class IssueActivityMembersInjector implements MembersInjector<IssueActivity> {

  /**
   * Each static inject method assigns the field directly, so the target fields in IssueActivity
   * must stay non-private and the class must stay in this package.
   */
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

  /**
   * Providers are held rather than values, so nothing is resolved until injectMembers runs, and
   * every run asks each provider again.
   */
  private final Provider<EventPublisher> eventManagerProvider;
  private final Provider<IssueSynchronizer> mIssueManagerProvider;
  private final Provider<PharmacyManager> mPharmacyManagerProvider;
  private final Provider<ScreenStateController> mWidgetControllerProvider;
  private final Provider<NavigationController> mNavigationControllerProvider;

  public IssueActivityMembersInjector(Provider<EventPublisher> eventManagerProvider, Provider<IssueSynchronizer> mIssueManagerProvider, Provider<PharmacyManager> mPharmacyManagerProvider, Provider<ScreenStateController> mWidgetControllerProvider, Provider<NavigationController> mNavigationControllerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.mIssueManagerProvider = mIssueManagerProvider;
    this.mPharmacyManagerProvider = mPharmacyManagerProvider;
    this.mWidgetControllerProvider = mWidgetControllerProvider;
    this.mNavigationControllerProvider = mNavigationControllerProvider;
  }

  public static MembersInjector<IssueActivity> create(Provider<EventPublisher> eventManagerProvider, Provider<IssueSynchronizer> mIssueManagerProvider, Provider<PharmacyManager> mPharmacyManagerProvider, Provider<ScreenStateController> mWidgetControllerProvider, Provider<NavigationController> mNavigationControllerProvider) {
    return new IssueActivityMembersInjector(eventManagerProvider, mIssueManagerProvider, mPharmacyManagerProvider, mWidgetControllerProvider, mNavigationControllerProvider);
  }

  /**
   * Fields are set in this order: event publisher, issue synchronizer, pharmacy manager, screen
   * state controller, navigation controller. All five are assigned before this returns, so
   * activity code may rely on them only after this call. Whether repeated runs give the same
   * objects depends on how each provider is bound.
   */
  @Override
  public void injectMembers(IssueActivity instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectIssueManager(instance, mIssueManagerProvider.get());
    injectPharmacyManager(instance, mPharmacyManagerProvider.get());
    injectWidgetController(instance, mWidgetControllerProvider.get());
    injectNavigationController(instance, mNavigationControllerProvider.get());
  }
}
