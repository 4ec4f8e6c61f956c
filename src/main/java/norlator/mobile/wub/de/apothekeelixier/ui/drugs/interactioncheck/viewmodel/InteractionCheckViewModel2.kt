/*
 * Drives the interaction check screen. It starts new checks through the create use case and turns
 * their outcome into InteractionCheckResult events on checkEvents. It also reports legal-notice
 * and consent state read from AppPreferences. Each UI action maps to a method that sets one
 * observable field, and tracking calls go with opening an entry and creating a check.
 * Subscriptions are held in one CompositeDisposable that onCleared empties.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.TooManyInteractionCheckItemsException
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionCheckResult
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.CreateInteractionUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class InteractionCheckViewModel2 @Inject constructor(
    private val createInteractionCheckUseCase: CreateInteractionUseCase,
    private val appPreferences: AppPreferences,
    private val navigationHelper: DrawerNavigator2,
    private val trackingManager: TrackingController
) : ViewModel() {
    /**
     * Holds a pair of the stored acceptance flag and the preference text under the legal notice
     * key, set by loadLegalNotice.
     */
    val legalNotice = SingleLiveEvent<Pair<Boolean, String>>()
    val consentGiven = SingleLiveEvent<Boolean>()
    val checkEvents = SingleLiveEvent<InteractionCheckResult>()
    val interactionEntries = SingleLiveEvent<InteractionEntry>()
    private val disposables = CompositeDisposable()

    fun onInteractionSelected(interactionEntry: InteractionEntry) {
        // Tracking fires before the entry is published, on every selection, including repeated
        // selections of the same entry.
        trackingManager.trackInteractionCheckView()
        interactionEntries.value = interactionEntry
    }

    /**
     * Every result or error from the use case is turned into a checkEvents value, and the
     * subscription is stored so onCleared can drop it.
     */
    fun createInteractionCheck(items: List<Item>) {
        disposables +=
            createInteractionCheckUseCase.create(items).subscribe({
                logd("New interaction check: $it")
                trackingManager.trackNewInteractionCheck()
                checkEvents.value = InteractionCheckResult.InteractionCreated(it)
            }, {
                loge("Failed to create interaction check", it)
                // Only the too-many-items exception gets its own message, read from preferences
                // under its key. Any other error becomes NetworkError, holding the same items list
                // that was passed in.
                val event: InteractionCheckResult =
                    when (it) {
                        is TooManyInteractionCheckItemsException ->
                            InteractionCheckResult.MaxFamsReached(
                                errorString = appPreferences.getString("wwc.apps.max_fams")
                            )
                        else ->
                            InteractionCheckResult.NetworkError(
                                items = items
                            )
                    }
                checkEvents.value = event
            })
    }

    override fun onCleared() {
        // clear disposes the running checks but leaves the container usable, unlike the dispose
        // call in the list view model.
        disposables.clear()
        super.onCleared()
    }

    fun onLegalNoticeClicked() {
        // Accepting first means the reload below emits the acceptance flag as it stands after
        // acceptance.
        appPreferences.acceptInteractionConditions()
        loadLegalNotice()
    }

    fun loadLegalNotice() {
        legalNotice.value = (
            appPreferences.isInteractionConditionsAccepted() to
                appPreferences.getString("wwc.legalnotice")
        )
    }

    fun onBackPressed() {
        navigationHelper.showMainScreen()
    }

    fun refreshConsent() {
        // Reads the same flag as loadLegalNotice, but without the notice text.
        consentGiven.value = appPreferences.isInteractionConditionsAccepted()
    }
}
