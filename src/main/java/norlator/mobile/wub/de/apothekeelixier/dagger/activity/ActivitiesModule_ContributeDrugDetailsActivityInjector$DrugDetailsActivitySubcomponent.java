/*
 * Dagger subcomponent that performs member injection on DrugDetailsActivity. Its abstract builder
 * inherits seedInstance and build from AndroidInjector.Builder, and Dagger generates it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsActivity;

public interface ActivitiesModule_ContributeDrugDetailsActivityInjector$DrugDetailsActivitySubcomponent extends AndroidInjector<DrugDetailsActivity> {
  abstract class DrugDetailsActivitySubcomponentBuilder extends AndroidInjector.Builder<DrugDetailsActivity> {
  }
}
