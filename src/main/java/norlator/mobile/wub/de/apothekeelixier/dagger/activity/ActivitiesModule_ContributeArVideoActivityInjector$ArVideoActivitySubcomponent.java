/*
 * Injects dependencies into ArVideoActivity as a Dagger subcomponent. Its builder inherits
 * seedInstance and build from AndroidInjector.Builder.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.video.ArVideoActivity;

public interface ActivitiesModule_ContributeArVideoActivityInjector$ArVideoActivitySubcomponent extends AndroidInjector<ArVideoActivity> {
  abstract class ArVideoActivitySubcomponentBuilder extends AndroidInjector.Builder<ArVideoActivity> {
  }
}
