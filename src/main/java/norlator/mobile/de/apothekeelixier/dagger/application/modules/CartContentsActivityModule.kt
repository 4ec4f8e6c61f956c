/*
 * Declares the injection graph of the phone cart screen: the activity binding plus one fragment
 * subcomponent for each screen the activity may host. dagger.android keys each subcomponent by the
 * fragment's exact class. Each fragment subcomponent is a child of the activity's subcomponent, so
 * fragments can reach the activity-scoped bindings and the bound AppCompatActivity. A module named
 * in a contributor is installed only in that fragment's subcomponent.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.dagger.activity.BaseActivityModule
import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.PictureSelectDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone.CartContentsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.NoteCreateFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.PhotoCreateFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.DrugSelectFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.InsuranceNumberHelpDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.MakeReservationFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugPackagesDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.VoiceInputDialog
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchAdapterModule
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchPickerFragment

/**
 * Bindings for CartContentsActivity: the preorder menu and navigation of [PreorderModule2] and the
 * screens and dialogs of the cart, the reservation and the drug search.
 */
@Module(includes = [PreorderModule2::class])
abstract class CartContentsActivityModule : BaseActivityModule() {

    /**
     * No instance is created here; the CartContentsActivity handed to the injector is served
     * wherever an AppCompatActivity is requested.
     */
    @Binds
    abstract fun bindActivity(activity: CartContentsActivity): AppCompatActivity

    /**
     * DrugListModule is visible only inside this fragment's subcomponent, not to the activity or
     * to sibling fragments.
     */
    @ContributesAndroidInjector(modules = [DrugListModule::class])
    abstract fun contirbuteCartContentsFragment(): CartContentsFragment

    /**
     * CartListModule is likewise installed for CartListFragment alone.
     */
    @ContributesAndroidInjector(modules = [CartListModule::class])
    abstract fun contributeCartListFragment(): CartListFragment

    /**
     * A contributor without modules gets only what the activity subcomponent and its ancestors
     * provide.
     */
    @ContributesAndroidInjector
    abstract fun contributeCreateCalendarEventFragment(): CalendarEventFragment

    @ContributesAndroidInjector
    abstract fun contributeDrugPackagesDialog(): DrugPackagesDialog

    @ContributesAndroidInjector
    abstract fun contributeDrugSearchFragment(): DrugSearchFragment

    @ContributesAndroidInjector
    abstract fun contributeDrugSelectFragment(): DrugSelectFragment

    @ContributesAndroidInjector
    abstract fun contributeInsuranceHelpFragment(): InsuranceNumberHelpDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeMakeReservationFragment(): MakeReservationFragment

    @ContributesAndroidInjector
    abstract fun contributeNoteCreateFragment(): NoteCreateFragment

    @ContributesAndroidInjector
    abstract fun contributePhotoCreateFragment(): PhotoCreateFragment

    /**
     * PreorderBranchAdapterModule is installed for the branch picker alone; this and the two cart
     * contributors above are the only ones here that add modules.
     */
    @ContributesAndroidInjector(modules = [PreorderBranchAdapterModule::class])
    abstract fun contributePreorderBranchPickerFragment(): PreorderBranchPickerFragment

    @ContributesAndroidInjector
    abstract fun contributeVoiceInputDialog(): VoiceInputDialog

    @ContributesAndroidInjector
    abstract fun contributesTermsAndConditionsFragment(): TermsAndConditionsFragment

    /**
     * Lookup is by exact runtime class, so this entry injects only PictureSelectDialog instances,
     * and a subclass would need an entry of its own.
     */
    @ContributesAndroidInjector
    abstract fun coontributePhotoSelectionDialogFragment(): PictureSelectDialog
}
