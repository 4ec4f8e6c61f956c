/*
 * Keeps the Home Screen style in memory and keeps it up to date. Both load methods read the
 * pending and current Home Screens from StyleRepository and adopt the pending one when present.
 * They then ask HomeScreenStyleDownloader for a newer style, and a marker it returns is saved as
 * pending for the next load. `disposable`, guarded by `synchronized(this)`, lets only one
 * background refresh run at a time. The Home Screen must be set before any refresh, because the
 * refresh reads its marker.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.observableComputationMain
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenStyleDownloader.DownloadMarker
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenStyleDownloader.StyleUpdateUnavailableException
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreen
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Update manager for Home Screen styles
 */
class HomeScreenManager2 @Inject constructor(private val styleDownloader: HomeScreenStyleDownloader,
                         val styleRepo: StyleRepository,
                         context: Context) {

    /**
     * Null until `getHomeScreen` or a load method sets it; `getStyleRefreshObservable`
     * dereferences it with `!!`.
     */
    private var homeScreen: HomeScreen? = null
    /**
     * Non-null while a background refresh runs; the refresh's own completion or error callback
     * resets it.
     */
    private var disposable: Disposable? = null

    fun getHomeScreen() : HomeScreen {
        if (homeScreen == null) {
            // Loaded lazily from the repository's current marker, so the result is never null.
            homeScreen = styleRepo.loadCurrentHomeScreen()
        }
        return homeScreen!!
    }


    /**
     * Simplified style refresh.
     *
     * Does not allow for retrying or more complex cases - only refreshes once.
     *
     * DO NOT call more than once concurrently - looks at current Home Screen.
     */
    fun loadHomeScreen() : HomeScreen? {

        // Read before `currHs`, because adopting it moves the pending marker into the current
        // slot.
        val newHs = styleRepo.loadUpdatedHomeScreen()
        val currHs = styleRepo.loadCurrentHomeScreen()

        // A pending update wins over the current style; `updateHomeScreen` then promotes it in the
        // repository.
        updateHomeScreen(newHs ?: currHs)

        // Runs in the background; the result only takes effect on a later load.
        startRefresh(newHs?.let{ currHs.marker})

        return homeScreen
    }


    /**
     * Like [loadHomeScreen], but emits the Home Screen once the style refresh has finished.
     */
    fun observeHomeScreen() : Observable<HomeScreen> {

        val newHs = styleRepo.loadUpdatedHomeScreen()
        val currHs = styleRepo.loadCurrentHomeScreen()

        updateHomeScreen(newHs ?: currHs)

        // `map` emits the Home Screen adopted above, not the downloaded one. `defaultIfEmpty`
        // covers a check that completes without any marker.
        return getStyleRefreshObservable(newHs?.let{ currHs.marker})
                .map{ homeScreen!! }
                .defaultIfEmpty(homeScreen) // always emit something.
    }

    private fun updateHomeScreen(newHs: HomeScreen) {
        // Styles are compared by timestamp. For example, in-memory "100" against new "100" returns
        // early, so `applyPendingUpdate` is skipped.
        if (homeScreen != null && homeScreen!!.marker!!.lastModifiedTimestamp == newHs.marker!!.lastModifiedTimestamp) {
            return
        }
        homeScreen = newHs
        styleRepo.applyPendingUpdate()
    }

    private fun startRefresh(currMarker: DownloadMarker?) {

        synchronized(this) {
            // A call while a refresh is already running is skipped rather than queued.
            if (disposable == null) {
                disposable = getStyleRefreshObservable(currMarker)
                        .observableComputationMain()
                        .ignoreElements() // only completion or failure is of interest here
                        .subscribe(
                                NoOpAction,
                                { loge("Failed to refresh Home Screen style", it) }
                        )
            }
        }
    }

    private fun getStyleRefreshObservable(currMarker: DownloadMarker?) : Observable<DownloadMarker> {
        // Checks against the marker of the Home Screen now in memory, which is the style just
        // adopted.
        return styleDownloader.checkForStyleUpdate(homeScreen!!.marker!!)

                // Network or server fail:
                // Treat HTTP codes above 300 and unavailable updates as 'no update', pass on all other exceptions
                .onErrorResumeNext(StyleErrorFallback)

                .doOnNext {
                    AppLog.verbose("Refresh style SUCCESS, updated marker= $it")
                    // The fallback's default marker also reaches this point, so it is stored as
                    // pending too.
                    styleRepo.saveMarker(it)
                }
                .doOnError({
                    AppLog.debug("Refresh style FAILURE, reason= ${it.message}")
                    // Runs only for errors `StyleErrorFallback` passed on; clearing the field lets
                    // the next `startRefresh` subscribe again.
                    synchronized(this) { disposable = null }
                })
                .doOnComplete({
                    AppLog.verbose("Finished style refresh logic.")
                    synchronized(this) { disposable = null }
                })
    }

    /**
     * For example, HTTP 404 becomes the default marker, while exactly 300 or an IOException is
     * re-emitted.
     */
    private object StyleErrorFallback : Function<Throwable, ObservableSource<out DownloadMarker>> {
        override fun apply(e: Throwable): ObservableSource<out DownloadMarker> {
            AppLog.warn("Refresh exception", e)

            if (e is HttpException && e.code() > 300
                    || e is StyleUpdateUnavailableException) {

                return Observable.just(StyleRepository.getDefaultMarker()) // no updates available
            }
            return Observable.error(e)
        }
    }

    /**
     * Completion needs no handling here, because logging and the `disposable` reset happen inside
     * the refresh observable.
     */
    private object NoOpAction : Action { override fun run() { /* Nothing */ } }

}
