/*
 * Screen for exporting an encrypted backup and importing one through the storage access framework.
 * The buttons ask backupSAFAccess to open a file picker, and the chosen file comes back through
 * onActivityResult. From there, onImportResult either starts the backup with the password from the
 * form, or asks for the import password in a dialog and then starts the import. LiveData from
 * DataTransferViewModel enables the buttons, shows the loading overlay, shows toasts and opens the
 * migration dialog once an import succeeds. viewModel is assigned in onViewCreated, so
 * onActivityResult and the observers rely on that having run first.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputLayout
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.LabelledEditText
import norlator.mobile.wub.de.apothekeelixier.ui.commons.RepeatTextViewHelper
import norlator.mobile.wub.de.apothekeelixier.ui.commons.Validator
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.MigrationProgressDialog
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class SettingsExportFragment : BaseFragment(R.layout.fragment_settings_export) {

    @Inject
    lateinit var backupSAFAccess: BackupSafAccess

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: DataTransferViewModel

    /**
     * Holds an action that dismisses the import password dialog currently open; it is replaced for
     * each new dialog and disposed in onDestroy.
     */
    private var pendingDisposable: Disposable = Disposables.empty()

    /**
     * Runs with the view model as receiver; every observer is bound to viewLifecycleOwner and
     * calls requireView, so it may only be invoked once the view exists.
     */
    private val observeViewModel: (DataTransferViewModel).() -> Unit = {
        exportInProgress.observe(viewLifecycleOwner, Observer { locked ->
            with(requireView().findViewById<AppCompatTextView>(ViewIds.encrypt_data_button)) {
                this.isEnabled = locked
            }
        })

        notWorkBeingDone.observe(viewLifecycleOwner, Observer { notWorkBeingDone ->
            with(requireView().findViewById<AppCompatTextView>(ViewIds.search_sd_button)) {
                this.isEnabled = notWorkBeingDone
            }
        })

        workBeingDone.observe(viewLifecycleOwner, Observer { workIsBeingDone ->
            requireView().findViewById<LoadingLayout>(ViewIds.loading_layout).setLoadingVisible(
                workIsBeingDone
            )
        })

        successMessageId.observe(viewLifecycleOwner, Observer { showError(it) })

        errorMessage.observe(viewLifecycleOwner, Observer { errorMessagePair ->
            with(errorMessagePair) {
                // The pair carries a throwable, whose stack trace is printed, and a string
                // resource id, which is shown as a toast.
                first.printStackTrace()
                showToastMessage(second)
            }
        })

        importSucceeded.observe(viewLifecycleOwner, Observer { success ->
            if (success) showMigrationDialog()
        })
    }

    // 517: a file to write the backup to was chosen, 611: a backup file to import was chosen
    private fun onImportResult(requestCode: Int, uri: Uri) {
        // There is no else branch, so any other request code is ignored.
        when (requestCode) {
            // The password is read from the form when the picker returns, so whatever is typed in
            // the field at that moment is used for the backup.
            517 -> viewModel.startBackup(getPassword(), uri)
            611 -> showPasswordDialog(uri)
        }
    }

    private fun showPasswordDialog(uri: Uri) {
        val view = View.inflate(activity, R.layout.dialog_import_password, null)
        val passwordInput = view.findViewById<View>(R.id.input_password) as EditText
        val passwordLayout = view.findViewById<View>(R.id.input_password_layout) as TextInputLayout

        val dialog = view.context.styledAlertDialogBuilder()
            .setTitle(R.string.import_data_password_dialog_title)
            .setView(view)
            .setPositiveButton(R.string.ok_label, null)
            .show()

        // OK is given a null listener in the builder and its click handler is set only after
        // show(), so an empty password leaves the dialog open with an error instead of dismissing
        // it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val password = passwordInput.text.toString()
            if (TextUtils.isEmpty(password)) {
                passwordLayout.error =
                    getString(R.string.import_data_password_notempty)
                return@setOnClickListener
            }
            dialog.dismiss()
            viewModel.startImport(password, uri)
        }
        dialog.show()
        themer.setDialogButtonColorListeners(dialog)

        // Disposing the previous action dismisses any earlier password dialog before the new one
        // is tracked.
        pendingDisposable.dispose()
        pendingDisposable = Disposables.fromAction { dialog.dismiss() }
    }

    /**
     * successMessageId is routed here too, so success messages also hide the keyboard and appear
     * as a toast.
     */
    private fun showError(@StringRes errorMessage: Int) {
        hideKeyboard()
        showToastMessage(errorMessage)
    }

    private fun showToastMessage(@StringRes errorMessage: Int) {
        // When the fragment has no activity, no toast is shown.
        activity?.let {
            Toast.makeText(
                it,
                errorMessage,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun exportWithFileName() {
        trackingManager.trackExport()
        requireView().findViewById<LabelledEditText>(ViewIds.file_name_labelled_edit).let {
            // A null text becomes an empty file name, which is still passed on to
            // requestExportFile.
            val filename = it.text?.toString() ?: ""
            backupSAFAccess.requestExportFile(filename)
        }
    }

    private fun getPassword(): String {
        return requireView().findViewById<LabelledEditText>(ViewIds.password_labelled_edit).let {
            it.text.toString()
        }
    }

    private fun searchSdCard() {
        trackingManager.trackImport()
        backupSAFAccess.requestImportFile()
    }

    private fun showMigrationDialog() {
        val title = getString(R.string.migration_dialog_msg)
        val noNetworkMsg = getString(R.string.migration_dialog_no_network)
        val dialog = MigrationProgressDialog.newInstance(title, noNetworkMsg)
        // fragmentManager!! throws if the fragment is no longer attached when the import result
        // arrives.
        dialog.show(fragmentManager!!, MigrationProgressDialog::class.java.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a password dialog that is still showing when the fragment is destroyed.
        pendingDisposable.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed picker result is dropped here.
        if (resultCode != Activity.RESULT_OK) return
        // A result without a data URI is still routed, using Uri.EMPTY.
        onImportResult(requestCode, data?.data ?: Uri.EMPTY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // factory is injected, so injection must have happened before the view is created.
        viewModel = ViewModelProviders.of(this, factory).get(DataTransferViewModel::class.java)
        viewModel.observeViewModel()
        // Pairs the password field with the repeat field. Both must pass the password rule and be
        // non-empty, and a mismatch shows an error in the password error text.
        RepeatTextViewHelper(
            requireView().findViewById<LabelledEditText>(ViewIds.password_labelled_edit).findViewById(
                R.id.password_edit
            ),
            requireView().findViewById<LabelledEditText>(ViewIds.repeat_password_labelled_edit).findViewById(
                R.id.password_repeat_edit
            )
        ).apply {
            addValidator(
                Validator.PASSWORD,
                R.string.settings_export_password_error
            )
            addValidator(Validator.NOT_EMPTY)
            setMismatchErrorView(
                requireView().findViewById<TextView>(ViewIds.password_error_text),
                R.string.settings_export_different_passwords_error
            )
            // The helper's output is fed into the view model's backupRunningSink.
            setOutput(viewModel.backupRunningSink)
        }
        with(
            view
        ) {
            findViewById<AppCompatTextView>(ViewIds.encrypt_data_button).setOnClickListener {
                exportWithFileName()
            }
            findViewById<AppCompatTextView>(ViewIds.search_sd_button).setOnClickListener {
                searchSdCard()
            }
        }

        // Applies the theme tint to both action buttons after their listeners are set.
        themer.tintBackgrounds(
            requireView().findViewById<AppCompatTextView>(ViewIds.encrypt_data_button),
            requireView().findViewById<AppCompatTextView>(ViewIds.search_sd_button)
        )
    }
}
