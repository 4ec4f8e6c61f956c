package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.PopoverDialogFragment;

/**
 * Dagger subcomponent injecting PopoverDialogFragment; the Builder is seeded with the fragment first.
 */
public interface IssueActivityModule_ContributePopoverFragment$PopoverFragmentSubcomponent extends AndroidInjector<PopoverDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<PopoverDialogFragment> {}
}
