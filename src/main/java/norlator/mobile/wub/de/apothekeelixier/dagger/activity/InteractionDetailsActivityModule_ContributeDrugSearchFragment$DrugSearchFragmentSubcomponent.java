/*
 * Subcomponent interface that injects a DrugSearchFragment. The nested Builder is seeded with the
 * fragment, then build() yields the AndroidInjector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment;

public interface InteractionDetailsActivityModule_ContributeDrugSearchFragment$DrugSearchFragmentSubcomponent extends AndroidInjector<DrugSearchFragment> {

  abstract class Builder extends AndroidInjector.Builder<DrugSearchFragment> {}
}
