/*
 * Shows pharmacies as clustered markers on a Google map and lets the user open one from the map.
 * In onViewCreated the map is requested asynchronously and pushed through a subject, and
 * observeViewModel then wires map listeners and subscribes to LiveData from a view model scoped to
 * the parent fragment. Camera movement reports the visible region to the view model, and the
 * pharmacy lists it emits become cluster items. Search errors and user actions run location checks
 * that open dialogs for location services, permission or a retry. changePharmacyViewModel is only
 * assigned at the end of observeViewModel, so map callbacks must not fire before then.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.Manifest
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.LocationPermissionDialog
import norlator.mobile.wub.de.apothekeelixier.commons.LocationSettingsDialog
import norlator.mobile.wub.de.apothekeelixier.commons.TwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.commons.hasSize
import norlator.mobile.wub.de.apothekeelixier.commons.onGlobalLayout
import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.ClusterMarkerRenderer
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.utils.NetworkUtils
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.hasPermission

class ChangePharmacyMapFragment : BaseFragment(R.layout.fragment_change_pharmacy_map) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigation: ChangePharmacyScreenNavigation

    @Inject
    lateinit var markerGenerator: ChangePharmacyMarkerFactory

    @Inject
    lateinit var locationManager: LocationManager

    private var snackbar: Snackbar? = null

    lateinit var changePharmacyViewModel: ChangePharmacyViewModel
    /**
     * Created in setupMap and used by showPharmacies and the mapReset observer, so both rely on
     * setupMap having run first.
     */
    lateinit var clusterManager: ClusterManager<PharmacySearchClusterItem>

    // region Disposable
    private val disposables = CompositeDisposable()

    /**
     * A PublishSubject does not replay, so only maps emitted after the subscribe call in
     * onViewCreated reach observeViewModel.
     */
    private val mapSubject = PublishSubject.create<GoogleMap>()
    private val googleMap: Observable<GoogleMap> = mapSubject

    /**
     * Each handle tracks the last shown dialog of one kind, and is replaced on every show;
     * disposables.empty() stands for "nothing shown yet".
     */
    private var retryDisposable = Disposables.empty()
    private var locationServicesDisposable = Disposables.empty()
    private var permissionDisposable = Disposables.empty()

    /**
     * Collects the current dialog handles on each call, because the three fields are reassigned
     * and a composite built earlier would hold stale ones.
     */
    private fun createDisposables() = CompositeDisposable().apply {
        addAll(permissionDisposable, locationServicesDisposable, retryDisposable)
    }

    // endregion

    // region Helpers
    private fun hasLocationPermission(): Boolean {
        // Both fine and coarse permission must be granted; either one alone counts as no
        // permission.
        return (this.requireActivity()).hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && this.requireActivity()
            .hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * The plain `as` cast throws if the container holds no fragment or one of another type.
     */
    private fun getMapFragment() = this.childFragmentManager.findFragmentById(R.id.uiChangePharmacyOverViewMap) as SupportMapFragment

    private fun searchPharmacies() {
        this.changePharmacyViewModel.reloadNearbyPharmacies()
    }
    // endregion

    // region Navigation

    private fun showLocationServicesDialog() {
        // Disposing the previous handle first means only the newest dialog of this kind stays
        // tracked for cleanup in onDestroyView.
        this.locationServicesDisposable.dispose()
        this.locationServicesDisposable = LocationSettingsDialog(this.requireActivity()).show()
    }

    private fun showPermissionDialog() {
        this.permissionDisposable.dispose()
        this.permissionDisposable = LocationPermissionDialog(this.requireActivity()).show()
    }

    private fun showRetryDialog() {
        this.retryDisposable.dispose()
        // The second argument runs when the user retries, and it triggers a new nearby search.
        this.retryDisposable = TwoButtonDialog(this.requireActivity(), { this.changePharmacyViewModel.reloadNearbyPharmacies() }).show()
    }

    private fun setupMap(map: GoogleMap) {
        this.requireView().findViewById<View>(ViewIds.uiShowMyPosition).setOnClickListener {
            this.onMyPositionClick()
        }

        // The night map style is applied only when the system UI mode is night; otherwise the map
        // keeps its default style.
        with(this.context!!) {
            when (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_night_mode_style))
                else -> Unit
            }
        }

        val activity = this.activity
        this.clusterManager = ClusterManager<PharmacySearchClusterItem>(activity, map)
            .apply {
                // The renderer delegates single markers and cluster markers to markerGenerator, so
                // marker appearance is defined there rather than here.
                setRenderer(ClusterMarkerRenderer(activity!!, map, this,
                    setupMarker = { clusterItem, markerOptions ->
                        this@ChangePharmacyMapFragment.markerGenerator.updateMarker(markerOptions, clusterItem.pharmacySearch)
                    },
                    setupCluster = { markerOptions, bitmapSnippet ->
                        this@ChangePharmacyMapFragment.markerGenerator.updateMarkerText(markerOptions, bitmapSnippet)
                    }
                ))
                setAlgorithm(com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm<PharmacySearchClusterItem>())
            }
            .also { clusterManager ->
                map.setOnCameraIdleListener(GoogleMap.OnCameraIdleListener {
                    // The first camera idle event only installs the real listener, so the idle
                    // event right after setup is not forwarded; every later idle sends the visible
                    // region to the view model.
                    map.setOnCameraIdleListener(GoogleMap.OnCameraIdleListener {
                        // The projection can be null, and then the event is skipped.
                        val cameraBounds = map.projection?.visibleRegion ?: return@OnCameraIdleListener
                        this.changePharmacyViewModel.onVisibleRegionChanged(cameraBounds)
                    })
                })
                // Returning true consumes the click, so the map does not run its default
                // re-centering on the user's location.
                map.setOnMyLocationButtonClickListener(GoogleMap.OnMyLocationButtonClickListener {
                    true
                })
                map.setOnMapClickListener(GoogleMap.OnMapClickListener {
                    this.hideKeyboard()
                })
                map.setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback {
                    // Loads nearby pharmacies once the map has rendered, but only if none are
                    // present yet and permission is held, so a restored screen does not search
                    // again.
                    if (!this.changePharmacyViewModel.hasPharmacies() && this.hasLocationPermission()) {
                        this.changePharmacyViewModel.reloadNearbyPharmacies()
                    }
                })
                clusterManager.setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener { item ->
                    this.navigation.displayPharmacy(item.pharmacySearch)
                    // Returning true consumes the click, so no default info window or camera move
                    // follows the navigation.
                    true
                })
            }
    }

    private fun moveCameraWhenLoaded(map: GoogleMap, cameraUpdate: CameraUpdate) {
        val loading = this.requireView().findViewById<LoadingLayout>(ViewIds.uiChangePharmacyLoading)
        // If the loading layout has no size yet, the camera move waits for a global layout pass in
        // which the predicate reports a size.
        if (loading.hasSize()) {
            this.clearAndMoveCamera(map, cameraUpdate)
        } else {
            this.requireView().findViewById<LoadingLayout>(ViewIds.uiChangePharmacyLoading).onGlobalLayout({ v -> v.hasSize() }) {
                this.clearAndMoveCamera(map, cameraUpdate)
            }
        }
    }

    private fun showPharmacies(map: GoogleMap, pharmacySearches: List<PharmacySearch>) {
        // Items are cleared first, so an empty list leaves the map with no pharmacy items;
        // redrawing happens later through the mapReset observer's cluster() call.
        this.clusterManager.clearItems()

        if (pharmacySearches.isEmpty()) {
            return // Nothing to display
        }

        this.clusterManager.addItems(
            pharmacySearches.map { PharmacySearchClusterItem(it) }
        )
    }

    @SuppressLint("MissingPermission") // Checked with "hasLocationPermission()"
    private fun observeViewModel(map: GoogleMap) {
        this.setupMap(map)

        // The view model comes from the parent fragment's store, so it is shared with other
        // fragments under the same parent, and initializeBounds runs on every map subscription.
        val viewModel = ViewModelProviders.of(this.requireParentFragment(), this.viewModelFactory)[ChangePharmacyViewModel::class.java]
            .also {
                it.initializeBounds()
            }

        viewModel.pharmacies.observe(this.viewLifecycleOwner, Observer<List<PharmacySearch>> { pharmacies ->
            this.showPharmacies(map, pharmacies)
            // Asks the view model for a reset, whose observer below re-clusters, so the items just
            // added are drawn.
            viewModel.requestMapReset()
        })

        viewModel.loadingMap.observe(this.viewLifecycleOwner, Observer<Boolean> {
            // The my-location layer is on only while loadingMap is true and permission is held,
            // which is the check the SuppressLint above depends on.
            map.isMyLocationEnabled = it && this.hasLocationPermission()
        })

        viewModel.loading.observe(this.viewLifecycleOwner, Observer<Boolean> {
            this.requireView().findViewById<LoadingLayout>(ViewIds.uiChangePharmacyLoading)
                .setLoadingVisible(it)
        })

        viewModel.cameraPosition.observe(this.viewLifecycleOwner, Observer<CameraUpdate> {
            if (it != null) {
                this.moveCameraWhenLoaded(map, it)
            }
        })

        viewModel.nearBySearchError.observe(this.viewLifecycleOwner, Observer<Throwable> {
            if (it != null) {
                // The Boolean result is ignored here; the call only shows the first dialog whose
                // condition fails, or nothing if location, permission and network are all
                // available.
                this@ChangePharmacyMapFragment.ensureLocationReady()
            }
        })

        viewModel.mapReset.observe(this.viewLifecycleOwner, Observer<Unit> {
            if (it != null) {
                this.clusterManager.cluster()
            }
        })

        this.changePharmacyViewModel = viewModel
    }

    private fun clearAndMoveCamera(map: GoogleMap, cameraUpdate: CameraUpdate) {
        // Removes everything drawn on the map before moving, so old markers do not stay at the
        // previous position.
        map.clear()
        map.moveCamera(cameraUpdate)
    }

    // Searches pharmacies if the location is ready
    private fun refreshIfLocationReady() {
        // For example, with permission denied, ensureLocationReady shows a dialog and returns
        // true, so no search starts.
        if (this.ensureLocationReady()) {
            return // Location not ready (we can exit here early)
        }
        this.searchPharmacies()
    }

    // Returns true,  if pharmacy search is not allowed at the moment
    private fun ensureLocationReady(): Boolean {
        // Checks run in a fixed order, location services, then permission, then network, and only
        // the first failing one opens a dialog.
        return when {
            !this.locationManager.isLocationEnabled() -> {
                this.showLocationServicesDialog()
                true
            }
            !this.hasLocationPermission() -> {
                this.showPermissionDialog()
                true
            }
            !NetworkUtils.isNetworkAvailable(this.activity) -> {
                this.showRetryDialog()
                true
            }
            else -> false
        }
    }

    // Returns true,  if pharmacy search is not allowed at the moment
    private fun ensureLocationAvailable(): Boolean {
        // Same as ensureLocationReady but without the network check, so a search may start while
        // offline.
        return when {
            !this.locationManager.isLocationEnabled() -> {
                this.showLocationServicesDialog()
                true
            }
            !this.hasLocationPermission() -> {
                this.showPermissionDialog()
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Always returns false whatever the checks decide.
     */
    private fun onMyPositionClick(): Boolean {
        this.hideSnackbar()

        if (this.ensureLocationAvailable()) {
            return false
        }
        this.searchPharmacies()

        return false
    }

    private fun hideSnackbar() {
        this.snackbar?.dismiss()
    }
    // endregion

    // region Lifecycle
    override fun onDestroyView() {
        // Ends the map subscription and then disposes the three current dialog handles through a
        // fresh composite.
        this.disposables.clear()
        this.createDisposables().clear()

        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With permission granted the search starts directly; otherwise refreshIfLocationReady
        // shows the location services or permission dialog and returns without searching.
        if (this.hasLocationPermission()) {
            this.searchPharmacies()
        } else {
            this.refreshIfLocationReady()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the map fragment, which displays the data
        this.getMapFragment().getMapAsync {
            this.mapSubject.onNext(it)
        }

        // observe map resources
        this.googleMap.subscribe({ map -> this.observeViewModel(map) }, ErrorReport("Cold not load google map")).registerDisposable(this.disposables)
    }
    // endregion

    // region Content provider
    override fun getNavigationItem() = NavigationItem.SETTINGS_RESELECT_APO
    // endregion

    data class PharmacySearchClusterItem(val pharmacySearch: PharmacySearch) : ClusterItem {
        override fun getPosition(): LatLng {
            // The marker position comes from the pharmacy's latitude and longitude; being a data
            // class, two items are equal when their pharmacySearch values are equal.
            return LatLng(this.pharmacySearch.latitude, this.pharmacySearch.longitude)
        }

        override fun getSnippet(): String {
            // The snippet carries the customer number and the title is left empty.
            return this.pharmacySearch.customerNumber
        }

        override fun getTitle(): String {
            return ""
        }
    }

    companion object Factory {
        fun create() = ChangePharmacyMapFragment()
    }
}
