/*
 * Stores tracking consent, whether the tracking prompt was shown, the first launch date and a
 * launch counter in a private SharedPreferences file. recordAppLaunch must run before
 * firstLaunchDate is read, because that getter fails when no date is stored. Every write goes
 * through apply(), which commits asynchronously.
 */
package norlator.mobile.wub.de.apothekeelixier.di.context

import android.content.Context
import android.content.SharedPreferences
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject

class TrackingPreferences @Inject constructor(val context: Context) {

    /**
     * Opened lazily on first access, not when the class is constructed.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }

    /**
     * Parses the stored ISO yyyy-MM-dd string back into a LocalDate, and throws
     * IllegalStateException via error() if recordAppLaunch has never run.
     */
    val firstLaunchDate: LocalDate
        get() = preferences.getString(firstAppStartKey, null)
            ?.let { LocalDate.parse(it, dateFormatter) }
            ?: error("Request to getFirstLaunchDate but none was set!")

    fun setTrackingEnabled(value: Boolean) {
        preferences.edit().putBoolean(trackingEnabledKey, value).apply()
    }

    fun setPromptShown(value: Boolean) {
        preferences.edit().putBoolean(promptShownKey, value).apply()
    }

    /**
     * Defaults to 0 until the first launch is recorded.
     */
    val launchCount: Int
        get() = preferences.getInt(launchCountKey, 0)

    fun recordAppLaunch() {
        when {
            // A missing first-start date marks the very first launch, so today's date is stored
            // and the counter starts at 1.
            preferences.getString(firstAppStartKey, null) == null -> {
                preferences.edit()
                        .putString(firstAppStartKey, LocalDate.now().format(dateFormatter))
                        .apply()

                preferences.edit()
                        .putInt(launchCountKey, 1)
                        .apply()
            }
            else -> {
                val launchCount = preferences.getInt(launchCountKey, 0)
                when {
                    // A stored date with a count of 0 or less breaks the rule that the counter
                    // starts at 1, so it throws instead of restarting. Otherwise the counter goes
                    // up by one, for example from 3 to 4.
                    launchCount > 0 -> {
                        preferences.edit()
                                .putInt(launchCountKey, launchCount + 1)
                                .apply()
                    }
                    else -> throw IllegalArgumentException("Invalid state - If KEY_FIRST_APP_START_TIMESTAMP is set then KEY_NUMBER_OF_APP_LAUNCHES should be at least 1!")
                }
            }
        }
    }

    /**
     * Both flags read false until their setters have been called.
     */
    val isTrackingEnabled: Boolean
        get() = preferences.getBoolean(trackingEnabledKey, false)

    val isPromptShown: Boolean
        get() = preferences.getBoolean(promptShownKey, false)

    companion object {
        private val preferencesName = "TRACKING_PREFERENCES"
        private val trackingEnabledKey = "KEY_TRACKING_ENABLED"
        private val promptShownKey = "KEY_TRACKING_PROMPT_SHOWN"
        private val firstAppStartKey = "KEY_FIRST_APP_START_TIMESTAMP"
        private val launchCountKey = "KEY_NUMBER_OF_APP_LAUNCHES"

        // Used for both writing and parsing the first-start date, so the two always agree on the
        // format.
        private val dateFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    }
}
