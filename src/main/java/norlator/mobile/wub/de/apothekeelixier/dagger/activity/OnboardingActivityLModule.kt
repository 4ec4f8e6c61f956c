/*
 * Provides the injection graph for OnboardingActivityL with the same two fragment injectors as
 * OnboardingActivityModule, so the pages and splash dialog can be injected in either onboarding
 * activity.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivityL
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingPageFragment
import norlator.mobile.wub.de.apothekeelixier.ui.start.SplashScreenDialogFragment

/**
 * Bindings for OnboardingActivityL, the landscape variant of the onboarding.
 */
@Module
abstract class OnboardingActivityLModule : BaseActivityModule() {

    /**
     * AppCompatActivity in this graph means the OnboardingActivityL instance.
     */
    @Binds
    abstract fun bindActivity(activity: OnboardingActivityL): AppCompatActivity

    /**
     * Injector for the onboarding page fragments.
     */
    @ContributesAndroidInjector
    abstract fun contributeOnboardingPageFragment(): OnboardingPageFragment

    /**
     * Injector for the splash screen dialog fragment while this activity hosts it.
     */
    @ContributesAndroidInjector
    abstract fun contributeSplashScreenDialogFragment(): SplashScreenDialogFragment
}
