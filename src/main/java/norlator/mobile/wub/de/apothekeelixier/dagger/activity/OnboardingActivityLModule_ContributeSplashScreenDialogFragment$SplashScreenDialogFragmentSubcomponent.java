/*
 * Subcomponent interface that injects a SplashScreenDialogFragment under
 * OnboardingActivityLModule. The abstract Builder takes the dialog instance, then build() creates
 * the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.start.SplashScreenDialogFragment;

public interface OnboardingActivityLModule_ContributeSplashScreenDialogFragment$SplashScreenDialogFragmentSubcomponent extends AndroidInjector<SplashScreenDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<SplashScreenDialogFragment> {}
}
