package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer;

/**
 * Assigns the IssueSynchronizer directly to a KioskActivity field.
 */
public final class KioskActivityMembersInjector implements MembersInjector<KioskActivity> {

  public static void injectIssueManager(KioskActivity instance, IssueSynchronizer issueManager) {
    instance.issueManager = issueManager;
  }
}
