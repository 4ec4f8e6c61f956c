package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.ProvideNameDialogFragment;

/**
 * Dagger subcomponent injecting ProvideNameDialogFragment; its Builder is seeded with the fragment
 * instance before building.
 */
public interface InteractionDetailsActivityModule_ContributeProvideNameDialogFragment$ProvideNameDialogFragmentSubcomponent extends AndroidInjector<ProvideNameDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<ProvideNameDialogFragment> {}
}
