/*
 * Creates injectors for the list, map and details fragments of the change-pharmacy screens and
 * provides the navigation they share. The navigation is built from ChangePharmacyRootFragment, so
 * that root fragment must be in the graph of any component that asks for it. A new navigation
 * object is created on each injection, because the provider has no scope.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyFragment
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyMapFragment
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyRootFragment
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyScreenNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyScreenNavigationImpl
import norlator.mobile.wub.de.apothekeelixier.ui.map.PharmacyDetailsFragment

@Module
abstract class ChangePharmacyModule {

    /**
     * For each method Dagger generates a subcomponent so the returned fragment type can be
     * injected through dagger.android. A fragment that is not listed here cannot be injected that
     * way.
     */
    @ContributesAndroidInjector
    abstract fun contributesChangePharmacyListFragment(): ChangePharmacyFragment

    @ContributesAndroidInjector
    abstract fun contributesChangePharmacyMapFragment(): ChangePharmacyMapFragment

    @ContributesAndroidInjector
    abstract fun contributesChangePharmacyDetailsFragment(): PharmacyDetailsFragment

    @Module
    companion object {
        /**
         * Uses the child fragment manager, so navigation swaps fragments nested inside
         * ChangePharmacyRootFragment, not the activity's.
         */
        @JvmStatic
        @Provides
        fun createChangePharmacyNavigation(
                changePharmacyRootFragment: ChangePharmacyRootFragment,
                context: Context
        ): ChangePharmacyScreenNavigation = ChangePharmacyScreenNavigationImpl(
                changePharmacyRootFragment.childFragmentManager, context)
    }
}
