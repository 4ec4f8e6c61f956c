/*
 * Adds three unscoped fragment subcomponents under the DrugDetailsActivity graph, each keyed by
 * exact fragment class. Each detail screen can therefore read the bound AppCompatActivity and the
 * activity-scoped instances of the one activity hosting it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.NoteDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.PhotoDetailsFragment

/**
 * Bindings for DrugDetailsActivity and the detail screens that DrugFragmentNavigator shows in it.
 */
@Module
abstract class DrugDetailsActivityModule : BaseActivityModule() {

    /**
     * This is a plain alias: requests for AppCompatActivity get the DrugDetailsActivity instance
     * given to the injector.
     */
    @Binds
    abstract fun bindActivity(activity: DrugDetailsActivity): AppCompatActivity

    @ContributesAndroidInjector
    abstract fun contributeDrugDetailsFragment(): DrugDetailsFragment

    @ContributesAndroidInjector
    abstract fun contributeNoteDetailsFragment(): NoteDetailsFragment

    @ContributesAndroidInjector
    abstract fun contributePhotoDetailsFragment(): PhotoDetailsFragment
}
