/*
 * Builds the home screen's widgets once the fragment's root view has been measured, then keeps
 * them in step with the view model. A one-time global-layout listener waits for a positive width
 * and height. It then configures screen scaling, gets the view model, binds its observers and
 * starts the pharmacy load. Each pharmacy-details emission rebuilds the whole widget tree through
 * the home-screen manager and stores it in homeView, which the news and offers observers search by
 * id. Widget texts and the issue badge are found by using the widget kind as the view tag.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.devspark.robototextview.widget.RobotoTextView

import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.logi
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenManager
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExpandableItem
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.io.IOException

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_homescreen.*

import mobile.wub.de.StBartholomaeusApotheke.R

class HomeScreenFragment : BaseFragment(R.layout.fragment_homescreen) {
    /**
     * Injected dependencies.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var deviceType: DeviceType

    /**
     * Holds the latest non-null emergency pharmacy; only the emergency observer assigns it.
     */
    var emergencyPharmacy: EmergencyPharmacy? = null

    override fun getNavigationItem(): NavigationItem = NavigationItem.HOMESCREEN

    /**
     * Starts in the already-disposed state.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * A function object, so the layout listener can bind observers to the view model it has just
     * obtained.
     */
    private val viewModelBinder: (HomeScreenViewModel) -> Unit = BindViewModelAction()

    @Inject
    lateinit var homeScreenManager: HomeScreenManager
    /**
     * Root of the widget tree built by setupHomeScreen. It stays null until the first details
     * arrive, so news or offers emitted earlier are not shown.
     */
    private var homeView: View? = null

    /**
     * Assigned only inside the layout listener, so reading it before the first measurement with
     * positive width and height throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: HomeScreenViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val screenWidth = view.measuredWidth
                val screenHeight = view.measuredHeight

                logi("Homescreen measured dimensions w=$screenWidth h=$screenHeight")

                // Early layout passes can report zero; the listener stays registered and tries
                // again, so a pass with w=1080 h=0 is skipped.
                if (screenHeight > 0 && screenWidth > 0) {
                    ScreenScaler.configure(activity, deviceType, screenWidth, screenHeight)
                    viewModel = ViewModelProviders.of(this@HomeScreenFragment, vmFactory).get(HomeScreenViewModel::class.java)
                    // Observers are bound before loadPharmacy so the load's results go to an
                    // already-bound screen.
                    viewModelBinder(viewModel)
                    viewModel.loadPharmacy()
                    // Removing the listener makes setup run once; otherwise each later layout pass
                    // would reconfigure scaling and add a further set of observers.
                    view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Wraps the disposable in a composite and disposes both.
        createDisposables().dispose()

        super.onDestroy()
    }

    private fun createDisposables() = CompositeDisposable(disposable)

    private inner class BindViewModelAction : (HomeScreenViewModel) -> Unit {
        override fun invoke(viewModel: HomeScreenViewModel) = bindViewModel(viewModel)

        private fun bindViewModel(viewModel: HomeScreenViewModel) {
            // Tied to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
            viewModel.news.observe(viewLifecycleOwner, Observer { teaserList ->
                homeView?.findViewById<RecyclerView>(ViewIds.uiMasterWidgetNewsRecycler)?.let { (it.adapter as TypedViewHolderAdapter<Any>).setItems(teaserList) }
                // An empty list hides the whole news section; a non-empty one shows it.
                homeView?.findViewById<ExpandableItem>(ViewIds.uiMasterWidgetNewsExpandable)?.setVisibleOrGone(teaserList.isNotEmpty())
            })

            viewModel.specialOffers.observe(viewLifecycleOwner, Observer { offers ->
                homeView?.findViewById<RecyclerView>(ViewIds.uiMasterWidgetOffersRecycler)?.let { (it.adapter as TypedViewHolderAdapter<Any>).setItems(offers) }
                homeView?.findViewById<ExpandableItem>(ViewIds.uiMasterWidgetOffersExpandable)?.setVisibleOrGone(offers.isNotEmpty())
            })

            viewModel.pharmacyDetails.observe(viewLifecycleOwner, Observer { pharmacy ->
                setupHomeScreen(pharmacy, view!!.measuredHeight, view!!.measuredWidth)
                updateInfoWidget(pharmacy)
            })

            viewModel.emergencyPharmacy.observe(viewLifecycleOwner, Observer { pharmacy ->
                if (pharmacy == null) return@Observer
                setWidgetText(
                    getString(
                        R.string.emergency_widget_text_format,
                        pharmacy.name,
                        pharmacy.street,
                        pharmacy.postalCode,
                        pharmacy.city,
                        pharmacy.phone
                    ),
                    Widget.WidgetKind.EMERGENCY
                )

                emergencyPharmacy = pharmacy
            })

            // The count goes to the badge inside the NORLATOR widget, which is located through its
            // tag.
            viewModel.issueCount.observe(viewLifecycleOwner, Observer { maybeCount ->
                uiHomeScreenMainLayout
                    .findViewWithTag<ViewGroup>(Widget.WidgetKind.NORLATOR)
                    ?.let {
                        it.findViewById<TextView>(R.id.badge_text)?.apply {
                            // The badge is hidden for a null count or a count of exactly 0.
                            // Otherwise it shows the count; for example, 3 shows "3".
                            visibility = if (maybeCount != null && maybeCount != 0L) View.VISIBLE else View.GONE
                            text = "$maybeCount"
                        }
                    }
            })
        }
    }

    /**
     * Shows the services section only when the service catalog is enabled; if the layout has no
     * such view, nothing happens.
     */
    private fun updateServices(homeScreenLayout: View, pharmacyDetails: PharmacyDetails) {
        homeScreenLayout.findViewById<LinearLayout>(ViewIds.uiMasterWidgetServices)?.let {
            it.setVisibleOrGone(pharmacyDetails.appConfig.serviceCatalogItems.enabled)
        }
    }

    /**
     * Fills the INFO widget with the pharmacy's own contact data, using the same format string as
     * the emergency widget.
     */
    private fun updateInfoWidget(pharmacyDetails: PharmacyDetails) {
        setWidgetText(
            getString(
                R.string.emergency_widget_text_format,
                pharmacyDetails.name,
                pharmacyDetails.street,
                pharmacyDetails.postalCode,
                pharmacyDetails.city,
                pharmacyDetails.phone
            ),
            Widget.WidgetKind.INFO
        )
    }

    private fun setupHomeScreen(pharmacy: PharmacyDetails, height: Int, width: Int) {
        try {
            // Clearing comes first so repeated details updates replace the screen instead of
            // stacking copies.
            uiHomeScreenMainLayout.removeAllViews()
            // The manager builds a widget tree fitted to the given space; the parent is passed in
            // for layout purposes, and the tree is attached separately below.
            homeView = homeScreenManager.initHomeScreen(
                pharmacy = pharmacy,
                availableHeight = height,
                availableWidth = width,
                parent = uiHomeScreenMainLayout
            )

            uiHomeScreenMainLayout.addView(homeView)

            // Services visibility is set after the new tree is in place, because the tree was just
            // replaced.
            updateServices(homeView!!, pharmacy)
        } catch (ex: IOException) {
            AppLog.error("Problem with homescreen.json ", ex)
        }
    }

    /**
     * Finds the widget whose tag equals the kind, then its body text view. If the layout, the
     * widget or the text view is missing, the call changes nothing.
     */
    private fun setWidgetText(text: String, kind: Widget.WidgetKind) {
        uiHomeScreenMainLayout
            ?.findViewWithTag<ViewGroup>(kind)
            ?.findViewById<RobotoTextView>(R.id.hs_widget_body_text)
            ?.text = text
    }
}
