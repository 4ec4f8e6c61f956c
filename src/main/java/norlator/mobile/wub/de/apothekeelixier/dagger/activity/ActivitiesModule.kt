/*
 * Registers one activity subcomponent per activity class in the dispatching injector map, keyed by
 * the activity's exact class. Injecting an activity creates a fresh subcomponent from its factory,
 * with the activity instance bound inside it. The listed module then binds that instance as
 * AppCompatActivity and contributes the activity's fragment injectors as child subcomponents.
 * Every entry follows the same pattern: @ActivityScope, @ContributesAndroidInjector with one
 * module, and the activity as return type.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.de.apothekeelixier.dagger.application.modules.CartContentsActivityModule
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivity
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivityL
import norlator.mobile.wub.de.apothekeelixier.ui.EmergencyDetailsPharmacyActivity
import norlator.mobile.wub.de.apothekeelixier.ui.PharmacyInterestActivity
import norlator.mobile.wub.de.apothekeelixier.ui.StopActivity
import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArActivity
import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArTutorialActivity
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.BarcodeActivity
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.AddToCartActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DebugActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone.CartContentsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.ReminderDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.ArticleDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivityL
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.IssueActivity
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.KioskActivity
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.VideoActivity
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchActivity
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchActivityL
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchHelpActivity
import norlator.mobile.wub.de.apothekeelixier.ui.start.StartActivity
import norlator.mobile.wub.de.apothekeelixier.ui.video.ArVideoActivity

/**
 * Injectors for the activities. Each activity gets its own module, which binds it as
 * AppCompatActivity and contributes the injectors of the screens it shows. Every activity injector
 * is activity scoped, so the screens of one activity share the knowledge search and language
 * processors of [ActivityModule].
 */
@Module
abstract class ActivitiesModule {

    /**
     * The scope lasts as long as one subcomponent, and every injection builds a new subcomponent.
     * An activity that is recreated and injected again therefore gets new activity-scoped
     * instances.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [AddToCartActivityModule::class])
    abstract fun contributeAddToCartActivityInjector(): AddToCartActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ArActivityModule::class])
    abstract fun contributeArActivityInjector(): ArActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ArTutorialActivityModule::class])
    abstract fun contributeArTutorialVideoActivityInjector(): ArTutorialActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ArVideoActivityModule::class])
    abstract fun contributeArVideoActivityInjector(): ArVideoActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ArticleDetailsActivityModule::class])
    abstract fun contributeArticleDetailsActivityInjector(): ArticleDetailsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [BarcodeActivityModule::class])
    abstract fun contributeBarcodeActivity(): BarcodeActivity

    /**
     * Lookup uses the runtime class, so this entry serves only objects whose class is exactly
     * BaseActivity; a subclass of BaseActivity is not covered by it and needs its own entry.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [BaseActivityInjectorModule::class])
    abstract fun contributeBaseActivityInjector(): BaseActivity

    /**
     * The module comes from another package but is used like the others; its fragment contributors
     * become children of this activity-scoped subcomponent.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [CartContentsActivityModule::class])
    abstract fun contributeCartContentsActivity(): CartContentsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [DebugActivityModule::class])
    abstract fun contributeDebugActivityInjector(): DebugActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [DrugDetailsActivityModule::class])
    abstract fun contributeDrugDetailsActivityInjector(): DrugDetailsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [InteractionDetailsActivityModule::class])
    abstract fun contributeInteractionDetailsActivityInjector(): InteractionDetailsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [IssueActivityModule::class])
    abstract fun contributeIssueActivityInjector(): IssueActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [KioskActivityModule::class])
    abstract fun contributeKioskActivityInjector(): KioskActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [MainActivityModule::class])
    abstract fun contributeMainActivityInjector(): MainActivity

    /**
     * MainActivity and MainActivityL are different classes, so each has its own entry; they share
     * neither a subcomponent nor its activity-scoped instances.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [MainActivityLModule::class])
    abstract fun contributeMainActivityLInjector(): MainActivityL

    @ActivityScope
    @ContributesAndroidInjector(modules = [OnboardingActivityModule::class])
    abstract fun contributeOnboardingActivityInjector(): OnboardingActivity

    /**
     * As with the main activity, the L variant has its own subcomponent and its own scoped
     * instances.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [OnboardingActivityLModule::class])
    abstract fun contributeOnboardingActivityLInjector(): OnboardingActivityL

    @ActivityScope
    @ContributesAndroidInjector(modules = [PharmacyInterestActivityModule::class])
    abstract fun contributePharmacyInterestActivityInjector(): PharmacyInterestActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [PharmacySearchActivityModule::class])
    abstract fun contributePharmacySearchActivityInjector(): PharmacySearchActivity

    /**
     * This entry has its own module and subcomponent; nothing scoped is shared with
     * PharmacySearchActivity.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [PharmacySearchActivityModuleL::class])
    abstract fun contributePharmacySearchActivityLInjector(): PharmacySearchActivityL

    @ActivityScope
    @ContributesAndroidInjector(modules = [PharmacySearchHelpActivityModule::class])
    abstract fun contributePharmacySearchHelpActivityInjector(): PharmacySearchHelpActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ReminderDetailsActivityModule::class])
    abstract fun contributeReminderDetailsActivityInjector(): ReminderDetailsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [StartActivityModule::class])
    abstract fun contributeStartActivityInjector(): StartActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [StopActivityModule::class])
    abstract fun contributeStopActivityInjector(): StopActivity

    /**
     * Each activity class injected through this component needs exactly one entry here; a second
     * entry for the same class would be rejected as a duplicate map key.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [VideoActivityModule::class])
    abstract fun contributeVideoActivityInjector(): VideoActivity

    /**
     * The key comes from the return type alone; the method name plays no part in lookup.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [EmergencyDetailsPharmacyActivityModule::class])
    abstract fun contributesEmergencyPharmacyDetailsActivityModule(): EmergencyDetailsPharmacyActivity
}
