/*
 * Dagger Android subcomponent that injects MedPlanFragment. The nested builder is empty and
 * abstract, and Dagger supplies its implementation.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.favourites.MedPlanFragment;

public interface ArActivityModule_ContributesMedPlanFragment$MedPlanFragmentSubcomponent extends AndroidInjector<MedPlanFragment> {
  abstract class MedPlanFragmentSubcomponentBuilder extends AndroidInjector.Builder<MedPlanFragment> {
  }
}
