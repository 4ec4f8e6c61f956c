/*
 * Shows one pharmacy's details in a dialog: name, address, website, email, phone, directions, a
 * small map with a marker, and subscription actions that depend on the app state. onViewCreated
 * gets PharmacyDetailViewModel and attaches every observer through viewModelInitializer. It then
 * passes the fragment arguments set by newInstance to restoreState. Each bound pharmacy fills the
 * text views and redraws the map preview, which waits for the GoogleMap through a BehaviorSubject.
 * onDestroyView disposes the map and dialog subscriptions and replaces the subject.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.map

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyMarkerFactory
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyScreenNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BrowserLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.ToastHelper
import norlator.mobile.wub.de.apothekeelixier.utils.sendEmail
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_change_pharmacy_details.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.withArguments

class PharmacyDetailsFragment : BaseDialogFragment(R.layout.fragment_change_pharmacy_details) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var screenNavigation: ChangePharmacyScreenNavigation
    @Inject
    lateinit var markerOptionsGenerator: ChangePharmacyMarkerFactory
    @Inject
    lateinit var deviceType: DeviceType
    @Inject
    lateinit var changePharmacyIndividualAppScreen: StandaloneAppDialog

    // Holds the map once it is ready, so the preview can be redrawn for every bound pharmacy
    private var pharmacyMapSubject = BehaviorSubject.create<GoogleMap>()
    /**
     * Holds the subscription returned by showStandaloneAppDialog; it is disposed before a new
     * dialog is shown and again in onDestroyView.
     */
    private var searchDisposable: Disposable = Disposables.empty()
    /**
     * Holds the subscription that draws the map. It is replaced on every showMapPreview call, so
     * only the most recently bound pharmacy is drawn.
     */
    private var mapDisposable: Disposable = Disposables.empty()
    private lateinit var viewModel: PharmacyDetailViewModel

    /**
     * Runs with the view model as receiver. Every observer uses viewLifecycleOwner, so this may
     * only be applied once the view exists, as onViewCreated does, and the observers stop with the
     * view.
     */
    private val viewModelInitializer: PharmacyDetailViewModel.() -> Unit = {
        pharmacy.observe(viewLifecycleOwner, Observer { pharmacy -> bindPharmacy(pharmacy) })

        phoneIntent.observe(viewLifecycleOwner, Observer { (phone, intent) ->
            uiPharmacyPhone2.setVisibleOrGone(phone.isNotBlank())
            // The second phone view shows the number on every device type. The first phone view
            // and the dial action on both views are only set up when deviceType.isPhone.
            uiPharmacyPhone2.text = phone
            if (deviceType.isPhone) {
                listOf(uiPharmacyPhone, uiPharmacyPhone2).forEach {
                    it.setOnClickListener { startActivity(intent) }
                }
                uiPharmacyPhone.setVisibleOrGone(phone.isNotBlank())
            }
        })
        directionsIntent.observe(viewLifecycleOwner, Observer { intent ->
            uiPharmacyDirections.setVisibleOrGone(true)
            // Directions become visible as soon as any intent is emitted; there is no hide path
            // here.
            uiPharmacyDirections.setOnClickListener { startActivity(intent) }
        })
        appState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is PharmacyDetailViewModel.AppState.StandaloneAppAvailableState -> {
                    updateSubscriptionViews()
                    uiPharmacySelectAsNew.setOnClickListener {
                        // Disposing first means repeated taps keep only the latest dialog
                        // subscription. The callback switches the app pharmacy using the customer
                        // number carried by this state.
                        searchDisposable.dispose()
                        searchDisposable = changePharmacyIndividualAppScreen.showStandaloneAppDialog(state.appId) {
                            viewModel.changeAppPharmacy(state.customerNumber)
                        }
                    }
                }
                is PharmacyDetailViewModel.AppState.NoStandAloneAppState -> {
                    updateSubscriptionViews()
                    uiPharmacySelectAsNew.setOnClickListener { viewModel.changeAppPharmacy(state.customerNumber) }
                }
                is PharmacyDetailViewModel.AppState.NoSubscriptionState -> showInterestRequest(state.customerNumber)
                is PharmacyDetailViewModel.AppState.EmptyState -> {
                    // The empty state shows the same layout as a request that was already sent.
                    showInterestSent()
                }
            }
        })
        resubscriptionError.observe(
            viewLifecycleOwner,
            Observer {
                ToastHelper.makeToast(requireContext(), "Could not request cooperation").show()
            }
        )
        changeAppPharmacyError.observe(
            viewLifecycleOwner,
            Observer {
                ToastHelper.makeToast(requireContext(), it.message.orEmpty()).show()
            }
        )
        events.observe(viewLifecycleOwner, Observer {
            // Any event other than the two named ones restarts the app.
            when (it) {
                PharmacyDetailViewModel.PharmacyEvent.GO_BACK -> screenNavigation.hidePharmacyDetails()
                PharmacyDetailViewModel.PharmacyEvent.INTEREST_IN_SUBSCRIPTION_SENT -> showInterestSent()
                else -> screenNavigation.restartApp()
            }
        })
    }

    private fun showInterestSent() {
        // Animates the visibility changes below inside cardContainer.
        TransitionManager.beginDelayedTransition(cardContainer)
        uiPharmacyChangeSubscriptionNotAvailable.setVisibleOrGone(true)
        uiPharmacyChangeSubscriptionAvailable.setVisibleOrGone(false)
        uiChangePharmacyInterestSentThanks.setVisibleOrGone(true)
        uiPharmacyCooperationRequestRoot.setVisibleOrGone(false)
    }

    @SuppressLint("SetTextI18n")
    private fun bindPharmacy(search: PharmacySearch) = search.apply {
        uiPharmacyName.text = name
        uiPharmacyAddress.apply {
            text = "$street $postalCode $city"
            setVisibleOrGone(text.isNotBlank())
        }
        // When homepage is null, the website view is left as it was; it is neither hidden nor
        // cleared.
        homepage?.let { homepage ->
            uiPharmacyWebsite.apply {
                text = homepage
                setVisibleOrGone(text.isNotEmpty())
                setOnClickListener { view -> BrowserLauncher(view.context, homepage).open() }
            }
        }
        // Both email views share visibility and the mail action, but only uiPharmacyEmail2 shows
        // the address text.
        email?.let { email ->
            listOf(uiPharmacyEmail2, uiPharmacyEmail).forEach { emailView ->
                emailView.setVisibleOrGone(email.isNotEmpty())
                emailView.setOnClickListener {
                    sendEmail(it.context, email, "")
                }
            }
            uiPharmacyEmail2.text = email
        }

        showMapPreview(this)
    }

    private fun getMapFragment() =
        childFragmentManager.findFragmentById(R.id.uiChangePharmacyDetailsMap) as SupportMapFragment

    private fun getMapObservable(): Observable<GoogleMap> = pharmacyMapSubject

    private fun showMapPreview(pharmacy: PharmacySearch) {
        // The ready map is pushed into the subject. Because a BehaviorSubject replays its latest
        // value, a map that is already available is drawn right away on subscription.
        getMapFragment().getMapAsync(pharmacyMapSubject::onNext)
        mapDisposable.dispose()
        mapDisposable = getMapObservable().subscribe({ map ->
            map.clear()
            // Masking uiMode keeps only the night bits, so the night map style is applied only
            // when night mode is explicitly on.
            if ((context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context!!, R.raw.map_night_mode_style))
            }
            // Centers on the pharmacy's coordinates at zoom level 15.4, then adds the marker built
            // by the marker factory. clear() above first removes the previous pharmacy's marker.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(pharmacy.latitude, pharmacy.longitude), 15.4f))
            map.addMarker(markerOptionsGenerator.createMarkerOptions(pharmacy))
        }, Throwable::printStackTrace)
    }
    /**
     * Shows the cooperation request panel and hides the thanks message. The request button sends
     * interest for this customer number, and the no-interest button closes the details.
     */
    private fun showInterestRequest(customerNumber: String) {
        TransitionManager.beginDelayedTransition(cardContainer)
        uiPharmacyChangeSubscriptionNotAvailable.setVisibleOrGone(true)
        uiPharmacyChangeSubscriptionAvailable.setVisibleOrGone(false)
        uiPharmacyCooperationRequestRoot.setVisibleOrGone(true)
        uiChangePharmacyInterestSentThanks.setVisibleOrGone(false)
        uiPharmacyRequestInterest.setOnClickListener { _ ->
            viewModel.sendResubscriptionInterest(customerNumber)
        }
        uiPharmacyNoInterest.setOnClickListener { _ ->
            screenNavigation.hidePharmacyDetails()
        }

    }

    /**
     * Swaps to the panel where the pharmacy can be selected, hiding the not-available panel.
     */
    private fun updateSubscriptionViews() {
        uiPharmacyChangeSubscriptionNotAvailable.setVisibleOrGone(false)
        uiPharmacyChangeSubscriptionAvailable.setVisibleOrGone(true)
    }

    override fun onDestroyView() {
        mapDisposable.dispose()
        searchDisposable.dispose()
        // A new subject is created because the old one would replay the GoogleMap of the destroyed
        // view to a recreated one.
        pharmacyMapSubject = BehaviorSubject.create()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enables this fragment's options menu and asks the activity to rebuild its menu.
        setHasOptionsMenu(true)
        activity?.invalidateOptionsMenu()
        themer.applyButtonBackground(uiPharmacySelectAsNew, uiPharmacyRequestInterest)
        // The observers are attached before restoreState runs. When there are no arguments, an
        // empty Bundle is passed instead.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[PharmacyDetailViewModel::class.java].apply(viewModelInitializer)
        viewModel.restoreState(arguments ?: Bundle.EMPTY)
        uiChangePharmacyDetailsClose.setOnClickListener {
            screenNavigation.hidePharmacyDetails()
        }

    }

    companion object {
        /**
         * Stores the pharmacy under "PHARMACY_SEARCH_ARG"; onViewCreated later hands this
         * arguments Bundle to restoreState.
         */
        fun newInstance(pharmacySearch: PharmacySearch) = PharmacyDetailsFragment().withArguments("PHARMACY_SEARCH_ARG" to pharmacySearch)
    }
}
