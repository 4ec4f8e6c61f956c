/*
 * Debug screen that lists issue descriptors from IssueSynchronizer and opens an issue in
 * IssueActivity from a list tap, a typed URL or a picked archive file. Listing and cache clearing
 * share loadDisposable, so starting either one cancels the other's subscription. An archive import
 * runs under importDisposable behind a non-cancelable dialog, and progressDisposable holds that
 * dialog's dismissal. onResume reloads the list from cache, and onDestroyView disposes the load
 * and import subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.observableComputationMain
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptorDebug
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.export.CopyNorlatorIssueToInternalMemoryUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.toast
import java.io.File
import javax.inject.Inject

class DebugKioskFragment : BaseFragment(R.layout.fragment_debug_kiosk) {
    /**
     * Each handle starts as a placeholder, so the dispose-then-reassign pattern below needs no
     * null checks on first use.
     */
    private var importDisposable: Disposable = Disposables.disposed()
    private var loadDisposable: Disposable = Disposables.empty()
    private var progressDisposable: Disposable = Disposables.empty()

    /**
     * Lazy, so one adapter outlives view recreation; a tap opens the tapped descriptor, and
     * activity!! throws if the fragment is detached.
     */
    private val adapter: TypedViewHolderAdapter<IssueDescriptor> by lazy {
        createIssueAdapter { IssueActivity.start(activity!!, it) }
    }

    @Inject
    lateinit var issueManager: IssueSynchronizer

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var copyElixerIssueToInternalMemoryUseCase: CopyNorlatorIssueToInternalMemoryUseCase

    @Inject
    lateinit var norlatorSAFAccess: NorlatorSafAccess

    /**
     * The name comes from uri.hashCode(), so picking the same URI again yields the same path under
     * filesDir.
     */
    private fun cacheFileFor(uri: Uri): File {
        return File(requireActivity().filesDir.absolutePath, "${uri.hashCode()}.tar")
    }

    /**
     * Only READ_REQUEST_ELX starts an import; any other request code falls through and does
     * nothing.
     */
    private fun importIssue(requestCode: Int, uri: Uri) {
        when (requestCode) {
            READ_REQUEST_ELX -> {
                // Disposing a running import also fires its doFinally, which dismisses that
                // import's dialog before the new one is shown.
                importDisposable.dispose()
                // doFinally runs on success, error and disposal alike, so the dialog never
                // outlives the copy; the copied result is wrapped by IssueDescriptorDebug.tgz
                // before opening.
                importDisposable = copyElixerIssueToInternalMemoryUseCase.start(cacheFileFor(uri), uri)
                    .doOnSubscribe { showProgressDialog() }
                    .doFinally { cancelProgressDialog() }
                    .subscribe(
                        { IssueActivity.start(activity!!, IssueDescriptorDebug.tgz(it)) },
                        ErrorReport("Could not copy to internal memory") {
                            it.printStackTrace()
                            toast("Could not copy to internal memory")
                        }
                    )
            }
        }
    }

    private fun showProgressDialog() {
        val dialog = requireActivity().styledAlertDialogBuilder()
            .setCancelable(false)
            .setTitle("Importing to app cache")
            .setView(ProgressBar(requireContext()).apply { isIndeterminate = true })
            .setMessage("Do not go anywhere!")
            .create()
        dialog.show()
        // Disposables.fromAction runs its action at most once, so repeated cancelProgressDialog
        // calls dismiss the dialog only once.
        progressDisposable = Disposables.fromAction { dialog.dismiss() }
    }

    private fun cancelProgressDialog() {
        progressDisposable.dispose()
    }

    /**
     * Items are shown as they arrive; the list is redrawn again on completion, and on
     * error only the spinner is hidden.
     */
    private fun loadIssues(forceReload: Boolean) {
        // Old rows are cleared first; each arriving item is then inserted at size - 1, so the
        // third item lands at index 2.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        requireView().findViewById<LoadingLayout>(ViewIds.loadingLayout).setLoadingVisible(true)
        // This cancels any earlier load or a running refreshCache, whose completion would
        // otherwise start a second reload.
        loadDisposable.dispose()
        loadDisposable = issueManager
            .getIssueDescriptors(forceReload, true).toObservable()
            .observableComputationMain()
            .subscribe(
                { adapter.items.add(it); adapter.notifyItemInserted(adapter.items.size - 1) },
                { logd(throwable = it); requireView().findViewById<LoadingLayout>(ViewIds.loadingLayout).setLoadingVisible(false) },
                { adapter.notifyDataSetChanged(); requireView().findViewById<LoadingLayout>(ViewIds.loadingLayout).setLoadingVisible(false) }
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh list is needed on each view creation because the lazy adapter keeps its items
        // from the previous view.
        adapter.items = mutableListOf()
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(activity)

        requireView().findViewById<Button>(ViewIds.btnRefreshCache).setOnClickListener {
            refreshCache()
        }
        requireView().findViewById<Button>(ViewIds.zuMagazine).setOnClickListener {
            MainActivity.start(requireContext(), getString(NavigationItem.MAGAZINES.titleRes))
        }
        requireView().findViewById<Button>(ViewIds.btnLoadFromUrl).setOnClickListener {
            val url = requireView().findViewById<EditText>(ViewIds.inputIssueUrl).text.toString()
            val issue = IssueDescriptorDebug.url(url)
            IssueActivity.start(activity!!, issue)
        }
        requireView().findViewById<Button>(ViewIds.btnForceRefresh).setOnClickListener {
            loadIssues(forceReload = true)
        }
        requireView().findViewById<Button>(ViewIds.btnLoadFromFile).setOnClickListener {
            norlatorSAFAccess.pickIssueFile()
        }
    }

    /**
     * Fetches the cached descriptors without forcing a reload and deletes each one, with
     * flatMapSingle allowing overlapping deletes. Only after every delete completes is the list
     * cleared and reloaded with forceReload true. A failed delete ends the chain in the error
     * handler, which hides the spinner and skips the reload.
     */
    private fun refreshCache() {
        requireView().findViewById<LoadingLayout>(ViewIds.loadingLayout).setLoadingVisible(true)
        loadDisposable.dispose()
        loadDisposable = issueManager
            .getIssueDescriptors(false, true).toObservable()
            .observableComputationMain()
            .flatMapSingle { issueManager.deleteIssue(it) }
            .subscribe(
                { },
                { logd(throwable = it); requireView().findViewById<LoadingLayout>(ViewIds.loadingLayout).setLoadingVisible(false) },
                { adapter.items.clear(); adapter.notifyDataSetChanged(); loadIssues(forceReload = true) }
            )
    }

    /**
     * Runs on every resume, so returning from IssueActivity replaces the list with a fresh cached
     * load.
     */
    override fun onResume() {
        super.onResume()
        loadIssues(forceReload = false)
    }

    /**
     * Disposing the import here also dismisses its dialog through doFinally.
     */
    override fun onDestroyView() {
        loadDisposable.dispose()
        importDisposable.dispose()
        super.onDestroyView()
    }

    /**
     * A missing Intent or URI reaches importIssue as Uri.EMPTY; resultCode is not consulted, and
     * only requestCode selects the action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (data?.data ?: Uri.EMPTY).let { importIssue(requestCode, it) }
    }

    companion object {
        // Request code whose result carries an issue archive to import
        const val READ_REQUEST_ELX = 159
    }
}
