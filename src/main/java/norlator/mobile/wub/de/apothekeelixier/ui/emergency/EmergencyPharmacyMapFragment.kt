/*
 * Shows emergency pharmacies on a Google map as clustered markers and opens a details panel for a
 * selected pharmacy. The map arrives asynchronously from getMapAsync into a BehaviorSubject. Both
 * the one-time setup in subscribeToMap and each successful state update subscribe to it and get
 * the latest map, even after it has arrived. Once the map is ready, the fragment styles it, then
 * either draws the single pharmacy passed as an argument on a phone, or observes the
 * activity-scoped ViewModel for the list and tablet selections. All subscriptions go into one
 * CompositeDisposable, which onDestroyView clears along with the activity-scoped observer.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.ClusterMarkerRenderer
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.map2.GermanyCameraBounds
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.optionalArgument
import ui.extras.withArguments

class EmergencyPharmacyMapFragment : BaseFragment(R.layout.fragment_emergency_map) {
    @Inject internal lateinit var deviceType: DeviceType
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject internal lateinit var markerOptionsGenerator: EmergencyMarkerFactory
    @Inject internal lateinit var germanyCameraUpdate: GermanyCameraBounds

    /**
     * Only observeViewModel assigns this, so on a phone opened with a pharmacy argument it stays
     * null and every viewModel?. call does nothing.
     */
    private var viewModel: EmergencyPharmacyViewModel? = null
    private var viewDisposable: Disposable = Disposables.empty()
    private val disposables = CompositeDisposable()
    /**
     * Read from the arguments under PHARMACY_KEY, as written by newInstance; null selects list
     * mode.
     */
    private var pharmacyArg: EmergencyPharmacy? by optionalArgument(PHARMACY_KEY)

    /**
     * A BehaviorSubject replays its last map to each new subscriber, so subscriptions made after
     * the map is ready still receive it at once.
     */
    private val mapSubject = BehaviorSubject.create<GoogleMap>()
    private val googleMap: Observable<GoogleMap> = mapSubject

    /**
     * Each SUCCESS adds one more subscription to disposables and redraws everything; for example,
     * 3 pharmacies animate to fit their bounds, while 1 jumps there without animation.
     */
    private val stateObserver = Observer<EmergencyState> {
        if (it is EmergencyState.SUCCESS) {
            googleMap.subscribe(
                { map -> showPharmacies(map, it.pharmacies, it.pharmacies.size > 1) },
                ErrorReport("Could not load pharmacies on map")
            ).registerDisposable(disposables)
        }
    }

    /**
     * With two or more pharmacies, the camera fits their bounds with 50 px padding; with one, the
     * bounds collapse to that point, so its center is used at zoom 15.4.
     */
    private fun cameraUpdateFor(pharmacies: List<EmergencyPharmacy>): CameraUpdate {
        val bounds = createBounds(pharmacies)
        return if (pharmacies.size > 1) {
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                SINGLE_MARKER_PADDING
            )
        } else {
            CameraUpdateFactory.newLatLngZoom(bounds.center, ZOOM_NEAR)
        }
    }

    @SuppressLint("MissingPermission")
    private fun observeViewModel(map: GoogleMap) {
        // The ViewModel and stateObserver are scoped to the activity, not this view, so
        // onDestroyView must remove stateObserver itself.
        val lifecycleOwner = activity as LifecycleOwner
        // Uses the activity as the scope, so fragments of the same activity share one ViewModel
        // instance.
        viewModel = activity?.let {
            ViewModelProviders.of(it, viewModelFactory).get(EmergencyPharmacyViewModel::class.java)
        }
        // The earlier call in subscribeToMap runs before viewModel is first assigned and then does
        // nothing, so this is the call that can center on the user the first time.
        centerOnUserLocation(map)
        viewModel?.apply {
            // emergencyState uses the activity as owner and outlives this view; tabletPharmacies
            // uses viewLifecycleOwner and is removed with the view.
            emergencyState.observe(lifecycleOwner, stateObserver)
            tabletPharmacies.observe(viewLifecycleOwner, Observer<EmergencyPharmacy> { pharmacy ->
                showPharmacy(map, pharmacy)
                ErrorReport("Could not display $pharmacy on map")
            })
        }
    }

    private fun moveCamera(map: GoogleMap, location: LatLng) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, ZOOM_NEAR))
    }

    private fun showPharmacy(map: GoogleMap, pharmacy: EmergencyPharmacy) {
        // Draws the one marker and starts an animation towards it, then moves the camera straight
        // to the pharmacy at ZOOM_NEAR and opens its details.
        showPharmacies(map, listOf(pharmacy), useAnimation = true)
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(pharmacy.latitude, pharmacy.longitude), ZOOM_NEAR))
        showDetails(pharmacy)
    }

    @Suppress("LongMethod")
    private fun showPharmacies(map: GoogleMap, pharmacies: List<EmergencyPharmacy>, useAnimation: Boolean) {
        // Removes markers from earlier calls; a new ClusterManager is built every time and
        // replaces the previous camera-idle listener.
        map.clear()
        if (pharmacies.isEmpty()) {
            map.moveCamera(germanyCameraUpdate.getGermanyCameraUpdate())
        }

        val clusterManager = ClusterManager<EmergencyPharmacyClusterItem>(activity, map)
        // Full-size markers are used only on a phone without a pharmacy argument.
        val markerFactory = markerOptionsGenerator.withFullSize(isPhoneWithoutPharmacy)
        clusterManager.renderer = ClusterMarkerRenderer(
            context = context!!,
            googleMap = map,
            clusterManager = clusterManager,
            setupMarker = {
                    clusterItem, markerOptions -> markerFactory.populateMarker(markerOptions, clusterItem.pharmacy)
            }
        )
        map.setOnCameraIdleListener(clusterManager)

        clusterManager.addItems(pharmacies.map { EmergencyPharmacyClusterItem(it) })
        // Returning true marks the click as handled, so only the ViewModel reacts to the
        // selection.
        clusterManager.setOnClusterItemClickListener {
            viewModel?.onPharmacySelected(it.pharmacy)
            true
        }
        // Bounds cannot be built without any points; the Germany overview stays in place
        if (pharmacies.isEmpty()) return
        val cameraUpdate = cameraUpdateFor(pharmacies)
        if (useAnimation) {
            map.animateCamera(cameraUpdate)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    private fun showDetails(pharmacy: EmergencyPharmacy) {
        // Hides the location button, shows the container and swaps in a details fragment without a
        // back stack entry, so Back does not return to the previous details.
        TransitionManager.beginDelayedTransition(requireView().findViewById<LoadingLayout>(ViewIds.loading_layout))
        requireView().findViewById<FloatingActionButton>(ViewIds.uiShowMyPosition)?.setVisibleOrGone(false)
        requireView().findViewById<FrameLayout>(ViewIds.emergency_pharmacy_details_container)
            ?.setVisibleOrGone(true)
        val fragment = EmergencyPharmacyDetailsFragment.newInstance(pharmacy)
        ReplaceFragmentDisplay(
            childFragmentManager,
            fragment,
            R.id.emergency_pharmacy_details_container,
            addToBackstack = false
        ).show(FragmentTags.INSTANCE)
    }

    /**
     * LatLngBounds.Builder.build throws when no point was included, so callers must pass a
     * non-empty list, as showPharmacies checks.
     */
    private fun createBounds(pharmacies: List<EmergencyPharmacy>): LatLngBounds {
        val builder = LatLngBounds.Builder()
        for (latLng in pharmacies.map { LatLng(it.latitude, it.longitude) }) {
            builder.include(latLng)
        }
        return builder.build()
    }

    private val isPharmacyMissing get() = pharmacyArg == null

    private val isPhoneWithoutPharmacy get() = pharmacyArg == null && deviceType.isPhone

    /**
     * On a phone with an argument, the details open first and the marker is placed without
     * animation, and the ViewModel is never observed; on a tablet, the argument is ignored and the
     * ViewModel drives the map.
     */
    private fun chooseInitialView(map: GoogleMap) {
        val pharmacy = pharmacyArg
        if (deviceType.isPhone && pharmacy != null) {
            showDetails(pharmacy)
            showPharmacies(map, listOf(pharmacy), useAnimation = false)
        } else {
            observeViewModel(map)
        }
    }

    private fun centerOnUserLocation(map: GoogleMap) {
        val userLocation = viewModel?.location?.value
        if (userLocation != null) {
            moveCamera(map, LatLng(userLocation.latitude, userLocation.longitude))
        }
    }

    private fun configureMap(map: GoogleMap) {
        // Masks uiMode down to its night bits before comparing, because the same field also holds
        // the UI mode type.
        val uiMode = context!!.resources.configuration.uiMode
        if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context!!, R.raw.map_night_mode_style))
        }
        setupLocationButton()
        // The platform my-location button is turned off; the floating button from
        // setupLocationButton takes its place.
        map.uiSettings.isMyLocationButtonEnabled = false
        hideDetailsPanel()
        // On a tablet, a map tap closes the details and brings back the location button; on a
        // phone, it only hides the keyboard.
        map.setOnMapClickListener {
            if (deviceType.isTablet) {
                view?.findViewById<FloatingActionButton>(ViewIds.uiShowMyPosition)
                    ?.setVisibleOrGone(true)
                hideKeyboard()
                hideDetailsPanel()
            } else {
                hideKeyboard()
            }
        }
    }

    private fun hideDetailsPanel() {
        TransitionManager.beginDelayedTransition(requireView().findViewById<LoadingLayout>(ViewIds.loading_layout))
        requireView().findViewById<FrameLayout>(ViewIds.emergency_pharmacy_details_container)!!
            .setVisibleOrGone(false)
    }

    private fun getMapFragment(): SupportMapFragment {
        // The layout must host a SupportMapFragment in this container, or the cast throws.
        return childFragmentManager.findFragmentById(R.id.map_fragment_container) as SupportMapFragment
    }

    private fun subscribeToMap() {
        // Because the subject replays, calling getMapAsync before subscribing does not lose the
        // map.
        getMapFragment().getMapAsync { mapSubject.onNext(it) }
        googleMap.subscribe({
            configureMap(it)
            centerOnUserLocation(it)
            chooseInitialView(it)
        }, ErrorReport("Cold not load google map")).registerDisposable(disposables)
    }

    private fun setupLocationButton() {
        view?.findViewById<FloatingActionButton>(ViewIds.uiShowMyPosition)?.setOnClickListener {
            viewModel?.loadCurrentLocation()
        }
        // Shown only in list mode, when no pharmacy argument was given.
        view?.findViewById<FloatingActionButton>(ViewIds.uiShowMyPosition)?.setVisibleOrGone(isPharmacyMissing)
    }

    override fun onDestroyView() {
        // Must be removed by hand, since it was registered against the activity lifecycle.
        viewModel?.emergencyState?.removeObserver(stateObserver)
        // clear rather than dispose keeps the CompositeDisposable usable for the next view, since
        // a disposed one rejects new additions.
        disposables.clear()
        viewDisposable.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToMap()
    }

    /**
     * Adapts a pharmacy to the clustering library; its position comes from the pharmacy
     * coordinates, and equality follows the wrapped pharmacy.
     */
    private data class EmergencyPharmacyClusterItem(val pharmacy: EmergencyPharmacy) : ClusterItem {
        override fun getPosition() = LatLng(pharmacy.latitude, pharmacy.longitude)

        override fun getTitle(): String = ""

        override fun getSnippet(): String = ""
    }

    companion object {
        private const val PHARMACY_KEY = "PHARMACY_KEY"
        private const val ZOOM_NEAR = 15.4f
        private const val SINGLE_MARKER_PADDING = 50
        /**
         * Passing null opens the map in list mode, which observes the ViewModel.
         */
        fun newInstance(pharmacy: EmergencyPharmacy?) =
            EmergencyPharmacyMapFragment().withArguments(
                PHARMACY_KEY to pharmacy
            )
    }
}
