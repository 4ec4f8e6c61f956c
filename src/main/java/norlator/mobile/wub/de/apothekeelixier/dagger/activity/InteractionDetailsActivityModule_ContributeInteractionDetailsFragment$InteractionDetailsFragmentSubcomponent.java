/*
 * Subcomponent interface that injects an InteractionDetailsFragment. The abstract Builder, an
 * AndroidInjector.Builder, is given the fragment instance before build() produces the injector for
 * it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionDetailsFragment;

public interface InteractionDetailsActivityModule_ContributeInteractionDetailsFragment$InteractionDetailsFragmentSubcomponent extends AndroidInjector<InteractionDetailsFragment> {

  abstract class Builder extends AndroidInjector.Builder<InteractionDetailsFragment> {}
}
