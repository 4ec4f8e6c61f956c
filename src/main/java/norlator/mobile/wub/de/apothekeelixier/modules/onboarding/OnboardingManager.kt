/*
 * Persists whether onboarding has been shown, in default SharedPreferences, and notifies observers
 * when that state changes. showIfNeeded launches the activity only while the flag is unset.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.onboarding

import android.content.Context
import android.preference.PreferenceManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class OnboardingManager @Inject constructor(
        private val appContext: Context
) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)
    /**
     * The subject starts empty, so subscribers receive nothing until markShown emits.
     */
    private val shownSubject = BehaviorSubject.create<Boolean>()

    fun observeShown() : Observable<Boolean> = shownSubject

    fun showIfNeeded(context: Context) {
        if (!isShown()) {
            OnboardingActivity.start(context)
        }
    }

    fun isShown() = preferences.getBoolean(KEY_IS_ONBOARDING_SHOWN, false)

    fun markShown() {
        // commit writes synchronously, so the isShown call that follows already reads true.
        preferences.edit().putBoolean(KEY_IS_ONBOARDING_SHOWN, true).commit()
        shownSubject.onNext(isShown())
    }

    companion object {
        private const val KEY_IS_ONBOARDING_SHOWN = "KEY_IS_ONBOARDING_SHOWN"
    }
}
