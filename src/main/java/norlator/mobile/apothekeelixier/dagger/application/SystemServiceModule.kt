package norlator.mobile.apothekeelixier.dagger.application

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.location.Geocoder
import android.provider.Settings
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import java.util.Locale

@Module
class SystemServiceModule {

    /**
     * Dagger will provide the [AlarmManager] that is associated with this [Application] instance.
     *
     * @param app the current [Application] instance
     * @return the associated [AlarmManager] instance
     */
    @Provides
    fun provideAlarmManager(app: Application): AlarmManager {
        // The cast is unchecked until runtime, so the service name and target type must stay
        // paired.
        return app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    @Provides
    fun provideHelper(): EventPublisher {
        // Unscoped, so every injection point gets a separate EventPublisher instance.
        return EventPublisher()
    }

    /**
     * Dagger will provide the device identifier from a private device OS setting.
     *
     * @return The device identifier
     */
    @Provides
    @SuppressLint("HardwareIds")
    fun provideDeviceId(app: Application): String {
        // ANDROID_ID can be null, changes after a factory reset, and on newer Android versions
        // differs per signing key and user.
        return Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Dagger will provide the [Context] that is associated with this [Application] instance
     * which lives throughout the whole run time of the app.
     *
     * @param app the current [Application] instance
     * @return the associated [Context] instance
     */
    @Provides
    fun provideApplicationContext(app: Application): Context {
        // The application context lives as long as the process, so holding it does not leak an
        // activity.
        return app.applicationContext
    }

    /**
     * Dagger will provide a [FingerprintManagerCompat] that is initialized with the context from the current application instance.
     *
     * @return The backward compatible fingerprint manager
     */
    @Provides
    fun provideFingerprintManager(app: Application): FingerprintManagerCompat {
        // On devices without fingerprint support the compat manager reports no hardware instead of
        // throwing.
        return FingerprintManagerCompat.from(app)
    }

    /**
     * Dagger will provide a [Geocoder] that is initialized with the context from the current application instance.
     *
     * @return The geocoder instance
     */
    @Provides
    fun provideGeocoder(app: Application): Geocoder {
        // Results come back in German whatever the device locale. On devices without a geocoding
        // backend, lookups fail or return nothing.
        return Geocoder(app, Locale.GERMAN)
    }

    /**
     * Dagger will provide the [NotificationManager] that is associated with this [Application] instance.
     *
     * @param app the current [Application] instance
     * @return the associated [NotificationManager] instance
     */
    @Provides
    fun provideNotificationManager(app: Application): NotificationManager {
        return app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

}
