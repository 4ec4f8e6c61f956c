/*
 * Runs a migration step while a non-cancelable, title-less dialog is showing, then reports the
 * outcome to a listener. The host must call setListener before the fragment resumes. onResume
 * starts the migration, and both callbacks read the lateinit listener. Each resume disposes any
 * earlier subscription and starts again, and onPause disposes it. So a pause during a run drops
 * that result, and the next resume runs the migration again. Errors map to one of two string
 * resources: UnknownHostException gives the no-network message, and any other error gives the
 * general problem message.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StringRes
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.AvoMigrationStarter
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import java.net.UnknownHostException
import javax.inject.Inject

class AvoMigrationFragment : BaseDialogFragment() {

    /**
     * Only set through setListener; a callback that fires before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resultListener: AvoMigrationFragmentListener
    @Inject lateinit var migrateAvoUseCase: AvoMigrationStarter
    /**
     * Starts as an already-disposed handle, so startMigration and onPause can call dispose before
     * any run exists.
     */
    private var migrationDisposable: Disposable = Disposables.disposed()

    fun setListener(listener: AvoMigrationFragmentListener) {
        resultListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_avo_migration, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back press and outside touches cannot close the dialog; only the host dismissing it ends
        // it.
        isCancelable = false
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onResume() {
        super.onResume()

        startMigration()
    }

    private fun startMigration() {
        // Dropping the previous subscription first keeps at most one migration running per
        // fragment.
        migrationDisposable.dispose()
        migrationDisposable = migrateAvoUseCase.run().completableIoMain().subscribe(
            {
                resultListener.onAvoMigrationSuccess()
            },
            {
                // a missing network gets its own message
                if(it is UnknownHostException) {
                    resultListener.onAvoMigrationError(R.string.failure_avo_data_migration_message_no_network)
                } else {
                    resultListener.onAvoMigrationError(R.string.failure_avo_data_migration_problem_message)
                }
            }
        )
    }

    override fun onPause() {
        migrationDisposable.dispose()
        super.onPause()
    }

    interface AvoMigrationFragmentListener {
        fun onAvoMigrationSuccess()
        fun onAvoMigrationError(@StringRes message: Int)
    }
}
