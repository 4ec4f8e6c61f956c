/*
 * Subcomponent through which Dagger injects VideoActivity. The abstract nested builder inherits
 * seedInstance and build, and Dagger generates it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.VideoActivity;

public interface ActivitiesModule_ContributeVideoActivityInjector$VideoActivitySubcomponent extends AndroidInjector<VideoActivity> {
  abstract class VideoActivitySubcomponentBuilder extends AndroidInjector.Builder<VideoActivity> {
  }
}
