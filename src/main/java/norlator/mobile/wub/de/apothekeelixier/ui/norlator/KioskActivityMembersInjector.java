/*
 * Gives a KioskActivity its issue synchronizer: the stored provider is asked once per
 * injectMembers call, and the result is written straight into the activity's issueManager field,
 * which injectIssueManager can also set on its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;
import javax.inject.Provider;

public final class KioskActivityMembersInjector implements MembersInjector<KioskActivity> {

  /**
   * This write needs issueManager in KioskActivity to stay non-private and the activity to stay in
   * this package.
   */
  public static void injectIssueManager(KioskActivity instance, IssueSynchronizer issueManager) {
    instance.issueManager = issueManager;
  }

  private final Provider<IssueSynchronizer> issueManagerProvider;

  public KioskActivityMembersInjector(Provider<IssueSynchronizer> issueManagerProvider) {
    this.issueManagerProvider = issueManagerProvider;
  }

  public static MembersInjector<KioskActivity> create(Provider<IssueSynchronizer> issueManagerProvider) {
    return new KioskActivityMembersInjector(issueManagerProvider);
  }

  @Override
  public void injectMembers(KioskActivity instance) {
    injectIssueManager(instance, issueManagerProvider.get());
  }
}
