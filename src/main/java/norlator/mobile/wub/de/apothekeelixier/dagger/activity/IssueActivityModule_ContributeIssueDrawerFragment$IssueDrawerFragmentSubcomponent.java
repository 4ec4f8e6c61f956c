/*
 * Subcomponent interface that injects an IssueDrawerFragment. The nested Builder takes the
 * fragment instance first, then build() creates its injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.IssueDrawerFragment;

public interface IssueActivityModule_ContributeIssueDrawerFragment$IssueDrawerFragmentSubcomponent extends AndroidInjector<IssueDrawerFragment> {

  abstract class Builder extends AndroidInjector.Builder<IssueDrawerFragment> {}
}
