package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.DoubleTherapyDialogFragment;

/**
 * Dagger subcomponent injecting DoubleTherapyDialogFragment; its Builder is seeded with the
 * fragment instance before building.
 */
public interface InteractionDetailsActivityModule_ContributeDoubleTherapyDialogFragment$DoubleTherapyDialogFragmentSubcomponent extends AndroidInjector<DoubleTherapyDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<DoubleTherapyDialogFragment> {}
}
