/*
 * Shows one downloaded issue in a ViewPager with one page per article, and keeps the current
 * reading position across navigation, recreation and audio playback. In onCreate, the pharmacy is
 * loaded first and then flat-mapped into the fetch session's grouped stream, with one group per
 * article key. Each group gets its own subscriber in observeArticleUpdates. A "manifest.json" path
 * attaches the pager adapter and restores positions, and an "article.json" path republishes that
 * article once it is available. When the whole stream completes, navigation requests start being
 * handled. NavigationController is the shared hub: it moves the pager, reports the current
 * position back into positionInfo and articlePosition, and feeds the table of contents dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import norlator.mobile.wub.de.apothekeelixier.commons.ioMain
import norlator.mobile.wub.de.apothekeelixier.commons.logi
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptorDebug
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.AudioEvent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BusEvent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.DoubleTapListener
import norlator.mobile.wub.de.apothekeelixier.ui.commons.GestureListener
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.IssuePagerAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ScreenStateController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.PositionInfo
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.PositionInfoRestorer
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.PositionInfoState
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.views.TableOfContentsDialog
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromBottom
import androidx.viewpager.widget.ViewPager
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.toast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.flowables.GroupedFlowable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subscribers.ResourceSubscriber
import javax.inject.Inject

/**
 * Also acts as the click handler for table of contents entries, whose view tag carries a
 * Widget.NorlatorPosition, and as the dialog's close listener.
 */
class IssueActivity : BaseActivity(), View.OnClickListener, TableOfContentsDialog.DialogCloseListener {

    private var pager: ViewPager? = null
    private var newIssueCountView: TextView? = null
    private var drawerLayout: DrawerLayout? = null
    /**
     * Read from the intent extra in onCreate; when true, a nonzero new-issue count still updates
     * the badge but does not open the drawer.
     */
    private var disableAutoOpenDrawer: Boolean = false
    private var decorView: View? = null
    /**
     * Current position plus saved per-article positions. It is set to an empty default in onCreate
     * before any manifest can arrive, replaced on each emission of observeCurrentPosition, and
     * nulled in onDestroy, so the many !! dereferences rely on that window.
     */
    private var positionInfo: PositionInfo? = null

    /**
     * Holds the article index of the position before the most recent one, because
     * subscribeNavigationPosition copies it out just before replacing positionInfo; the "back"
     * request returns the pager here, and it is saved in the instance state.
     */
    private var articlePosition: Int = 0
    private var gestureDetector: GestureDetectorCompat? = null

    private var pagerAdapter: androidx.fragment.app.FragmentPagerAdapter? = null
    private var tableOfContentsDialog: TableOfContentsDialog? = null

    @Inject lateinit var eventManager: EventPublisher

    @Inject lateinit var mWidgetController: ScreenStateController
    @Inject lateinit var mIssueManager: IssueSynchronizer
    @Inject lateinit var mNavigationController: NavigationController
    @Inject lateinit var mPharmacyManager: PharmacyManager

    private var issueDescriptor: IssueDescriptor? = null
    private var pharmacyDetails: PharmacyDetails? = null
    /**
     * Each stream has its own handle so that re-subscribing disposes only its predecessor;
     * starting from Disposables.empty() lets dispose run safely before the first subscribe.
     */
    private var issueLoadSubscription: Disposable = Disposables.empty()
    /**
     * Collects the per-article subscribers from observeArticleUpdates; it is disposed only in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()
    private var navigationSubscription = Disposables.empty()
    private var navigationPositionSubscription = Disposables.empty()
    private var descriptorSaveSubscription = Disposables.empty()
    private var newIssueCountSubscription = Disposables.empty()
    private var pharmacySubscription = Disposables.empty()
    private var audioStateSubscription = Disposables.empty()

    /**
     * Called with the saved Bundle in restoreState to rebuild the PositionInfo written under
     * "positionInfoState".
     */
    private val positionInfoStateFactory = PositionInfoRestorer()

    /**
     * Because dispatchTouchEvent passes every touch to the gesture detector, a double tap anywhere
     * opens the table of contents; returning true marks the double tap as handled.
     */
    private val doubleTapListener = object : DoubleTapListener() {
        override fun onDoubleTap(event: MotionEvent): Boolean {
            showTableOfContents()
            return true
        }
    }

    private var positionTextView: TextView? = null

    /**
     * True for PREPARING, PLAYING and PAUSED, and false only after STOPPED, so onPause and
     * onResume send the lifecycle toggle whenever playback has not stopped.
     */
    private var audioPlaying: Boolean = false

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun enableImmersiveMode(): View {
        val decorView = window.decorView
        // Sticky immersive fullscreen with hidden navigation bar
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                // The LAYOUT_* flags keep content laid out behind the system bars, so the pages do
                // not resize when the bars slide in during the sticky immersive state.
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // Returned so registerSystemUiListener can keep a reference, which lets onDestroy detach
        // the listener.
        return decorView
    }

    private fun registerSystemUiListener() {
        decorView = enableImmersiveMode()
        // Any change in system UI visibility reapplies the same flags, which returns the window to
        // fullscreen after the bars have been revealed.
        decorView!!.setOnSystemUiVisibilityChangeListener { enableImmersiveMode() }
    }

    private fun subscribePharmacy() {
        // onResume calls this each time, so the previous request is disposed first rather than
        // left running alongside the new one.
        pharmacySubscription.dispose()
        pharmacySubscription = mPharmacyManager.getPharmacy()
                .ioMain()
                .subscribe(Consumer {
                    // Each delivered pharmacy both updates the details and persists the
                    // descriptor, so every resume marks the issue shown and refreshes lastOpened.
                    pharmacyDetails = it
                    saveIssueDescriptor()
                }, Consumer<Throwable> { AppLog.error("Error getting pharmacy ", it) })
    }

    private fun subscribeNewIssueCount() {
        newIssueCountSubscription.dispose()
        newIssueCountSubscription = eventManager.observeEvents(BusEvent.clazz<Int>())
                .filter { it.eventType == BusEvent.EventType.NORLATOR_NEW_ISSUE_COUNT }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // For example, item 3 shows "3" and opens the drawer unless that was disabled;
                    // item 0 sets the text to "0" but hides the badge with INVISIBLE, so the
                    // layout space is kept.
                    val hasCount = it.item != 0
                    newIssueCountView!!.text = "" + it.item
                    newIssueCountView!!.visibility = if (hasCount) View.VISIBLE else View.INVISIBLE
                    if (hasCount && !disableAutoOpenDrawer) {
                        openDrawer()
                    }
                })
    }

    private fun saveIssueDescriptor() {
        // The in-memory descriptor is marked shown and stamped before it is saved; disposing the
        // earlier save leaves only the latest update subscribed.
        issueDescriptor!!.setShown()
        issueDescriptor!!.lastOpened = org.threeten.bp.DateTimeUtils.toDate(org.threeten.bp.Instant.now())
        descriptorSaveSubscription.dispose()
        descriptorSaveSubscription = mIssueManager
                .updateIssue(issueDescriptor!!)
                .subscribe(Consumer {
                })
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The issue is reloaded from the saved parcel; the article index and positions are
            // restored only if that produces a current issue.
            mIssueManager.loadIssue(savedInstanceState.getParcelable(CURRENT_ISSUE_KEY))
            if (mIssueManager.currentIssue != null) {
                articlePosition = savedInstanceState.getInt(LAST_ARTICLE_INDEX_KEY)
                positionInfo = positionInfoStateFactory(savedInstanceState)
                mNavigationController.restorePositions(mIssueManager.currentIssue!!.articleCount, positionInfo!!.position.articlePosition,
                        positionInfo!!.savedPositions)
            }
        }
    }

    /**
     * The group key is the article id used in getArticle, and each element is a pair whose second
     * value is a file path; paths are recognised only by substring.
     */
    fun observeArticleUpdates(grupedObservable: GroupedFlowable<String, Pair<String, String>>) {
        val key = grupedObservable.key
        val resourceSubscriber = object : ResourceSubscriber<Pair<String, String>>() {
            // This flag is kept per group: an "article.json" arrival sets it, and it stays set
            // until the article reports available, so later files in the same group retry the
            // refresh.
            private var refreshPending = false

            override fun onNext(idPathPair: Pair<String, String>) {
                val path = idPathPair.second

                logi("File processing order ${path.split("/").last()} ")

                if (path.contains("manifest.json")) {
                    val articleCount = mIssueManager.currentIssue!!.articleIdList.size
                    // Positions are restored on every manifest arrival, but the adapter is created
                    // once and attached once; on a fresh start positionInfo is (0, empty), so the
                    // pager opens at item 0.
                    mNavigationController.restorePositions(articleCount, positionInfo!!.position.articlePosition, positionInfo!!.savedPositions)
                    if (pagerAdapter == null) {
                        pagerAdapter = IssuePagerAdapter(supportFragmentManager, articleCount, pharmacyDetails)
                    }
                    if (pager!!.adapter == null) {
                        pager!!.adapter = pagerAdapter
                        pager!!.currentItem = positionInfo!!.position.articlePosition
                        // The controller's page listener turns pager swipes into position updates,
                        // which subscribeNavigationPosition then receives.
                        pager!!.setOnPageChangeListener(mNavigationController.createPagerPageListener())
                    }
                    subscribeNavigationPosition()
                } else if (path.contains("article.json")) {
                    refreshPending = true
                }

                if (refreshPending) {
                    // key!! relies on each group having an article id as its key.
                    val article = mIssueManager.currentIssue!!.getArticle(key!!)
                    if (article != null && article.isAvailable()) {
                        AppLog.verbose("Article $key is available on index ${article.articleIndex}. Refreshing article fragment.")
                        mNavigationController.publishArticle(article)
                        mNavigationController.emitCurrentPosition()
                        // Cleared only after a successful publish, so an article that is not yet
                        // available is checked again on the group's next element.
                        refreshPending = false
                    }
                }
            }

            override fun onError(e: Throwable) {
                loge("Article update error", e)
            }

            override fun onComplete() {
            }
        }
        // The subscriber is added to disposables, so onDestroy cancels every article group still
        // running.
        grupedObservable.ioMain().subscribeWith(resourceSubscriber)
        disposables += resourceSubscriber
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The detector only observes the event; normal dispatch still follows, so pager swipes and
        // clicks keep working.
        gestureDetector!!.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun finish() {
        super.finish()
        // The same transition helper runs after finish as in onCreate, so leaving the screen is
        // animated too.
        slideInFromBottom()
    }

    override fun onClick(v: View) {
        // The tag's articlePosition indexes articleIdList, which turns it into an article id;
        // pagePosition is passed through unchanged.
        val pos = v.tag as Widget.NorlatorPosition
        if (pos != null) {
            if (mIssueManager.currentIssue != null) {
                val articleId = mIssueManager.currentIssue!!.articleIdList[pos.articlePosition]
                mNavigationController.requestNavigation(Pair<String, Int>(articleId, pos.pagePosition))
                dismissTableOfContents()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pages scale by the screen's ratio, which the home screen sets only once it is laid
        // out; an issue opened before it (notification, deep link) sets it here. The layout size
        // stays the home screen's own.
        if (isInCorrectOrientation && ScreenScaler.getRatio() == 0f) ScreenScaler.configure(this, deviceType, 0, 0)
        // Applied before setContentView so the opening transition matches the one used in finish.
        slideInFromBottom()
        setContentView(R.layout.activity_issue)

        positionTextView = findViewById(R.id.current_position_tv)
        pager = findViewById(R.id.pager)
        newIssueCountView = findViewById(R.id.text_new_issue_count)
        drawerLayout = findViewById(R.id.drawer_layout)

        findViewById<View>(R.id.btn_issue_list).setOnClickListener { openDrawer() }

        registerSystemUiListener()

        // This default ensures positionInfo is non-null even when there is no saved state or
        // restoreState finds no issue.
        positionInfo = PositionInfo(0, IntArray(0))
        restoreState(savedInstanceState)
        // The session is created before the load chain subscribes to its dst and before
        // downloadIssue receives it, so the activity is listening before the download starts.
        val fetchSession = mIssueManager.createFetchSession()

        mWidgetController.register(this)

        // showLoading runs on subscribe and hideLoading on any termination or dispose; the
        // completion callback subscribes to navigation requests only after every article group has
        // been emitted.
        issueLoadSubscription = mPharmacyManager.getPharmacy()
                .toFlowable()
                .flatMap(Function { pharmacy: PharmacyDetails ->
                    pharmacyDetails = pharmacy
                    fetchSession.dst
                })
                .doOnSubscribe { showLoading() }
                .doFinally(Action { hideLoading() })
                .subscribe(Consumer {
                    observeArticleUpdates(it)
                }, Consumer {
                    loge("Error", it)
                }, Action {
                    subscribeNavigation()
                })

        // Keeps one article page on each side of the current one alive in the pager.
        pager!!.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT)
        disableAutoOpenDrawer = intent.getBooleanExtra(DISABLE_AUTOOPEN_DRAWER_KEY, false)
        issueDescriptor = intent.getParcelableExtra<IssueDescriptor>(ISSUE_DESCRIPTOR_KEY)
        try {
            // If the download throws a RuntimeException, a toast is shown and the activity
            // finishes.
            mIssueManager.downloadIssue(issueDescriptor!!, fetchSession)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            toast("Could not load the issue file")
            finish()
        }

        gestureDetector = GestureDetectorCompat(this, GestureListener())
        // The double-tap listener needs a detector to attach to, so it is set on the detector
        // created here.
        gestureDetector!!.setOnDoubleTapListener(doubleTapListener)

        subscribeNewIssueCount()

        subscribeAudioState()
    }

    /**
     * Cancels every subscription, unregisters from the widget controller, detaches the system UI
     * listener and stops the audio service before dropping view and adapter references.
     */
    override fun onDestroy() {
        navigationPositionSubscription.dispose()
        navigationSubscription.dispose()
        issueLoadSubscription.dispose()
        mWidgetController.unregister(this)
        decorView?.setOnSystemUiVisibilityChangeListener(null)
        NorlatorAudioService.sendStop(this, null)
        newIssueCountSubscription.dispose()
        pharmacySubscription.dispose()
        descriptorSaveSubscription.dispose()
        audioStateSubscription.dispose()
        disposables.dispose()

        pagerAdapter = null
        pager = null
        positionInfo = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (audioPlaying) {
            // Sent only while audio is not stopped; onResume sends the same toggle again, so pause
            // and resume form a pair.
            NorlatorAudioService.sendLifecycleToggle(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Immersive flags and the listener are reapplied on each resume.
        registerSystemUiListener()
        // The pharmacy is fetched on every resume, which in turn saves the descriptor again.
        subscribePharmacy()
        if (audioPlaying) {
            NorlatorAudioService.sendLifecycleToggle(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The issue, the previous article index and the position state are saved; restoreState
        // reads them back with the same keys.
        outState.putParcelable(CURRENT_ISSUE_KEY, mIssueManager.currentIssue)
        outState.putInt(LAST_ARTICLE_INDEX_KEY, articlePosition)
        // positionInfo!! assumes this runs between onCreate and onDestroy, which is when the field
        // is non-null.
        outState.putParcelable("positionInfoState", PositionInfoState(positionInfo!!))
    }

    override fun onTocClosed() {
        dismissTableOfContents()
    }

    /**
     * Does nothing until an issue is loaded, since the dialog needs the article count.
     */
    fun showTableOfContents() {
        if (mIssueManager.currentIssue != null) {
            val articleCount = mIssueManager.currentIssue!!.articleIdList.size
            tableOfContentsDialog = TableOfContentsDialog(this, articleCount, this, this, mNavigationController)
            // The window is made non-focusable while it is shown so that opening the dialog does
            // not bring back the system bars. It then copies the activity's UI visibility flags
            // and becomes focusable again so its entries respond.
            tableOfContentsDialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            tableOfContentsDialog!!.show()
            tableOfContentsDialog!!.window!!
                    .decorView
                    .systemUiVisibility = window.decorView.systemUiVisibility
            tableOfContentsDialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    fun subscribeAudioState() {
        audioStateSubscription.dispose()
        // Only AudioEvent items from the audio bus are handled, and they are processed on the main
        // thread, which keeps audioPlaying consistent with the lifecycle callbacks.
        audioStateSubscription = eventManager.audioBus.toObservable()
                .ofType(AudioEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { audioEvent ->
                    when (audioEvent.state) {
                        NorlatorAudioService.PlaybackState.PREPARING,
                        NorlatorAudioService.PlaybackState.PLAYING,
                        NorlatorAudioService.PlaybackState.PAUSED -> {
                            audioPlaying = true
                        }
                        NorlatorAudioService.PlaybackState.STOPPED -> {
                            audioPlaying = false
                        }
                    }

                }, Consumer<Throwable> { AppLog.error("Error processing \$AudioEvent::class events", it) })
    }

    fun subscribeNavigation() {
        navigationSubscription.dispose()
        navigationSubscription = mNavigationController.observeNavigateRequests()
                .subscribe(Consumer { stringIntegerPair ->
                    val article = mIssueManager.currentIssue!!.getArticle(stringIntegerPair.first)
                    when (stringIntegerPair.first) {
                        "back" -> pager!!.currentItem = articlePosition
                        else -> {
                            // An id with no matching article is ignored; for example, ("a2", 3)
                            // sets a2's selectedPage to 3 and moves the pager to a2's
                            // articleIndex.
                            article ?: return@Consumer
                            article.selectedPage = stringIntegerPair.second
                            pager!!.currentItem = article.articleIndex
                        }
                    }
                }, Consumer<Throwable> { loge("Error during norlator navigation", it) })
    }

    private fun showLoading() {
        findViewById<View>(R.id.issue_loading).visibility = View.VISIBLE
    }

    /**
     * The load stream ends on the download thread, so the indicator is hidden on the main thread.
     */
    private fun hideLoading() {
        runOnUiThread { findViewById<View>(R.id.issue_loading)?.visibility = View.GONE }
    }

    private fun openDrawer() {
        // The drawer opens from the END edge, the same edge used by both the button and the
        // new-issue auto-open.
        drawerLayout!!.openDrawer(GravityCompat.END)
    }

    private fun dismissTableOfContents() {
        // This is a no-op when no dialog is open, so both onClick and onTocClosed can call it
        // freely.
        if (tableOfContentsDialog != null) {
            tableOfContentsDialog!!.dismiss()
            tableOfContentsDialog = null
        }
    }

    private fun subscribeNavigationPosition() {
        navigationPositionSubscription.dispose()
        navigationPositionSubscription = mNavigationController.observeCurrentPosition()
                .subscribe {
                    // The old article index is captured before positionInfo is replaced; this is
                    // what lets "back" return to the previous article. The label reads
                    // article:page, for example "2:5".
                    articlePosition = positionInfo!!.position.articlePosition
                    positionInfo = it
                    positionTextView!!.text = String.format("%d:%d", it.position.articlePosition, it.position.pagePosition)
                }
    }

    /**
     * Holds the intent extra keys and the entry points for building and launching this screen.
     */
    companion object Launcher {

        private val LAST_ARTICLE_INDEX_KEY = "LAST_ARTICLE_INDEX"
        private val CURRENT_ISSUE_KEY = "CURRENT_ISSUE"
        private val DISABLE_AUTOOPEN_DRAWER_KEY = "disable_autoopen_drawer"
        private val ISSUE_DESCRIPTOR_KEY = "iss_descriptor"
        private val OFFSCREEN_PAGE_LIMIT = 1

        @JvmName("getDisableAutoOpenDrawerKey")
        fun getDisableAutoOpenDrawerKey() = DISABLE_AUTOOPEN_DRAWER_KEY

        @JvmName("getIssueDescriptorKey")
        fun getIssueDescriptorKey() = ISSUE_DESCRIPTOR_KEY

        /**
         * JvmOverloads also creates a Java overload without disableAutoOpenDrawer, which then
         * defaults to false.
         */
        @JvmOverloads
        fun start(context: Context, descriptor: IssueDescriptor, disableAutoOpenDrawer: Boolean = false) {
            context.startActivity(createIntent(context, descriptor, disableAutoOpenDrawer))
        }

        fun createIntent(context: Context, descriptor: IssueDescriptor,
                         disableAutoOpenDrawer: Boolean): Intent {
            // The descriptor and the drawer flag are sent under the same keys that onCreate reads
            // back.
            val intent = Intent(context, IssueActivity::class.java)
            val isDebug = descriptor is IssueDescriptorDebug
            intent.putExtra(getIssueDescriptorKey(), descriptor)
            intent.putExtra(getDisableAutoOpenDrawerKey(), disableAutoOpenDrawer)
            return intent
        }


    }
}
