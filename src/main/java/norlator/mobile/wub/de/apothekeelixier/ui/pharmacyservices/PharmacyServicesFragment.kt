/*
 * Hosts the pharmacy services screen by adding list and detail child fragments into whichever
 * containers the layout provides. It then loads the pharmacy and shows or hides the phone and
 * tablet contact buttons from its callback and email settings. In dual-pane layouts it also
 * listens, only while resumed, for PHARMACY_SERVICE_LIST bus events and forwards each item to the
 * detail fragment. Both subscriptions live in fields and are disposed when the view is destroyed.
 * The event subscription is also rebuilt on every pause and resume.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BusEvent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.AddFragmentDisplay
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models.PharmacyServiceItem
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class PharmacyServicesFragment : BaseFragment(R.layout.fragment_services) {

    /**
     * Field-injected, so reading any of these before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var pharmacyManager: PharmacyManager
    @Inject
    lateinit var eventManager: EventPublisher
    @Inject
    lateinit var navigationHelper: DrawerNavigator2

    /**
     * Evaluated on first read and cached after that. The first read happens in onResume, after
     * onViewCreated, because onPause short-circuits on resumed=false before reaching it.
     */
    private val isInDualPaneMode: Boolean by lazy {
        view?.findViewById<FrameLayout>(ViewIds.details_fragment_container) != null
    }
    /**
     * Both start as empty disposables so dispose() can be called unconditionally before any real
     * subscription exists.
     */
    private var pharmacySubscription: Disposable = Disposables.empty()
    private var eventSubscription: Disposable = Disposables.empty()

    override fun onDestroyView() {
        super.onDestroyView()
        pharmacySubscription.dispose()
        eventSubscription.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachFragments()
        subscribePharmacy()
    }

    override fun getNavigationItem(): NavigationItem = NavigationItem.PHARMACY

    /**
     * Drops the event subscription before the superclass pauses, mirroring onResume, which
     * resubscribes only after super.onResume.
     */
    override fun onPause() {
        AppLog.verbose("onPause()")
        updateEventSubscription(resumed = false)
        super.onPause()
    }

    override fun onResume() {
        AppLog.verbose("onResume()")
        super.onResume()
        updateEventSubscription(resumed = true)
    }

    /**
     * The cast is non-null, so it throws if the container holds no fragment. It is reached only
     * from events received in dual-pane mode, where attachFragments added a detail fragment.
     */
    private fun getDetailsFragment() =
        childFragmentManager.findFragmentById(R.id.details_fragment_container) as PharmacyServicesDetailsFragment

    /**
     * Example: callback disabled and email enabled gives true, so the block shows with only the
     * email button.
     */
    private fun isContactEnabled(details: PharmacyDetails): Boolean {
        // The phone contact block needs callback or email enabled.
        return details.appConfig.callback.enabled || details.appConfig.email.enabled
    }

    /**
     * Each container is checked separately, so a layout without a detail container gets only the
     * list. Passing addToBackstack false keeps back navigation from removing these children.
     */
    private fun attachFragments() {
        if (view?.findViewById<FrameLayout>(ViewIds.list_fragment_container) != null) {
            AddFragmentDisplay(
                childFragmentManager, PharmacyServicesListFragment(), R.id.list_fragment_container,
                addToBackstack = false
            ).show()
        }
        if (view?.findViewById<FrameLayout>(ViewIds.details_fragment_container) != null) {
            AddFragmentDisplay(
                childFragmentManager, PharmacyServicesDetailsFragment(), R.id.details_fragment_container,
                addToBackstack = false
            ).show()
        }
    }

    private fun subscribePharmacy() {
        // Dropping any earlier subscription first keeps repeated calls from leaving two streams
        // updating the same views.
        pharmacySubscription.dispose()
        pharmacySubscription = pharmacyManager.getPharmacy().observableIoMain()
            .subscribe({ pharmacyDetails: PharmacyDetails ->
                // Phone
                view?.findViewById<FrameLayout>(ViewIds.uiServicesPhoneContact)
                    ?.setVisibleOrGone(isContactEnabled(pharmacyDetails))

                // Lookups are null-safe because a layout may lack some of these views, and absent
                // ones are skipped.
                view?.findViewById<AppCompatTextView>(ViewIds.uiServicesPhoneCall)?.apply {
                    setVisibleOrGone(pharmacyDetails.appConfig.callback.enabled)
                    setOnClickListener {
                        navigationHelper.navigate(NavigationItem.CALLBACK, pharmacyDetails)
                    }
                    themer.tintBackgrounds(this)
                }
                view?.findViewById<AppCompatTextView>(ViewIds.uiServicesPhoneEmail)?.apply {
                    setVisibleOrGone(pharmacyDetails.appConfig.email.enabled)
                    setOnClickListener {
                        navigationHelper.navigate(NavigationItem.MAIL, pharmacyDetails)
                    }
                    themer.tintBackgrounds(this)
                }

                // Tablet
                view?.findViewById<FrameLayout>(ViewIds.uiServicesTabletContact)?.apply {
                    // The tablet block depends on email alone, unlike the phone block, which uses
                    // isContactEnabled.
                    setVisibleOrGone(pharmacyDetails.appConfig.email.enabled)
                }
                view?.findViewById<AppCompatTextView>(ViewIds.uiServicesTabletSendEmail)?.apply {
                    setVisibleOrGone(pharmacyDetails.appConfig.email.enabled)
                    setOnClickListener {
                        navigationHelper.navigate(NavigationItem.MAIL, pharmacyDetails)
                    }
                    themer.tintBackgrounds(this)
                }
            }, CallbackConsumer<Throwable>(ErrorReport("Could not load pharmacy")))
    }

    private fun updateEventSubscription(resumed: Boolean) {
        // Always disposes first, then resubscribes only when resumed and in dual-pane mode, so
        // events are ignored while paused or in single-pane layouts.
        eventSubscription.dispose()
        if (resumed && isInDualPaneMode) {
            val errorReport = ErrorReport("Could not process ${BusEvent.EventType.PHARMACY_SERVICE_LIST}")
            // Only PHARMACY_SERVICE_LIST events pass the filter, and delivery moves to the main
            // thread because showItem updates views.
            eventSubscription = eventManager.observeEvents(BusEvent.clazz<PharmacyServiceItem>())
                .filter { itemEvent: BusEvent<PharmacyServiceItem> ->
                    itemEvent.hasType(BusEvent.EventType.PHARMACY_SERVICE_LIST)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { event: BusEvent<PharmacyServiceItem> -> showItem(event.item) },
                    CallbackConsumer<Throwable>(errorReport)
                )
        }
    }

    private fun showItem(item: PharmacyServiceItem) {
        getDetailsFragment().showItem(item)
    }

    companion object {
        /**
         * Creates the fragment without arguments, because its state comes from injection and the
         * loaded pharmacy.
         */
        @JvmStatic
        fun newInstance(): Fragment = PharmacyServicesFragment()
    }
}
