/*
 * Drives an AR scanning screen: it downloads AR patterns, parses scanned data-matrix text into
 * medication plan items, saves a drug by pzn before a leaflet opens, and shows a URL briefly. The
 * asynchronous steps run as RxJava subscriptions, and their results go into SingleLiveEvent fields
 * that the screen observes. Errors become string resource ids. Pattern, timer and parse
 * subscriptions each have their own field, so a new call can skip or replace a running one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.viewmodels

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.logw
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.FoundMedicationPlanItems
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.tracking.ScreenTracker
import norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan.ArSetup
import norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan.OnlinePlanItemsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan.PendingDrugSaver
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.ApiNetworkException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import mobile.wub.de.StBartholomaeusApotheke.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ArViewModel @Inject constructor(
    private val preferences: AppPreferences,
    private val downloadPatternsUseCase: ArSetup,
    private val navigateToLeafletUseCase: PendingDrugSaver,
    private val parseDataMatrixUseCase: OnlinePlanItemsUseCase,
    private val drugSearchTrackingManager: ScreenTracker
) : ViewModel(), LifecycleObserver {

    // Events
    val configErrorMessage = SingleLiveEvent<Int>()
    /**
     * Receives string resource ids: nothing found, or no internet when parsing fails with
     * ApiNetworkException.
     */
    val planErrorMessage = SingleLiveEvent<Int>()

    val arState = SingleLiveEvent<ArState>()

    val leafletOpened = SingleLiveEvent<Unit>()
    val leafletFailed = SingleLiveEvent<Unit>()

    val drugItems = SingleLiveEvent<List<Item>>()
    /**
     * Set to the count of PZNs that were not found, and only when that count is above zero.
     */
    val foundItemCount = SingleLiveEvent<Int>()

    private val disposables = CompositeDisposable()
    /**
     * Starts disposed, so the first loadArPatterns call begins a download; while this subscription
     * is not disposed, later calls are skipped.
     */
    private var patternsDisposable: Disposable = Disposables.disposed()
    /**
     * Never checked for isDisposed, only disposed before being replaced, so its initial state
     * gates nothing.
     */
    private var timerDisposable: Disposable = Disposables.empty()
    private var parseDisposable: Disposable = Disposables.empty()

    fun detectDataMatrix(raw: String) {
        logd("detectedDataMatrix $raw")
        // Drops any parse still running, so only the latest scan reaches handleParsedItems.
        parseDisposable.dispose()
        parseDisposable = parseDataMatrixUseCase.start(raw).subscribe(
            Consumer { foundItems -> handleParsedItems(foundItems) },
            ErrorReport("Could not parse the $raw xml in barcode") { error ->
                when (error) {
                    is ApiNetworkException -> {
                        // Only network failures set a message here; other error types set none.
                        planErrorMessage.value = R.string.med_plan_error_no_internet
                    }
                }
            }
        )
        disposables += parseDisposable
    }

    fun loadArPatterns(forceDownload: Boolean) {
        if (patternsDisposable.isDisposed) {
            patternsDisposable = downloadPatternsUseCase.initAr(forceDownload)
                .singleIoMain()
                .subscribe(Consumer<Boolean> {}, Consumer<Throwable> { error ->
                    AppLog.error("Problem with loading ar patterns", error)
                    showConfigLoadError()
                })
        }
    }

    /**
     * Returns true the first time or when forced, and records the tutorial as shown as a side
     * effect. For example, a fresh install returns true and the next unforced call returns false.
     */
    fun shouldDownloadPatterns(forceDownload: Boolean = false): Boolean {
        return if (preferences.isArTutorialShown() && !forceDownload) {
            false
        } else {
            preferences.setArTutorialShown(true)
            true
        }
    }

    /**
     * The pattern and timer subscriptions are disposed directly because they are never added to
     * disposables.
     */
    override fun onCleared() {
        patternsDisposable.dispose()
        timerDisposable.dispose()
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Saves the pzn as a pending drug first; leafletOpened fires only after that save completes,
     * otherwise leafletFailed fires.
     */
    fun navigateToLeaflet(pzn: String) {
        disposables += navigateToLeafletUseCase.saveDrugAsPendingItem(pzn).completableIoMain().subscribe(
            Action {
                drugSearchTrackingManager.trackScanSuccess("")
                leafletOpened.call()
            },
            Consumer<Throwable> {
                logw("Something went wrong when navigating to leaflet $pzn", it)
                leafletFailed.call()
            }
        )
    }

    fun showArUrl(url: String) {
        arState.postValue(ArState.ArUrl(url))
        // Restarting the timer means the URL hides 3 seconds after the latest call, not the first.
        timerDisposable.dispose()
        timerDisposable = Observable.timer(3, TimeUnit.SECONDS).ignoreElements()
            .completableIoMain()
            .subscribe(
                Action {
                    arState.value = ArState.Hidden
                },
                Consumer<Throwable> {
                    loge("Problem with showing url", it)
                }
            )
    }

    fun showConfigLoadError() {
        configErrorMessage.value = R.string.error_loading_ar_configuration
    }

    private fun handleParsedItems(items: FoundMedicationPlanItems) {
        this@ArViewModel.logd("handleParsedItems $items")
        // An empty result is reported as nothing found, even if some PZNs were not found.
        if (items.foundItems.isEmpty()) {
            planErrorMessage.value = R.string.med_plan_error_nothing_found
        } else {
            if (items.pznsNotFoundCount > 0) {
                // For example, with 3 items found and 2 PZNs missing, foundItemCount gets 2 and
                // drugItems gets the 3 items; with 0 missing, foundItemCount is left unset.
                foundItemCount.value = items.pznsNotFoundCount
            }
            drugItems.value = items.foundItems
        }
    }
}
