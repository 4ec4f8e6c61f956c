/*
 * Base for the app's activities. After Dagger injects the fields in super.onCreate, it checks the
 * screen orientation against the device type and sets the layout passed to the constructor. Only
 * when the orientation already fits does it show the API v2 migration dialog and update the
 * tracker listener. Start and stop hook tracking and the security prompt controller into the
 * visible lifetime. Subclasses can change the orientation check through setupOrientation and the
 * way the layout is placed through setContentLayout.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.CallSuper
import dagger.android.support.DaggerAppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityPromptController
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.StopActivity
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.start.StartActivity
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.MigrationProgressDialog
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

@Suppress("unused", "LeakingThis")
abstract class BaseActivity(private val layoutRes: Int = -1) : DaggerAppCompatActivity() {

    @Inject
    lateinit var trackingManager: TrackingController

    @Inject
    lateinit var themer: ThemeColorizer

    @Inject
    lateinit var securityInvoker: SecurityPromptController

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var mAppPreferences: AppPreferences

    /**
     * Stays null unless assigned; while it is null, acquireIdlingResource and
     * releaseIdlingResource do nothing.
     */
    private var idlingResource: androidx.test.espresso.idling.CountingIdlingResource? = null

    /**
     * <p>Will be set during [onCreate]</p>
     */
    var isInCorrectOrientation = false

    /**
     * <p>Set to true to enable orientation change due to current device settings.
     * otherwise the layout will not be changed due to the orientation of the current device.</p>
     */
    open var allowOrientationChange = true

    /**
     * Must not be read before super.onCreate has injected deviceType, since reading the lateinit
     * property earlier would fail. setupOrientation is the first reader, and after that the value
     * is fixed for the activity's lifetime. The unsynchronized lazy assumes it is read only from
     * the main thread.
     */
    val isTablet: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        deviceType == DeviceType.TABLET
    }

    /**
     * Sets the given layout as content view; open so subclasses can place the layout differently.
     */
    open fun setContentLayout(layoutId: Int) {
        setContentView(layoutId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOrientation()
        if (layoutRes != -1) setContentLayout(layoutRes)
        // In the wrong orientation the migration dialog and the tracker update are skipped, but
        // the layout has already been set and subclass onCreate code still runs after this
        // returns.
        if (!isInCorrectOrientation) return

        if (this !is StartActivity) {
            // The tag lookup stops a recreated activity from stacking a second dialog on top of
            // one the fragment manager already restored.
            if (mAppPreferences.isNeedsApiV2Migration && (supportFragmentManager.findFragmentByTag(MigrationProgressDialog::class.java.simpleName) == null)) {
                MigrationProgressDialog.newInstance(getString(R.string.migration_dialog_msg), getString(R.string.migration_dialog_no_network))
                    .show(supportFragmentManager, MigrationProgressDialog::class.java.simpleName)
            }
        }
        trackingManager.updateTrackerListener(false)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        trackingManager.startTrackingIfEnabled(this)
        // The security prompt is resumed in every activity except these two, while onStop pauses
        // it in all of them, StartActivity and StopActivity included.
        if (this !is StartActivity && this !is StopActivity) {
            securityInvoker.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        securityInvoker.onPause()
    }

    @CallSuper
    protected open fun setupOrientation() {
        // Tablets are expected in landscape, phones in portrait.
        val normalOrientation = if (isTablet) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        val fallbackOrientation = if (isTablet) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // For a tablet held in portrait, normalOrientation is ORIENTATION_LANDSCAPE, so this is
        // false, and with allowOrientationChange set, requestedOrientation becomes
        // SCREEN_ORIENTATION_LANDSCAPE. A phone in portrait gives true, and no orientation is
        // requested.
        isInCorrectOrientation = resources.configuration.orientation == normalOrientation
        logd("Launching ${javaClass.simpleName} isInCorrectOrientation = $isInCorrectOrientation")
        if (allowOrientationChange && !isInCorrectOrientation) {
            // Just switch to the allowed orientation.
            requestedOrientation = fallbackOrientation
        }
    }

    /**
     * Called by a screen once its content is shown; reported to the system as fully drawn.
     */
    fun onContentLoaded() {
        reportFullyDrawn()
    }

    protected fun acquireIdlingResource() {
        idlingResource?.run { this.increment() }
    }

    protected fun releaseIdlingResource() {
        idlingResource?.run { this.decrement() }
    }
}
