/*
 * Hosts the preorder screen. It passes its options menu to the injected PreorderMenu, starts the
 * preorder navigation and watches the current pharmacy once its view exists. When a pharmacy
 * without preorder support arrives, it shows a no-reservation dialog and a clickable overlay that
 * starts the pharmacy watch again. The single pharmacyDisposable is the state these steps share:
 * each new subscription disposes the previous one, and both view teardown and fragment teardown
 * dispose it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.forEachFragment
import norlator.mobile.wub.de.apothekeelixier.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoReservationDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class PreorderFragment : BaseFragment(R.layout.fragment_preorder) {

    @Inject
    lateinit var preorderMenu: PreorderMenu

    @Inject
    lateinit var getPharmacyWhenPreorderVisibleUseCase: GetPharmacyWhenPreorderVisibleUseCase

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preorderNavigation: PreorderNavigation

    @Inject
    lateinit var getCurrentPharmacyUseCase: PharmacyDetailsLoader

    private var pharmacyDisposable: Disposable = Disposables.empty()

    /**
     * This runs again after onDestroyView has already disposed the subscription; disposing an
     * RxJava Disposable a second time has no effect.
     */
    override fun onDestroy() {
        pharmacyDisposable.dispose()
        super.onDestroy()
    }

    /**
     * The success callback calls requireView, so the subscription has to end together with the
     * view.
     */
    override fun onDestroyView() {
        pharmacyDisposable.dispose()
        super.onDestroyView()
    }

    override fun getNavigationItem(): NavigationItem {
        return preorderNavigation.appNavigation
    }

    override fun onResume() {
        super.onResume()
        // This fragment calls onResume on each child fragment directly, after its own resume.
        childFragmentManager.forEachFragment {
            it.onResume()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        preorderMenu.inflate(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the framework never calls onCreateOptionsMenu or onPrepareOptionsMenu
        // here, so the PreorderMenu would never be inflated.
        setHasOptionsMenu(true)
        // Loading stays on until the pharmacy is known: a pharmacy without preorder arrives in the
        // success callback, one with preorder ends the stream empty.
        setLoading(true)
        subscribePharmacy()
        preorderNavigation.start()
    }

    private fun subscribePharmacy() {
        // The overlay click calls this method again, and disposing first keeps repeated clicks
        // from stacking parallel subscriptions.
        pharmacyDisposable.dispose()
        pharmacyDisposable = getPharmacyWhenPreorderVisibleUseCase
            .getPharmacyWhenVisible()
            .observableIoMain()
            .doOnError { setLoading(false) }
            .subscribe({
                NoReservationDialog.show(childFragmentManager, it.phone, it.email)
                requireView().findViewById<FrameLayout>(ViewIds.uiNoReservationsOverlay)
                    .setVisible()
                requireView().findViewById<FrameLayout>(ViewIds.uiNoReservationsOverlay)
                    .setOnClickListener {
                        // Subscribing again repeats the whole path: on tablets it waits for the
                        // preorder page to be selected, then shows the dialog again if the
                        // pharmacy still has no preorder.
                        subscribePharmacy()
                    }

                setLoading(false)
            },
                ErrorLogConsumer(
                    ErrorReport("Could not get view pager navigation event for preorder.")
                ),
                { setLoading(false) }
            )
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs on every menu prepare so that item visibility reflects the current fragments.
        preorderMenu.onPrepareMenu(menu)
    }
}
