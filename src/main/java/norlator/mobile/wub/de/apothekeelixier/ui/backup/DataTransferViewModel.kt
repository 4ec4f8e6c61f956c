/*
 * Runs backup export and import as RxJava Completables and publishes their progress and results as
 * LiveData for a screen. Each start call disposes the previous subscription of its kind and wraps
 * the use case so that workBeingDone stays true from subscription until the Completable terminates
 * or is disposed. exportInProgress combines backupRunning, which backupRunningSink feeds, with
 * workBeingDone, and notWorkBeingDone mirrors the inverse of workBeingDone. Outcomes arrive
 * through SingleLiveEvent fields: a success string id, an error paired with a string id, and the
 * migration flag after an import.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.net.Uri
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.backup2.BackupReader
import norlator.mobile.wub.de.apothekeelixier.ui.backup2.BackupWriter
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import io.reactivex.Completable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class DataTransferViewModel @Inject constructor(
    private val backupDataUseCase: BackupWriter,
    private val importDataUseCase: BackupReader,
    private val appPreferences: AppPreferences)
    : ViewModel() {

    /**
     * These start empty so that the first dispose() call in a start method or in onCleared has an
     * object to act on.
     */
    private var backupDisposable = Disposables.empty()
    private var importDisposable = Disposables.empty()

    private val backupRunning = SingleLiveEvent<Boolean>()
    val workBeingDone = SingleLiveEvent<Boolean>()
    val exportInProgress = MediatorLiveData<Boolean>().apply {
        addSource(backupRunning, ExportStateObserver(this, this@DataTransferViewModel))
        addSource(workBeingDone, ImportStateObserver(this, this@DataTransferViewModel))
    }
    val notWorkBeingDone: LiveData<Boolean> = Transformations.map(workBeingDone, InvertBooleanFunction)
    val successMessageId = SingleLiveEvent<Int>()
    val errorMessage = SingleLiveEvent<Pair<Throwable, Int>>()
    val importSucceeded = SingleLiveEvent<Boolean>()
    /**
     * Each Boolean passed to the lambda is written into backupRunning, which drives
     * ExportStateObserver.
     */
    val backupRunningSink = CallbackVerificationListener { running: Boolean -> backupRunning.value = running }

    fun startBackup(password: String, uri: Uri) {
        // Disposing first cancels any backup still running, so a second call never leaves two
        // writers active.
        backupDisposable.dispose()
        backupDisposable = withBusyIndicator(backupDataUseCase.start(password, uri))
            .subscribe({
                successMessageId.value = R.string.settings_export_success_text
            }, {
                errorMessage.value = Pair(it, R.string.settings_export_failed_text)
            })
    }

    override fun onCleared() {
        backupDisposable.dispose()
        importDisposable.dispose()
        super.onCleared()
    }

    fun startImport(password: String, uri: Uri) {
        importDisposable.dispose()
        importDisposable = withBusyIndicator(importDataUseCase.start(password, uri))
            .subscribe({
                successMessageId.value = R.string.settings_export_import_success_text
                // Observers receive the stored API v2 migration flag, not a constant true.
                importSucceeded.value = appPreferences.isNeedsApiV2Migration()
            }, {
                errorMessage.value = Pair(it, R.string.settings_export_import_failed_text)
            })
    }

    /**
     * doFinally runs on completion, error and dispose, so a cancelled run also clears the busy
     * flag.
     */
    private fun withBusyIndicator(completable: Completable): Completable = completable
        .doOnSubscribe {
            workBeingDone.value = true
        }
        .doFinally {
            workBeingDone.value = false
        }

    // Export is shown as in progress only while a backup runs and no other work is being done
    private class ExportStateObserver(
        private val exportInProgress: MediatorLiveData<Boolean>,
        private val viewModel: DataTransferViewModel) : Observer<Boolean> {

        override fun onChanged(backupRunning: Boolean) {
            // Example: backupRunning true while workBeingDone is true gives false. When
            // workBeingDone later turns false, ImportStateObserver recomputes the value as true.
            exportInProgress.value = backupRunning && viewModel.workBeingDone.value != true
        }
    }

    private class ImportStateObserver(
        private val exportInProgress: MediatorLiveData<Boolean>,
        private val viewModel: DataTransferViewModel) : Observer<Boolean> {

        override fun onChanged(workBeingDone: Boolean) {
            // This is the same rule evaluated from the other source, so the merged value is
            // correct whichever input changes last.
            exportInProgress.value = !workBeingDone && viewModel.backupRunning.value == true
        }
    }

    /**
     * notWorkBeingDone uses this to map true to false and false to true.
     */
    private object InvertBooleanFunction: Function<Boolean, Boolean> {
        override fun apply(input: Boolean) = !input
    }
}
