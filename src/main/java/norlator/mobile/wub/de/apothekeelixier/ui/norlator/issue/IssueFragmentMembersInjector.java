package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;

/**
 * Assigns injected collaborators directly to IssueFragment fields, which must stay
 * package-visible.
 */
public final class IssueFragmentMembersInjector implements MembersInjector<IssueFragment> {

  public static void injectIssueDownloadManager(IssueFragment instance,
      IssueSynchronizer issueDownloadManager) {
    instance.issueDownloadManager = issueDownloadManager;
  }

  public static void injectNavigationController(IssueFragment instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }
}
