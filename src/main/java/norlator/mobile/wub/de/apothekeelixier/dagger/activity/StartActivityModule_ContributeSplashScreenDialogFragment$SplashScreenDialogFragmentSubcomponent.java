/*
 * Subcomponent interface that injects a SplashScreenDialogFragment under StartActivityModule. Its
 * Builder takes the dialog instance before build() yields the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.start.SplashScreenDialogFragment;

public interface StartActivityModule_ContributeSplashScreenDialogFragment$SplashScreenDialogFragmentSubcomponent extends AndroidInjector<SplashScreenDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<SplashScreenDialogFragment> {}
}
