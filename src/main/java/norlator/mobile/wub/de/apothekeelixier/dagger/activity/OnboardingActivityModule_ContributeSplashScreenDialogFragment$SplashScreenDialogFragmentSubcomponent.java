/*
 * Subcomponent interface that injects a SplashScreenDialogFragment under OnboardingActivityModule.
 * Its nested Builder is seeded with the dialog, then build() returns the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.start.SplashScreenDialogFragment;

public interface OnboardingActivityModule_ContributeSplashScreenDialogFragment$SplashScreenDialogFragmentSubcomponent extends AndroidInjector<SplashScreenDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<SplashScreenDialogFragment> {}
}
