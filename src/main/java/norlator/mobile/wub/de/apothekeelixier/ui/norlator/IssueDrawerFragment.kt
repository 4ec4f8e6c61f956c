/*
 * Shows the list of issue descriptors in a drawer, reloading it on each resume and on
 * swipe-to-refresh. Items stream in from the synchronizer one at a time and are appended to the
 * adapter. When the stream completes, the number of new issues is posted through the event
 * publisher. If loading fails, a dialog offers to retry or to close the host activity. Both
 * disposables are held so that onDestroyView cancels a pending load and dismisses any open error
 * dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import norlator.mobile.wub.de.apothekeelixier.commons.flowableIoMain
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_issue_list_drawer.*
import mobile.wub.de.StBartholomaeusApotheke.R

class IssueDrawerFragment : BaseFragment(R.layout.fragment_issue_list_drawer) {

	@Inject
	lateinit var issueManager: IssueSynchronizer

	@Inject
	lateinit var deviceType: DeviceType

	@Inject
	lateinit var eventManager: EventPublisher

	private val issuesAdapter by lazy {
		// Tapping an item marks it shown and starts saving it without waiting for the result, then
		// opens it and finishes the host activity.
		createIssueAdapter {
			it.setShown()
			issueManager.updateIssue(it).subscribe()
			IssueActivity.start(activity!!, it, true)
			activity!!.finish()
		}
	}

	private var loadDisposable = Disposables.empty()
	private var errorDisposable = Disposables.empty()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The adapter starts with an empty mutable list, so that loadIssues can clear it and add
		// to it in place.
		issuesAdapter.setItems(ArrayList())

		recycler_view.adapter = issuesAdapter
		recycler_view.layoutManager = LinearLayoutManager(activity)
		swipe_refresh_layout.setOnRefreshListener { loadIssues(true) }
	}

	override fun onResume() {
		super.onResume()
		loadIssues(false)
	}

	override fun onDestroyView() {
		loadDisposable.dispose()
		errorDisposable.dispose()

		super.onDestroyView()
	}

	private fun loadIssues(refresh: Boolean) {
		swipe_refresh_layout.isRefreshing = true
		// Clearing first means a refresh replaces the old entries instead of appending duplicates
		// of them.
		issuesAdapter.items.clear()
		issuesAdapter.notifyDataSetChanged()
		// Cancels any earlier load, so that two streams never add items to the adapter at the same
		// time.
		loadDisposable.dispose()

		// Counted again for each load. For example, five items of which two are new post 2 when
		// the stream completes.
		var newIssuesCount = 0
		loadDisposable = issueManager.getIssueDescriptors(refresh, true).flowableIoMain().subscribe(
				{
					issuesAdapter.items.add(it)
					// The new item is always last, so after the fifth add its position is 4.
					issuesAdapter.notifyItemInserted(issuesAdapter.items.size - 1)

					if (it.isNewIssue)
						newIssuesCount++

				}, {
			swipe_refresh_layout.isRefreshing = false
			AppLog.error("", it)

			val activity = requireActivity()
			val dialog = activity.styledAlertDialogBuilder()
					.setTitle(R.string.issues_drawer_error_loading_issues)
					.setNegativeButton(R.string.cancel_label) { _, _ ->
						this@IssueDrawerFragment.activity!!.finish()
					}
					.setPositiveButton(R.string.alert_dialog_retry) { _, _ ->
						loadIssues(refresh)

					}.show()

			themer.setDialogButtonColorListeners(dialog)

			// Disposing the old handle dismisses an earlier error dialog; the new handle lets
			// onDestroyView dismiss this one.
			errorDisposable.dispose()
			errorDisposable = Disposables.fromAction {
				dialog.dismiss()
			}

		}, {
			swipe_refresh_layout.isRefreshing = false
			issuesAdapter.notifyDataSetChanged()
			eventManager.postNewIssueCount(newIssuesCount)
		}
		)
	}
}
