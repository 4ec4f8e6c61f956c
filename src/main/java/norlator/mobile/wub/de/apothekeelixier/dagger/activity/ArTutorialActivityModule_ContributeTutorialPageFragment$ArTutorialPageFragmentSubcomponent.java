/*
 * Subcomponent that lets Dagger inject ArTutorialPageFragment. Its nested builder extends
 * AndroidInjector.Builder and receives the fragment before building.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArTutorialPageFragment;

public interface ArTutorialActivityModule_ContributeTutorialPageFragment$ArTutorialPageFragmentSubcomponent extends AndroidInjector<ArTutorialPageFragment> {
  abstract class ArTutorialPageFragmentSubcomponentBuilder extends AndroidInjector.Builder<ArTutorialPageFragment> {
  }
}
