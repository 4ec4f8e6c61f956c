/*
 * Wires EmergencyDetailsPharmacyActivity into dependency injection: the activity is exposed as
 * AppCompatActivity, and the map and details fragments each get a generated injector scoped under
 * this activity's graph.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.EmergencyDetailsPharmacyActivity
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.EmergencyPharmacyDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.EmergencyPharmacyMapFragment

/**
 * Bindings for EmergencyDetailsPharmacyActivity, which shows the emergency map and its details.
 */
@Module
abstract class EmergencyDetailsPharmacyActivityModule : BaseActivityModule() {

    /**
     * Anything in this graph that asks for AppCompatActivity receives the emergency details
     * activity.
     */
    @Binds
    abstract fun bindActivity(activity: EmergencyDetailsPharmacyActivity): AppCompatActivity

    /**
     * Adds the map fragment to this activity's injector map, so it can be injected while hosted
     * here.
     */
    @ContributesAndroidInjector
    abstract fun contributeEmergencyPharmacyMapFragment(): EmergencyPharmacyMapFragment

    /**
     * Injector for the details fragment, separate from the one MainScreensModule registers for the
     * same class in the main activities.
     */
    @ContributesAndroidInjector
    abstract fun contributeEmergencyPharmacyDetailsFragment(): EmergencyPharmacyDetailsFragment
}
