/*
 * Sets an IssueFragment's issue synchronizer, which is stored in the field issueDownloadManager,
 * along with its navigation controller. The providers are captured at construction. injectMembers
 * asks each provider once and assigns the results through the static inject methods.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;
import javax.inject.Provider;

public final class IssueFragmentMembersInjector implements MembersInjector<IssueFragment> {

  /**
   * This is a direct field write, so issueDownloadManager must stay non-private in IssueFragment.
   */
  public static void injectIssueDownloadManager(IssueFragment instance,
      IssueSynchronizer issueDownloadManager) {
    instance.issueDownloadManager = issueDownloadManager;
  }

  public static void injectNavigationController(IssueFragment instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }

  /**
   * These are providers, so values are resolved at each injection rather than when this object is
   * built.
   */
  private final Provider<IssueSynchronizer> issueDownloadManagerProvider;
  private final Provider<NavigationController> navigationControllerProvider;

  public IssueFragmentMembersInjector(Provider<IssueSynchronizer> issueDownloadManagerProvider, Provider<NavigationController> navigationControllerProvider) {
    this.issueDownloadManagerProvider = issueDownloadManagerProvider;
    this.navigationControllerProvider = navigationControllerProvider;
  }

  public static MembersInjector<IssueFragment> create(Provider<IssueSynchronizer> issueDownloadManagerProvider, Provider<NavigationController> navigationControllerProvider) {
    return new IssueFragmentMembersInjector(issueDownloadManagerProvider, navigationControllerProvider);
  }

  /**
   * Sets the synchronizer before the navigation controller. The fragment may rely on both only
   * after this returns, and each call asks both providers again.
   */
  @Override
  public void injectMembers(IssueFragment instance) {
    injectIssueDownloadManager(instance, issueDownloadManagerProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
  }
}
