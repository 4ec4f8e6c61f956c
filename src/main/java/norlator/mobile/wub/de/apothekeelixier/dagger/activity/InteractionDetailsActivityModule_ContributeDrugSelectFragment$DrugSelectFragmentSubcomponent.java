/*
 * Subcomponent interface that injects a DrugSelectFragment. Its abstract Builder takes the
 * fragment instance first, and build() then returns the matching injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.DrugSelectFragment;

public interface InteractionDetailsActivityModule_ContributeDrugSelectFragment$DrugSelectFragmentSubcomponent extends AndroidInjector<DrugSelectFragment> {

  abstract class Builder extends AndroidInjector.Builder<DrugSelectFragment> {}
}
