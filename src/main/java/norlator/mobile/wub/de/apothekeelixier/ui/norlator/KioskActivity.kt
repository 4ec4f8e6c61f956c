/*
 * Opens the latest issue straight away. On create it fetches the latest issue descriptor, starts
 * IssueActivity with it and finishes itself; if that fails, it shows a toast and finishes. When
 * showLoadingLayout is true, it hosts a DebugKioskFragment in the loading layout instead of
 * loading. The load is disposed in onDestroy, so its callbacks cannot open an issue after the
 * activity is gone.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import norlator.mobile.wub.de.apothekeelixier.commons.forEachFragment
import norlator.mobile.wub.de.apothekeelixier.commons.ioMain
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_kiosk.*
import mobile.wub.de.StBartholomaeusApotheke.R

class KioskActivity : BaseActivity() {

	@Inject
	lateinit var issueManager: IssueSynchronizer

	private var showLoadingLayout = false
	private var loadDisposable = Disposables.empty()

	companion object {
		@JvmStatic
		fun start(activity: Activity) {
			with(activity) {
				val intent = Intent(this, KioskActivity::class.java)
				startActivity(intent)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// In the wrong orientation it returns before setting any layout or starting a load.
		if (!isInCorrectOrientation)
			return

		setContentView(R.layout.activity_kiosk)

		if (showLoadingLayout) {
			loadingLayout!!.setLoadingVisible(false)

			val currentFragment = supportFragmentManager.findFragmentById(R.id.loadingLayout)

			// The fragment manager restores attached fragments on recreation, so a fragment is
			// added only when none is there yet.
			if (currentFragment == null) {
				val transaction = supportFragmentManager.beginTransaction()
				val fragment = DebugKioskFragment()
				transaction.add(R.id.loadingLayout, fragment)
				transaction.commit()
			}
		} else {
			loadLatestIssue()
		}
	}

	override fun onDestroy() {
		loadDisposable.dispose()
		super.onDestroy()
	}

	private fun loadLatestIssue() {
		// Disposes any earlier load, so that only one subscription can open an issue.
		loadDisposable.dispose()
		loadDisposable = issueManager.getLatestIssueDescriptor(true)
				.ioMain()
				.subscribe({
					IssueActivity.start(this, it)
					finish()
				}, {
					AppLog.error("onError ", it)
					Toast.makeText(this, R.string.cannot_open_norlator_issue, Toast.LENGTH_SHORT).show()
					finish()
				})
	}

	/**
	 * Forwards results that were not canceled to every attached fragment.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (resultCode == Activity.RESULT_CANCELED) {
			return
		}

		// A missing result Intent is replaced with an empty one, so each fragment receives a
		// non-null Intent.
		supportFragmentManager.forEachFragment { fragment ->
			fragment.onActivityResult(requestCode, resultCode, data ?: Intent())
		}
	}
}
