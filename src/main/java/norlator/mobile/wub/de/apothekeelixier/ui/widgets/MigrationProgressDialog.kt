/*
 * Shows a non-cancelable progress dialog that runs the item migration once a network connection is
 * present. onViewCreated sets the message and wires the settings and retry buttons. After a 500 ms
 * timer it inserts a loading view and calls updateProgressState. That method either shows the
 * no-network message with the button bar, or hides the bar and subscribes to migrate(); success
 * and error both dismiss the dialog. The timer and migration subscriptions are held in two
 * Disposable fields, and onDestroy releases both.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.widgets

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ui.extras.argument
import ui.extras.withArguments
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.events.migration.ItemMigration
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.NetworkUtils
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class MigrationProgressDialog : BaseDialogFragment(R.layout.custom_progress_dialog) {

    /**
     * Both texts come from the fragment arguments under the keys that newInstance stores, so
     * create the dialog through newInstance.
     */
    private val mMessage by argument<String>(MESSAGE_KEY)
    private val mMessageNoWifi by argument<String>(MESSAGE_NO_WIFI_KEY)

    /**
     * Both injected fields are lateinit, so they must be set before updateProgressState runs;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mAppPreferences: AppPreferences

    @Inject
    lateinit var migrationManager: ItemMigration

    /**
     * Starting as empty disposables lets onDestroy and the re-subscribe call dispose even when
     * nothing was subscribed.
     */
    private var viewDisposable: Disposable = Disposables.empty()
    private var migrationDisposable: Disposable = Disposables.empty()


    companion object Factory {
        private const val MESSAGE_KEY = "MESSAGE_KEY"
        private const val MESSAGE_NO_WIFI_KEY = "MESSAGE_NO_WIFI_KEY"

        fun newInstance(message: String,messageNoWifi: String): MigrationProgressDialog {
            return MigrationProgressDialog().withArguments(MESSAGE_KEY to message, MESSAGE_NO_WIFI_KEY to messageNoWifi)
        }
    }

    /**
     * Runs once from the delayed block in onViewCreated and again on each retry tap; the network
     * check picks the shown state.
     */
    private fun updateProgressState() {
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            requireView().findViewById<View>(ViewIds.button_bar_divider).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.button_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.progress_message).text = mMessageNoWifi
        } else {
            requireView().findViewById<View>(ViewIds.button_bar_divider).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.button_layout).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.progress_message).text = mMessage

            // Dropping any earlier subscription first keeps at most one migration subscription
            // alive.
            migrationDisposable.dispose()
            migrationDisposable = migrationManager.migrate().completableIoMain().subscribe({
                AppLog.info("Migration completed!")
                // The flag is cleared only on success; the error path logs and dismisses but
                // leaves it unchanged.
                mAppPreferences.isNeedsApiV2Migration = false
                dismiss()
            }, {
                AppLog.error("Error during migration ", it)
                dismiss()
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewDisposable.dispose()
        migrationDisposable.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // With cancel disabled, back presses and outside taps do not close the dialog; only the
        // dismiss calls in the migration callbacks do.
        isCancelable = false
        requireView().findViewById<TextView>(ViewIds.progress_message).text = mMessage
        requireView().findViewById<TextView>(ViewIds.button_settings).setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
        requireView().findViewById<TextView>(ViewIds.button_retry).setOnClickListener {
            updateProgressState()
        }

        viewDisposable = Completable.complete()
            .delay(500, TimeUnit.MILLISECONDS).completableIoMain().subscribe {
                // Inflated against the content layout for its layout params but not attached, then
                // added at index 0 so the loading view sits above the message; its size is 50 dp
                // in pixels, e.g. 100 px at density 2.0.
                val loadingLayout = LayoutInflater.from(view.context).inflate(R.layout.loadinglayout_loading, requireView().findViewById<LinearLayout>(ViewIds.progress_dialog_layout), false) as FrameLayout
                val dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics).toInt()
                loadingLayout.layoutParams = LinearLayout.LayoutParams(dimension, dimension)
                val content = requireView().findViewById<LinearLayout>(ViewIds.progress_dialog_layout)
                loadingLayout.setBackgroundColor(content.solidColor)
                content.addView(loadingLayout, 0)
                updateProgressState()
            }
    }

}
