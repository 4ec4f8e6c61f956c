package norlator.mobile.de.apothekeelixier.dagger.application.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyFragment3
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyScreenNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyScreenNavigationImpl

@Module
abstract class ChangePharmacyModule {
    @Module
    companion object {
        /**
         * Uses the child fragment manager, so navigation swaps fragments nested inside
         * ChangePharmacyFragment3, not the activity's.
         */
        @JvmStatic
        @Provides
        fun createChangePharmacyNavigation(
                changePharmacyRootFragment: ChangePharmacyFragment3,
                context: Context
        ): ChangePharmacyScreenNavigation = ChangePharmacyScreenNavigationImpl(
                changePharmacyRootFragment.childFragmentManager, context)
    }
}
