/*
 * Each contributor here creates a subcomponent that is a child of the component this module is
 * installed in. These are separate from the subcomponents CartContentsActivityModule declares for
 * the same fragment classes, so the two graphs can differ, for example in what PreorderFactory
 * supplies.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.MakeReservationFragment
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchAdapterModule
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchPickerFragment

/**
 * Bindings for PreorderFragment: the preorder menu and navigation of [PreorderFactory], built on the
 * fragment's child fragment manager, and the screens nested in it.
 */
@Module(includes = [PreorderFactory::class])
abstract class PreorderFragmentModule {

    /**
     * DrugListModule is resolved again inside this subcomponent, so any instance it yields here is
     * separate from the one under CartContentsActivity.
     */
    @ContributesAndroidInjector(modules = [DrugListModule::class])
    abstract fun contirbuteCartContentsFragment(): CartContentsFragment

    @ContributesAndroidInjector(modules = [CartListModule::class])
    abstract fun contributeCartListFragment(): CartListFragment

    @ContributesAndroidInjector
    abstract fun contributeCreateCalendarEventFragment(): CalendarEventFragment

    @ContributesAndroidInjector
    abstract fun contributeMakeReservationFragment(): MakeReservationFragment

    @ContributesAndroidInjector(modules = [PreorderBranchAdapterModule::class])
    abstract fun contributePreorderBranchPickerFragment(): PreorderBranchPickerFragment
}
