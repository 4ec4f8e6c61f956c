/*
 * Registers a generated injector subcomponent for each fragment and dialog type the main
 * activities can host, so dagger-android can inject them by class. It has no activity binding of
 * its own, so both MainActivityModule and MainActivityLModule can include it, and each activity
 * graph that does gets its own copy of every subcomponent. Including HomeScreenModule puts the
 * home screen manager binding into the activity graph, where these child subcomponents can see it.
 * Two entries install extra modules whose bindings exist only inside that one fragment's
 * subcomponent.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.de.apothekeelixier.dagger.application.modules.ChangePharmacyModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.PreorderFragmentModule
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern.PatternInitFragment
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin.PinInitFragment
import norlator.mobile.wub.de.apothekeelixier.ui.backup.ContactButtonsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.backup.MasterSettingsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.backup.SecuritySettingsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.backup.SettingsExportFragment
import norlator.mobile.wub.de.apothekeelixier.ui.backup.SettingsListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.backup.SimpleContentFragment
import norlator.mobile.wub.de.apothekeelixier.ui.cartoverview.CartOverviewFragment
import norlator.mobile.wub.de.apothekeelixier.ui.cartoverview.SpecialOffersFragment
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyRootFragment
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoReservationDialog
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoSubscriptionDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.PictureSelectDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.NoteCreateFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.PhotoCreateFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.DoubleTherapyDetailsDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionCheckFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionHistoryFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.NameCheckDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.Severity2DetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.SeverityDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.NoteDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.PhotoDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.LeafletFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.RecentLeafletsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.DrugSelectFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.MyDrugsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.MyDrugsListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.InsuranceNumberHelpDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.ReminderDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.FancyPickerDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.ReminderPickerDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.RemindersDialogPicker
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule.DayPlanFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugPackagesDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.VoiceInputDialog
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.EmergencyPharmacyDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.EmergencyPharmacyFragment
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.EmergencyPharmacyListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.EmergencyPharmacyMapFragment
import norlator.mobile.wub.de.apothekeelixier.ui.favourites.MedPlanFragment
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.HomeScreenFragment
import norlator.mobile.wub.de.apothekeelixier.ui.injection.TrackingFragment
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.KnowledgeArticleListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.KnowledgeFragment
import norlator.mobile.wub.de.apothekeelixier.ui.magazines.MagazinesFragment
import norlator.mobile.wub.de.apothekeelixier.ui.news.NewsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.PharmacyServicesDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.PharmacyServicesFragment
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.PharmacyServicesListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.UserDataFragment

/**
 * Injectors for the screens shown in MainActivity and MainActivityL: the drawer destinations, the
 * tabs of the drug screens and the screens and dialogs they open. The screens inside
 * PreorderFragment come from PreorderFragmentModule, the change pharmacy screens from
 * ChangePharmacyModule.
 */
@Module(includes = [HomeScreenModule::class])
abstract class MainScreensModule {

    /**
     * The home screen fragment's subcomponent can see the HomeScreenManager binding included
     * above.
     */
    @ContributesAndroidInjector
    abstract fun contributeHomeScreenFragment(): HomeScreenFragment

    /**
     * Injector for the knowledge screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeKnowledgeFragment(): KnowledgeFragment

    /**
     * Injector for the knowledge article list.
     */
    @ContributesAndroidInjector
    abstract fun contributeKnowledgeArticleListFragment(): KnowledgeArticleListFragment

    /**
     * Injector for the magazines screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeMagazinesFragment(): MagazinesFragment

    /**
     * Injector for the news screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeNewsFragment(): NewsFragment

    /**
     * Injector for the top level settings fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeMasterSettingsFragment(): MasterSettingsFragment

    /**
     * Injector for the settings list.
     */
    @ContributesAndroidInjector
    abstract fun contributeSettingsListFragment(): SettingsListFragment

    /**
     * Injector for the settings export screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeSettingsExportFragment(): SettingsExportFragment

    /**
     * Injector for the security settings screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeSecuritySettingsFragment(): SecuritySettingsFragment

    /**
     * Injector for pattern setup; it lives in a security package but is hosted by the main
     * activities.
     */
    @ContributesAndroidInjector
    abstract fun contributePatternInitFragment(): PatternInitFragment

    /**
     * Injector for PIN setup, registered next to the pattern setup.
     */
    @ContributesAndroidInjector
    abstract fun contributePinInitFragment(): PinInitFragment

    /**
     * Injector for the simple content fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeSimpleContentFragment(): SimpleContentFragment

    /**
     * Injector for the tracking fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeTrackingFragment(): TrackingFragment

    /**
     * Injector for the user data screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeUserDataFragment(): UserDataFragment

    /**
     * Injector for the contact buttons fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeContactButtonsFragment(): ContactButtonsFragment

    /**
     * ChangePharmacyModule is installed only in this fragment's subcomponent, so its bindings are
     * visible to this fragment and anything nested under it, not to sibling screens.
     */
    @ContributesAndroidInjector(modules = [ChangePharmacyModule::class])
    abstract fun contributeChangePharmacyRootFragment(): ChangePharmacyRootFragment

    /**
     * Injector for the special offers screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeSpecialOffersFragment(): SpecialOffersFragment

    /**
     * Injector for the terms and conditions screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeTermsAndConditionsFragment(): TermsAndConditionsFragment

    /**
     * Injector for the cart overview.
     */
    @ContributesAndroidInjector
    abstract fun contributeCartOverviewFragment(): CartOverviewFragment

    /**
     * Injector for the emergency pharmacy screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeEmergencyPharmacyFragment(): EmergencyPharmacyFragment

    /**
     * Injector for the emergency pharmacy list.
     */
    @ContributesAndroidInjector
    abstract fun contributeEmergencyPharmacyListFragment(): EmergencyPharmacyListFragment

    /**
     * Injector for the emergency map; EmergencyDetailsPharmacyActivityModule registers the same
     * class for its own activity.
     */
    @ContributesAndroidInjector
    abstract fun contributeEmergencyPharmacyMapFragment(): EmergencyPharmacyMapFragment

    /**
     * Injector for the emergency details, also registered for the emergency details activity.
     */
    @ContributesAndroidInjector
    abstract fun contributeEmergencyPharmacyDetailsFragment(): EmergencyPharmacyDetailsFragment

    /**
     * Injector for the pharmacy services screen.
     */
    @ContributesAndroidInjector
    abstract fun contributePharmacyServicesFragment(): PharmacyServicesFragment

    /**
     * Injector for the pharmacy services list.
     */
    @ContributesAndroidInjector
    abstract fun contributePharmacyServicesListFragment(): PharmacyServicesListFragment

    /**
     * Injector for the pharmacy services details.
     */
    @ContributesAndroidInjector
    abstract fun contributePharmacyServicesDetailsFragment(): PharmacyServicesDetailsFragment

    /**
     * Injector for the drugs screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeDrugsFragment(): DrugsFragment

    /**
     * Injector for the list part of the user's drugs.
     */
    @ContributesAndroidInjector
    abstract fun contributeMyDrugsListFragment(): MyDrugsListFragment

    /**
     * Injector for MyDrugsFragment, a separate class from the list fragment above.
     */
    @ContributesAndroidInjector
    abstract fun contributeMyDrugsFragment(): MyDrugsFragment

    /**
     * Injector for the leaflet screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeLeafletFragment(): LeafletFragment

    /**
     * Injector for the recent leaflets list.
     */
    @ContributesAndroidInjector
    abstract fun contributeRecentLeafletsFragment(): RecentLeafletsFragment

    /**
     * Injector for the reminders screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeRemindersFragment(): RemindersFragment

    /**
     * Injector for the reminders list.
     */
    @ContributesAndroidInjector
    abstract fun contributeRemindersListFragment(): RemindersListFragment

    /**
     * Injector for the day plan.
     */
    @ContributesAndroidInjector
    abstract fun contributeDayPlanFragment(): DayPlanFragment

    /**
     * Injector for reminder details; ReminderDetailsActivityModule registers the same class in its
     * own graph.
     */
    @ContributesAndroidInjector
    abstract fun contributeReminderDetailsFragment(): ReminderDetailsFragment

    /**
     * Injector for FancyPickerDialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeFancyPickerDialog(): FancyPickerDialog

    /**
     * Injector for ReminderPickerDialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeReminderPickerDialog(): ReminderPickerDialog

    /**
     * Injector for RemindersDialogPicker.
     */
    @ContributesAndroidInjector
    abstract fun contributeRemindersDialogPicker(): RemindersDialogPicker

    /**
     * Injector for the interaction check screen.
     */
    @ContributesAndroidInjector
    abstract fun contributeInteractionCheckFragment(): InteractionCheckFragment

    /**
     * Injector for the interaction details, also registered for InteractionDetailsActivity.
     */
    @ContributesAndroidInjector
    abstract fun contributeInteractionDetailsFragment(): InteractionDetailsFragment

    /**
     * Injector for the interaction history.
     */
    @ContributesAndroidInjector
    abstract fun contributeInteractionHistoryFragment(): InteractionHistoryFragment

    /**
     * Injector for SeverityDetailsFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeSeverityDetailsFragment(): SeverityDetailsFragment

    /**
     * Injector for Severity2DetailsFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeSeverity2DetailsFragment(): Severity2DetailsFragment

    /**
     * Injector for the double therapy dialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeDoubleTherapyDetailsDialog(): DoubleTherapyDetailsDialog

    /**
     * Injector for the name check dialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeNameCheckDialogFragment(): NameCheckDialogFragment

    /**
     * Injector for MedPlanFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeMedPlanFragment(): MedPlanFragment

    /**
     * PreorderFragmentModule is installed only in this fragment's subcomponent, the same pattern
     * as the change pharmacy entry.
     */
    @ContributesAndroidInjector(modules = [PreorderFragmentModule::class])
    abstract fun contributePreorderFragment(): PreorderFragment

    /**
     * Injector for the insurance number help dialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeInsuranceNumberHelpDialogFragment(): InsuranceNumberHelpDialogFragment

    /**
     * Injector for the drug search fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeDrugSearchFragment(): DrugSearchFragment

    /**
     * Injector for the drug select fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeDrugSelectFragment(): DrugSelectFragment

    /**
     * Injector for the drug packages dialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeDrugPackagesDialog(): DrugPackagesDialog

    /**
     * Injector for the voice input dialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeVoiceInputDialog(): VoiceInputDialog

    /**
     * Injector for creating a note.
     */
    @ContributesAndroidInjector
    abstract fun contributeNoteCreateFragment(): NoteCreateFragment

    /**
     * Injector for creating a photo item.
     */
    @ContributesAndroidInjector
    abstract fun contributePhotoCreateFragment(): PhotoCreateFragment

    /**
     * Injector for the picture select dialog.
     */
    @ContributesAndroidInjector
    abstract fun contributePictureSelectDialog(): PictureSelectDialog

    /**
     * Injector for drug details.
     */
    @ContributesAndroidInjector
    abstract fun contributeDrugDetailsFragment(): DrugDetailsFragment

    /**
     * Injector for note details.
     */
    @ContributesAndroidInjector
    abstract fun contributeNoteDetailsFragment(): NoteDetailsFragment

    /**
     * Injector for photo details.
     */
    @ContributesAndroidInjector
    abstract fun contributePhotoDetailsFragment(): PhotoDetailsFragment

    /**
     * Injector for the no reservation dialog.
     */
    @ContributesAndroidInjector
    abstract fun contributeNoReservationDialog(): NoReservationDialog

    /**
     * Injector for the no subscription dialog. Declaring the same return type twice in this module
     * would be a compile-time duplicate binding.
     */
    @ContributesAndroidInjector
    abstract fun contributeNoSubscriptionDialog(): NoSubscriptionDialog
}
