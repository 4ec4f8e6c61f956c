package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.DoubleTherapyDetailsDialog;

/**
 * Dagger subcomponent injecting DoubleTherapyDetailsDialog; its Builder is seeded with the
 * fragment instance before building.
 */
public interface InteractionDetailsActivityModule_ContributeDoubleTherapyDialogFragment$DoubleTherapyDialogFragmentSubcomponent extends AndroidInjector<DoubleTherapyDetailsDialog> {

  abstract class Builder extends AndroidInjector.Builder<DoubleTherapyDetailsDialog> {}
}
