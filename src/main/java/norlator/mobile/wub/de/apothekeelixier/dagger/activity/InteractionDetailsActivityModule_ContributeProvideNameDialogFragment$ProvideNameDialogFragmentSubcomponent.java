package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.NameCheckDialogFragment;

/**
 * Dagger subcomponent injecting NameCheckDialogFragment; its Builder is seeded with the fragment
 * instance before building.
 */
public interface InteractionDetailsActivityModule_ContributeProvideNameDialogFragment$ProvideNameDialogFragmentSubcomponent extends AndroidInjector<NameCheckDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<NameCheckDialogFragment> {}
}
