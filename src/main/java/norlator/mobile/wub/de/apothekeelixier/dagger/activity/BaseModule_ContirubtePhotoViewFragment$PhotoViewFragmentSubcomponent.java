/*
 * Dagger Android subcomponent that injects PhotoDialogFragment. Its empty abstract builder
 * inherits seedInstance and build, and Dagger implements them.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.PhotoDialogFragment;

public interface BaseModule_ContirubtePhotoViewFragment$PhotoViewFragmentSubcomponent extends AndroidInjector<PhotoDialogFragment> {
  abstract class PhotoViewFragmentSubcomponentBuilder extends AndroidInjector.Builder<PhotoDialogFragment> {
  }
}
