/*
 * Shows emergency pharmacies in one of two layouts: phones swap a single list or map child
 * fragment, while tablets show a list sidebar beside a map and add a date label. All data comes
 * from an EmergencyPharmacyViewModel scoped to the host activity; the fragment observes its view
 * mode, search state, date and selected-pharmacy streams and turns each change into fragment
 * swaps, menu updates, toasts or dialogs. The first search comes from the arguments if they hold a
 * location or pharmacy, otherwise from the device location. That path first needs location to be
 * enabled and permission to be granted, and a dialog is shown for whichever is missing.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import ui.extras.hasPermission
import ui.extras.optionalArgument
import ui.extras.toast
import norlator.mobile.wub.de.apothekeelixier.commons.LocationPermissionDialog
import norlator.mobile.wub.de.apothekeelixier.commons.LocationSettingsDialog
import norlator.mobile.wub.de.apothekeelixier.commons.TwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.events.pharmacy.model.PharmacyViewMode
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.LocationNotFoundException
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.EmergencyDetailsPharmacyActivity
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentAnimation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTransition
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.io.IOException
import java.util.Calendar
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_emergency_pharmacy.*
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Also handles the zip field's keyboard search action through onEditorAction.
 */
class EmergencyPharmacyFragment : BaseFragment(R.layout.fragment_emergency_pharmacy), TextView.OnEditorActionListener {


    /**
     * Each disposable holds the subscription of the most recently shown dialog of one kind; all
     * are disposed in onDestroy.
     */
    private var viewDisposable: Disposable = Disposables.empty()
    private var locationDialogDisposable: Disposable = Disposables.empty()
    private var permissionDialogDisposable: Disposable = Disposables.empty()
    /**
     * Read from the arguments under the same key createArguments writes, so both keys must stay in
     * step.
     */
    private val selectedLocation: Location? by optionalArgument<Location>("CURRENT_LOCATION")
    private val selectedEmergencyPharmacy: EmergencyPharmacy? by optionalArgument<EmergencyPharmacy>("CURRENT_EMERGENCY_PHARMACY")
    private var errorDialogDisposable: Disposable = Disposables.empty()



    @Inject lateinit var deviceType: DeviceType
    @Inject lateinit var locationManager: LocationManager

    override fun getNavigationItem(): NavigationItem = NavigationItem.EMERGENCY

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var emergencyPharmacyViewModel: EmergencyPharmacyViewModel

    /**
     * Must run after the view exists, since it observes with viewLifecycleOwner and touches the
     * synthetic views. The view model comes from the activity's provider, so every fragment of
     * that activity that asks with the same factory gets this same instance.
     */
    private fun setupViewModel() {
        emergencyPharmacyViewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory)[EmergencyPharmacyViewModel::class.java]

        if (deviceType.isPhone) {
            emergencyPharmacyViewModel.viewMode.observe(viewLifecycleOwner, Observer<PharmacyViewMode> {
                if (deviceType.isPhone) {
                    // Makes onPrepareOptionsMenu run again, so the menu swaps to the item for the
                    // other mode.
                    activity!!.invalidateOptionsMenu()
                }

                hideKeyboard()
                zip_edit_text.clearFocus()

                // Any mode other than LIST is treated as MAP.
                if (it == PharmacyViewMode.LIST) showListFragment()
                else showMapFragment()
                uiShowResultsOnMap?.isSelected = it == PharmacyViewMode.MAP
            })
        }

        // On Idle the search input is disabled and the loading layout is made visible. The map
        // button is enabled only on SUCCESS. Errors other than the two checked types only switch
        // the layout.
        emergencyPharmacyViewModel.emergencyState.observe(viewLifecycleOwner, Observer<EmergencyState> {
            val searchLayout = searchInput
            val idle = it is EmergencyState.Idle
            searchLayout.isEnabled = !idle

            val loadingLayout = loading_layout
            loadingLayout.setLoadingVisible(idle)

            uiShowResultsOnMap?.isEnabled = it is EmergencyState.SUCCESS

            if (it is EmergencyState.SUCCESS) {
                showPharmacyLayout()
            } else if (it is EmergencyState.ERROR) {
                showPharmacyLayout()
                if (it.error is LocationNotFoundException) {
                    toast(getString(R.string.no_emergency_pharmacy_for_code_found))
                } else if (it.error is IOException) {
                    showErrorDialog()
                }
            }
        })

        // Set before the tablet date observer is registered; LiveData hands this latest value to
        // that observer once it is active, so the label starts on the current day.
        emergencyPharmacyViewModel.date.value = Calendar.getInstance()

        emergencyPharmacyViewModel.phonePharmacies.observe(viewLifecycleOwner, Observer<EmergencyPharmacy> {
            startActivity(EmergencyDetailsPharmacyActivity.createIntent(it, requireContext()))
        })

        if (deviceType.isTablet) {
            emergencyPharmacyViewModel.date.observe(viewLifecycleOwner, Observer<Calendar> {
                val textView = selected_date_text
                // Formats as the day number and a dot, then the long month name in the configured
                // locale, then the year.
                textView.text = "%d. %s %d".format(
                        it[Calendar.DAY_OF_MONTH],
                        it.getDisplayName(Calendar.MONTH, Calendar.LONG, requireContext().resources.configuration.locale),
                        it[Calendar.YEAR])

                setDateDrawable(it)
            })
        } else {
            // Phones search right away, while tablets wait for a date or for the results button.
            emergencyPharmacyViewModel.findPharmacies()
        }

        // Both calls use emergencyPharmacyViewModel, so they must follow its assignment above.
        setupListeners()
        loadInitialPharmacy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Tablets get no menu items; onPrepareOptionsMenu copes with that through findItem's
        // null-safe calls.
        if (deviceType.isPhone) {
            inflater.inflate(R.menu.change_pharmacy, menu)
        }
    }

    override fun onDestroy() {
        viewDisposable.dispose()
        locationDialogDisposable.dispose()
        permissionDialogDisposable.dispose()
        errorDialogDisposable.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading layout is shown before any state arrives; the emergencyState observer sets
        // it from then on.
        setHasOptionsMenu(true)
        val loadingLayout = loading_layout
        loadingLayout.setLoadingVisible(true)

        setupViewModel()
        selected_date_text?.setOnClickListener { showDatePicker() }
        uiShowResultsOnMap?.setOnClickListener { refreshEmergencyList() }

        // The date label exists for tablets only; its click listener above is null-safe for
        // layouts without it.
        selected_date_text.setVisibleOrGone(deviceType.isTablet)
    }

    /**
     * On tablets the button repeats the search, while on phones it swaps between list and map.
     */
    private fun refreshEmergencyList() {
        if (deviceType.isTablet) emergencyPharmacyViewModel.findPharmacies()
        else emergencyPharmacyViewModel.toggleViewMode()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Shows the action that leads to the other mode: "show map" while in list mode, and the
        // reverse.
        val showList = emergencyPharmacyViewModel.isListMode
        menu.findItem(R.id.changePharmacyShowMap)?.isVisible = showList
        menu.findItem(R.id.changePharmacyShowList)?.isVisible = !showList
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.changePharmacyShowList, R.id.changePharmacyShowMap -> {
            hideKeyboard()
            searchInput.clearFocus()
            emergencyPharmacyViewModel.toggleViewMode()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Only the keyboard's search action is consumed; returning false lets other actions take their
     * default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchByZip(); return true
        }
        return false
    }

    /**
     * The picker always opens on today, not on the date the view model holds. The listener is null
     * because the positive button below reads the picker itself.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
                context!!,
                null, //OnDateSetListener
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.setCancelable(true)
        datePickerDialog.setCanceledOnTouchOutside(true)
        // Set to one second before now so earlier days cannot be chosen while today still can.
        datePickerDialog.datePicker.minDate = Calendar.getInstance().timeInMillis - 1000
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_label)) { _, _ ->
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.YEAR, datePickerDialog.datePicker.year)
            calendar.set(Calendar.MONTH, datePickerDialog.datePicker.month)
            calendar.set(Calendar.DAY_OF_MONTH, datePickerDialog.datePicker.dayOfMonth)
            emergencyPharmacyViewModel.onDateSelected(calendar)
        }
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel_label), DismissClickListener(datePickerDialog) )
        datePickerDialog.show()
    }

    /**
     * Called on every SUCCESS or ERROR state, so the methods it calls add fragments only when they
     * are missing.
     */
    private fun showPharmacyLayout() {
        if (deviceType.isTablet) showSplitLayout()
        else showListIfEmpty()
    }

    private fun showListIfEmpty() {
        if (childFragmentManager.findFragmentById(R.id.content_container) == null) {
            // On phones this fires the viewMode observer, which then shows the list fragment.
            emergencyPharmacyViewModel.viewMode.value = PharmacyViewMode.LIST
        }
    }

    private fun showListFragment() {
        // Returns early when the same type is already shown, so repeated mode values do not
        // rebuild it; with no back stack, Back leaves the screen instead of undoing the swap.
        if (contentFragment is EmergencyPharmacyListFragment) return
        ReplaceFragmentDisplay(childFragmentManager, EmergencyPharmacyListFragment(),
                R.id.content_container, addToBackstack = false)
                .show(FragmentTransition.INSTANCE)
    }

    private fun showMapFragment() {
        if (contentFragment is EmergencyPharmacyMapFragment) return
        // The map receives the pharmacy from the arguments, which may be null.
        ReplaceFragmentDisplay(childFragmentManager, EmergencyPharmacyMapFragment.newInstance(selectedEmergencyPharmacy),
                R.id.content_container, addToBackstack = false)
                .show(FragmentTransition.INSTANCE)
    }

    /**
     * Each container is filled only when empty, so later results keep the existing list and map
     * instances.
     */
    private fun showSplitLayout() {
        if (childFragmentManager.findFragmentById(R.id.sidebar_container) == null) {
            ReplaceFragmentDisplay(childFragmentManager, EmergencyPharmacyListFragment(),
                    R.id.sidebar_container, addToBackstack = false)
                    .show(FragmentAnimation.INSTANCE)
        }

        if (childFragmentManager.findFragmentById(R.id.content_container) == null) {
            ReplaceFragmentDisplay(childFragmentManager, EmergencyPharmacyMapFragment.newInstance(selectedEmergencyPharmacy),
                    R.id.content_container, addToBackstack = false)
                    .show(FragmentAnimation.INSTANCE)
        }
    }

    private fun setupListeners() {
        zip_edit_text.setOnEditorActionListener(this)
        zip_edit_text_clear_button.setOnClickListener {
            zip_edit_text.text.clear()
        }
        zip_search_icon.setOnClickListener { searchByZip() }
    }

    private fun searchByZip() {
        // The keyboard is hidden even when the field is empty and no search runs.
        hideKeyboard()
        val zipCode = zip_edit_text.text
        if (zipCode.isNullOrEmpty()) return
        emergencyPharmacyViewModel.searchByZipCode(zipCode.toString())
    }

    private fun setDateDrawable(calendar: Calendar) {
        val textView = selected_date_text
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                calendar.getCalendarIcon(), null)
    }

    private fun Calendar.getCalendarIcon(): Drawable? {
        // The blue icon is used when DateUtils.isHighlighted returns true for this date.
        val iconRes =
                if (!DateUtils.isHighlighted(this))
                    R.drawable.ic_calendarsmall
                else R.drawable.ic_calendarsmall_blue

        return ContextCompat.getDrawable(this@EmergencyPharmacyFragment.context!!, iconRes)
    }

    private fun showLocationDisabledDialog() {
        // The previous dialog's subscription is disposed first, so at most one location-settings
        // dialog is tracked at a time.
        locationDialogDisposable.dispose()
        locationDialogDisposable = LocationSettingsDialog(activity!!,
                onNegative = { _, _ -> loadFallbackPharmacies() }).show()
    }

    private fun showPermissionDeniedDialog() {
        permissionDialogDisposable.dispose()
        permissionDialogDisposable = LocationPermissionDialog(activity!!,
                onNegative = { _, _ -> loadFallbackPharmacies() }).show()
    }

    /**
     * Returns true when it had to show a dialog, meaning callers should not load yet. Location
     * being enabled is checked before permission, so each call shows at most one dialog.
     */
    private fun ensureLocationReady(): Boolean {
        if (!locationManager.isLocationEnabled()) {
            showLocationDisabledDialog()
            return true
        }

        if (!hasLocationPermission()) {
            showPermissionDeniedDialog()
            return true
        }

        return false
    }

    private fun loadPharmaciesIfReady() {
        if (ensureLocationReady()) {
            return
        }
        loadNearbyPharmacies()
    }

    private fun loadNearbyPharmacies() {
        emergencyPharmacyViewModel.loadCurrentLocation()
    }

    private fun loadFallbackPharmacies() {
        emergencyPharmacyViewModel.showEmptyResult()
    }

    override fun onResume() {
        super.onResume()
        // The result is ignored: on each resume this only raises the missing-location dialog and
        // starts no load.
        ensureLocationReady()
    }

    /**
     * The request code and grant results are not inspected; readiness is checked again from the
     * current state, and nearby pharmacies load once both checks pass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        loadPharmaciesIfReady()
    }

    private val contentFragment: Fragment?
    get() = childFragmentManager.findFragmentById(R.id.content_container)

    /**
     * Both fine and coarse location must be granted; either one alone counts as missing.
     */
    private fun hasLocationPermission(): Boolean {
        return requireActivity().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
                requireActivity().hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun loadInitialPharmacy() {
        // Priority order: a passed location wins, then a passed pharmacy, then the device
        // location.
        if (selectedLocation != null) {
            emergencyPharmacyViewModel.onLocationLoaded(selectedLocation!!)
        } else if (selectedEmergencyPharmacy != null) {
            emergencyPharmacyViewModel.showPharmacies(selectedEmergencyPharmacy!!)
        } else {
            loadPharmaciesIfReady()
        }
    }

    private fun showErrorDialog() {
        errorDialogDisposable.dispose()
        errorDialogDisposable = TwoButtonDialog(activity!!,
                onPositive = { _ -> emergencyPharmacyViewModel.findPharmacies() }).show()
    }

    companion object {

        /**
         * @param pharmacy Pharmacy that is selected when the view is opened. If null nearby pharmacies are shown.
         * @param location Location that is used for nearby pharmacies. If null the current location is used. If location is not null, pharmacy is ignored.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(pharmacy: EmergencyPharmacy? = null, location: Location? = null): Fragment =
                EmergencyPharmacyFragment().apply {
                    arguments = createArguments(pharmacy, location)
                }

        private fun createArguments(pharmacy: EmergencyPharmacy?, location: Location?) = Bundle().apply {
            // Null values are left out, so the optionalArgument delegates read null for them.
            pharmacy?.let { putParcelable("CURRENT_EMERGENCY_PHARMACY", it) }
            location?.let { putParcelable("CURRENT_LOCATION", it) }
        }
    }
}
