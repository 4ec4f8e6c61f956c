package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.PopoverFragment;

/**
 * Dagger subcomponent injecting PopoverFragment; the Builder is seeded with the fragment first.
 */
public interface IssueActivityModule_ContributePopoverFragment$PopoverFragmentSubcomponent extends AndroidInjector<PopoverFragment> {

  abstract class Builder extends AndroidInjector.Builder<PopoverFragment> {}
}
