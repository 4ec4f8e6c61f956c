/*
 * Subcomponent interface that injects a MedPlanFragment. Its Builder is seeded with the fragment
 * instance, then build() creates the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.favourites.MedPlanFragment;

public interface InteractionDetailsActivityModule_ContributeMedPlanFragment$MedPlanFragmentSubcomponent extends AndroidInjector<MedPlanFragment> {

  abstract class Builder extends AndroidInjector.Builder<MedPlanFragment> {}
}
