/*
 * Boots the application: builds the Dagger component that fills the four injected fields, installs
 * MultiDex early, then runs one-time setup in onCreate in a fixed order. Injection happens inside
 * super.onCreate, so no injected field may be read before that call. SCREEN_SIZE_MANAGER is only
 * set once onCreate has run. Failures in the security provider install, the menu key tweak and the
 * OpenCV load are logged or printed and never stop startup.
 */
package norlator.mobile.app.de.apothekeelixier

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewConfiguration
import androidx.multidex.MultiDex
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.apothekeelixier.dagger.application.DaggerAppComponent
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.di.context.TrackingPreferences
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.AppStateObserver
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import norlator.mobile.wub.de.apothekeelixier.utils.DeviceTypeDetector
import javax.inject.Inject

open class App : DaggerApplication() {

    @Inject
    lateinit var sM: DeviceTypeDetector

    @Inject
    lateinit var ratingManager: VersionMigration

    @Inject
    lateinit var securityStateManager: AppStateObserver

    @Inject
    lateinit var trackingRepository: TrackingPreferences

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.builder().application(this).build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs here, ahead of onCreate, so classes in secondary dex files can load before other
        // startup code needs them.
        MultiDex.install(this)
    }

    companion object {

        /**
         * Static handle to the injected DeviceTypeDetector; reading it before onCreate assigns it
         * throws, because it is lateinit.
         */
        lateinit var SCREEN_SIZE_MANAGER: DeviceTypeDetector
            private set
    }

    /**
     * Install the newer security providers
     */
    private fun installSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            // A repairable Play services problem shows a system notification to the user instead
            // of failing startup.
            GoogleApiAvailability.getInstance().showErrorNotification(this, e.connectionStatusCode)
            e.printStackTrace()
        } finally {
            logd("Installing newer provider successful")
        }
    }


    override fun onCreate() {
        super.onCreate()

        installSecurityProvider()
        AppStorage.init(this)
        AppLog.configure(false, false, 0)
        disablePermanentMenuKey()

        com.jakewharton.threetenabp.AndroidThreeTen.init(this)

        ratingManager.migrate()

        SCREEN_SIZE_MANAGER = sM

        if (org.opencv.android.OpenCVLoader.initDebug()) {
            logd("OPENCV Initialization successful")
        } else {
            logd("OPENCV Initialization failed")
        }

        trackingRepository.recordAppLaunch()
    }

    @SuppressLint("SoonBlockedPrivateApi")
    private fun disablePermanentMenuKey() {
         try {
             // Forces the cached permanent-menu-key flag to false through reflection; any failure,
             // such as the field being missing, is only printed.
             val config: ViewConfiguration = ViewConfiguration.get(this)
             val menuKeyField =
                 ViewConfiguration::class.java.getDeclaredField("sHasPermanentMenuKey")
             menuKeyField.isAccessible = true
             menuKeyField.setBoolean(config, false)
         } catch (ex: Exception) {
             ex.printStackTrace()
         }
    }
}
