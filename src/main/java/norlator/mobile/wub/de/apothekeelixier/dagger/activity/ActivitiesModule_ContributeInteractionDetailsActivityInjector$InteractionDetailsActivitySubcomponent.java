/*
 * Subcomponent through which Dagger injects InteractionDetailsActivity. The nested abstract
 * builder adds nothing to AndroidInjector.Builder, and Dagger supplies its implementation.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionDetailsActivity;

public interface ActivitiesModule_ContributeInteractionDetailsActivityInjector$InteractionDetailsActivitySubcomponent extends AndroidInjector<InteractionDetailsActivity> {
  abstract class InteractionDetailsActivitySubcomponentBuilder extends AndroidInjector.Builder<InteractionDetailsActivity> {
  }
}
