/*
 * Subcomponent that lets Dagger inject CartContentsActivity. The nested builder extends
 * AndroidInjector.Builder, so it receives the activity instance before building.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone.CartContentsActivity;

public interface ActivitiesModule_ContributeCartContentsActivity$CartContentsActivitySubcomponent extends AndroidInjector<CartContentsActivity> {
  abstract class CartContentsActivitySubcomponentBuilder extends AndroidInjector.Builder<CartContentsActivity> {
  }
}
