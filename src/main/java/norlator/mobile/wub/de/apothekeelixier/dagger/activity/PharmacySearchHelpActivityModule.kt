package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchHelpActivity

/**
 * Bindings for PharmacySearchHelpActivity: the activity is bound as AppCompatActivity for the shared
 * activity bindings of [BaseActivityModule].
 */
@Module
abstract class PharmacySearchHelpActivityModule : BaseActivityModule() {

    @Binds
    abstract fun bindActivity(activity: PharmacySearchHelpActivity): AppCompatActivity
}
