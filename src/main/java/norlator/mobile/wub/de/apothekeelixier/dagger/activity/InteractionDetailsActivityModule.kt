/*
 * Supplies the injection graph for InteractionDetailsActivity: the activity answers requests for
 * AppCompatActivity, and each listed fragment or dialog gets a generated subcomponent that injects
 * it while this activity hosts it. Several of these classes are also registered in
 * MainScreensModule; the two registrations live in separate activity graphs and do not clash.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.DoubleTherapyDetailsDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.NameCheckDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.Severity2DetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.SeverityDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.DrugSelectFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugPackagesDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.VoiceInputDialog
import norlator.mobile.wub.de.apothekeelixier.ui.favourites.MedPlanFragment

/**
 * Bindings for InteractionDetailsActivity and the screens and dialogs of the interaction check.
 */
@Module
abstract class InteractionDetailsActivityModule : BaseActivityModule() {

    /**
     * Requests for AppCompatActivity in this graph resolve to the InteractionDetailsActivity
     * instance.
     */
    @Binds
    abstract fun bindActivity(activity: InteractionDetailsActivity): AppCompatActivity

    /**
     * The method name only names the generated subcomponent; the return type decides which class
     * gets injected.
     */
    @ContributesAndroidInjector
    abstract fun contributeDoubleTherapyDialogFragment(): DoubleTherapyDetailsDialog

    /**
     * Lets DrugPackagesDialog be injected while it is shown in this activity.
     */
    @ContributesAndroidInjector
    abstract fun contributeDrugPackagesDialog(): DrugPackagesDialog

    /**
     * Injector for the drug search fragment inside this activity.
     */
    @ContributesAndroidInjector
    abstract fun contributeDrugSearchFragment(): DrugSearchFragment

    /**
     * Injector for the drug select fragment inside this activity.
     */
    @ContributesAndroidInjector
    abstract fun contributeDrugSelectFragment(): DrugSelectFragment

    /**
     * Injector for the interaction details fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeInteractionDetailsFragment(): InteractionDetailsFragment

    /**
     * Injector for MedPlanFragment when hosted here.
     */
    @ContributesAndroidInjector
    abstract fun contributeMedPlanFragment(): MedPlanFragment

    /**
     * Registers NameCheckDialogFragment under its class.
     */
    @ContributesAndroidInjector
    abstract fun contributeProvideNameDialogFragment(): NameCheckDialogFragment

    /**
     * Registers SeverityDetailsFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeSeverity1DialogFragment(): SeverityDetailsFragment

    /**
     * Registers Severity2DetailsFragment, a distinct class with its own injector.
     */
    @ContributesAndroidInjector
    abstract fun contributeSeverity2DialogFragment(): Severity2DetailsFragment

    /**
     * Injector for the voice input dialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeVoiceInputDialog(): VoiceInputDialog
}
