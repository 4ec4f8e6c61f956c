/*
 * Dagger Android subcomponent that injects IssueActivity. Its nested builder is abstract and
 * empty, and Dagger's generated code completes it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.IssueActivity;

public interface ActivitiesModule_ContributeIssueActivityInjector$IssueActivitySubcomponent extends AndroidInjector<IssueActivity> {
  abstract class IssueActivitySubcomponentBuilder extends AndroidInjector.Builder<IssueActivity> {
  }
}
