/*
 * Dagger Android subcomponent that performs member injection on AddToCartActivity. Dagger
 * generates its nested abstract builder and seeds it with the activity instance.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.AddToCartActivity;

public interface ActivitiesModule_ContributeAddToCartActivityInjector$AddToCartActivitySubcomponent extends AndroidInjector<AddToCartActivity> {
  abstract class AddToCartActivitySubcomponentBuilder extends AndroidInjector.Builder<AddToCartActivity> {
  }
}
