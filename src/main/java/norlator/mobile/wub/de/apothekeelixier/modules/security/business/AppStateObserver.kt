/*
 * Tracks when the app last went to the background and decides on resume whether the user must
 * authenticate again. It registers itself with the process lifecycle, stamps the interaction time
 * on each stop, and combines that stored stamp with two flags that callers set once a prompt
 * finishes.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import norlator.mobile.wub.de.apothekeelixier.commons.logi
import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import org.threeten.bp.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton
/**
 * Class for keeping track of security-relevant app state changes
 * Records the time of moving to background
 */
@Singleton
class AppStateObserver @Inject constructor(private val securityPersistence: SecurityPreferences, private val appPreferences: AppPreferences) : LifecycleObserver {

    private var shouldPromptOnResume = false
    private var promptSuppressed = false

    fun applyAppState(reset: Boolean = false) {
        // With reset, LocalDateTime.MIN is stored, so the next timeout check counts as expired.
        securityPersistence.lastUserInteraction = if (reset) org.threeten.bp.LocalDateTime.MIN else org.threeten.bp.LocalDateTime.now()
    }

    fun setShouldPromptOnResume(shouldPromptOnResume: Boolean) {
        this.shouldPromptOnResume = shouldPromptOnResume
    }

    fun setPromptSuppressed(promptSuppressed: Boolean) {
        this.promptSuppressed = promptSuppressed
    }

    fun shouldRequireAuth(): Boolean {
        val prefs = securityPersistence

        val timeoutSeconds = INTERACTION_TIMEOUT_SECONDS
        val timeSinceInteraction = org.threeten.bp.LocalDateTime.now()
        val interactionExpired = timeSinceInteraction.isAfter(prefs.lastUserInteraction.plus(timeoutSeconds.toLong(), ChronoUnit.SECONDS))

        val noSecurityConfiguration = prefs.pinAttemptCount == 0

        // && binds tighter than ||, so auth is required when 30 seconds have passed and a prompt
        // is due, or the pin attempt count is 0, or promptSuppressed is true. Example: a stop at
        // 10:00:00 and a resume at 10:00:20, with both flags false and a nonzero count, gives
        // false.
        return interactionExpired && shouldPromptOnResume || noSecurityConfiguration || promptSuppressed
    }

    init {
        logi("AppStateManager init")

        // Initialize last interaction timestamp
        applyAppState(true)

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Both flags start true, so the first shouldRequireAuth call returns true.
        this.shouldPromptOnResume = true
        this.promptSuppressed = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onAppCreate() {
        appPreferences.isShouldRefreshPharmacy = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        applyAppState(false)
        // Each stop re-arms the prompt for the next resume.
        shouldPromptOnResume = true
    }

    companion object {
        const val INTERACTION_TIMEOUT_SECONDS = 30
    }
}
