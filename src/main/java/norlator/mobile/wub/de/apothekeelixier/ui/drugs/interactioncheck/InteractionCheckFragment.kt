/*
 * Runs the interaction check screen, driven by LiveData from InteractionCheckViewModel2: the legal
 * notice, consent state, check results and selected entries. A history list opens the drug search,
 * and the returned items become a new check through the view model. The result is shown in the
 * history, middle and right panes when the layout has a left pane, and in a separate activity
 * otherwise. Open alert dialogs are kept as disposables so that onDestroyView can close them.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.wub.de.apothekeelixier.commons.TwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.commons.logi
import norlator.mobile.wub.de.apothekeelixier.commons.setGoneOrVisible
import norlator.mobile.wub.de.apothekeelixier.commons.show
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.DuplicateTreatment
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.Interaction
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setWidth
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionCheckResult
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.model.InteractionEntryModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel.InteractionCheckViewModel2
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.SearchScreen
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FadeAnimation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.check_fragment.*

class InteractionCheckFragment :
    BaseFragment(R.layout.check_fragment),
    TermsAndConditionsFragment.Callback,
    InteractionHistoryFragment.Callback,
    DrugSearchFragment.Callback,
    InteractionDetailsFragment.Callback {

    @Inject
    lateinit var modelFactory: ViewModelProvider.Factory

    // True only when the layout contains the left pane. It is read first in onViewCreated and then
    // cached for the life of the fragment instance.
    private val isTablet: Boolean by lazy { uiInteractionLeftPane != null }

    override fun getNavigationItem(): NavigationItem = NavigationItem.INTERACTIONS

    private lateinit var viewModel: InteractionCheckViewModel2
    // Each holds the dismiss action of the dialog last shown. Starting empty means disposing
    // before any dialog exists does nothing.
    private var maxItemsDialogDisposable = Disposables.empty()
    private var itemsDialogDisposable = Disposables.empty()

    override fun onDestroyView() {
        // Closes any dialog still showing so it does not outlive the view.
        maxItemsDialogDisposable.dispose()
        itemsDialogDisposable.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field is set below, before the click listener and refreshConsent run, because those
        // and the dialog callbacks call through this.viewModel.
        val viewModel = ViewModelProviders.of(this, modelFactory)[InteractionCheckViewModel2::class.java]

        // The pair is (accepted, notice): an unaccepted notice opens the terms dialog with that
        // text, and an accepted one hides the overlay.
        viewModel.legalNotice.observe(viewLifecycleOwner, Observer { (accepted, notice) ->
            if (!accepted) showTermsDialog(notice)
            else termsConditionsOverlay.visibility =
                View.GONE
        })

        viewModel.consentGiven.observe(viewLifecycleOwner, Observer {
            termsConditionsOverlay
                .setGoneOrVisible(it)
        })

        viewModel.checkEvents.observe(viewLifecycleOwner, Observer {
            handleInteractionState(it)
        })

        viewModel.interactionEntries.observe(viewLifecycleOwner, Observer { click ->
            showInteractionDetails(click)
            // A null dbId becomes Long.MIN_VALUE, so the history selection gets a value that
            // cannot match a real row.
            onEntryUpdated(click.dbId ?: Long.MIN_VALUE)
        })

        this.viewModel = viewModel

        // Tapping the overlay reloads the notice. The answer comes back through the legalNotice
        // observer, which may open the terms dialog.
        termsConditionsOverlay.setOnClickListener {
            this.viewModel.loadLegalNotice()
        }

        // Results of this call reach the screen only through the observers registered above.
        this.viewModel.refreshConsent()

        showHistoryFragment()
        adjustPaneWidths()

        setNavigationDrawerEnabled(true)
    }

    private fun handleInteractionState(result: InteractionCheckResult) {
        // A new check is highlighted in the history and then shown. The item limit shows a message
        // dialog. A network error offers to retry with the same items.
        when (result) {
            is InteractionCheckResult.InteractionCreated -> {
                onEntryUpdated(result.entry.dbId ?: Long.MIN_VALUE)
                showInteractionDetails(result.entry)
            }
            is InteractionCheckResult.MaxFamsReached -> {
                showMaxItemsDialog(result.errorString)
            }
            is InteractionCheckResult.NetworkError -> {
                showItemsCheckDialog(result.items)
            }
        }
    }

    private fun showItemsCheckDialog(items: List<Item>?) {
        // Disposing first closes the earlier dialog, so at most one retry dialog is open at a
        // time.
        itemsDialogDisposable.dispose()
        itemsDialogDisposable = TwoButtonDialog(
            context!!,
            onPositive = {
                viewModel.createInteractionCheck(items.orEmpty())
            }, onNegative = {
                viewModel.onBackPressed()
            }).show()
    }

    /**
     * Shows detail dialogs like light details or double therapy details on tablet.
     * They are added through the child fragment manager and displayed over the right pane.
     */
    private fun showInRightPane(fragment: Fragment) {
        // Uses TABLET_FRAGMENT_TAG so that removeTabletDialog can later find and remove this
        // fragment. Nothing goes on the back stack, so Back does not step through right-pane
        // contents.
        ReplaceFragmentDisplay(
            childFragmentManager,
            fragment,
            uiInteractionRightPane.id,
            TABLET_FRAGMENT_TAG,
            addToBackstack = false
        ).show(paneTransition)
    }

    private fun showMaxItemsDialog(errorString: String?) {
        // When the view model gives no message, the default string resource is used.
        val dialog = requireActivity().styledAlertDialogBuilder()
            .setMessage(errorString ?: getString(R.string.wwc_max_items_dialog_msg))
            .setPositiveButton(R.string.ok_label, null)
            .create()
        dialog.show()

        // The previous max-items dialog is dismissed only after the new one is shown. The new
        // dismiss action is then kept for the next call or onDestroyView.
        maxItemsDialogDisposable.dispose()
        maxItemsDialogDisposable = Disposables.fromAction { dialog.dismiss() }
    }

    private fun showTermsDialog(notice: String?) {
        // Skips creating another terms dialog if one is already registered under the class-name
        // tag, since legalNotice can emit more than once.
        if (childFragmentManager.findFragmentByTag(TermsAndConditionsFragment::class.java.name) !is TermsAndConditionsFragment) {
            val termsAndConditionsFragment =
                TermsAndConditionsFragment.factory.create(modal = false, content = notice)
            termsAndConditionsFragment.show(childFragmentManager)
        }
    }

    override fun onExistingInteractionCheckSelected(model: InteractionEntryModel) {
        // The selection comes back through interactionEntries, which shows the details and
        // highlights the entry.
        viewModel.onInteractionSelected(model.entry)
    }

    private fun openDrugSearch() {
        // Same duplicate guard as the terms dialog. Here the class-name tag is passed explicitly
        // to show.
        if (childFragmentManager.findFragmentByTag(DrugSearchFragment::class.java.name) !is DrugSearchFragment) {
            DrugSearchFragment.newInstance(SearchScreen.Interaction)
                .show(
                    childFragmentManager,
                    DrugSearchFragment::class.java.name
                )
        }
    }

    /**
     * Creates an interaction check for the returned items.
     */
    override fun onItemsReturned(items: List<Item>) {
        // Drugs without a drug object log as null in this list.
        logi("Creating new check for following items: ${items.map { it.drug?.name }}")
        viewModel.createInteractionCheck(items)
    }

    override fun onNewInteractionCheck() {
        openDrugSearch()
    }

    private val paneTransition get() = if (isTablet) FadeAnimation.INSTANCE else FragmentTags.INSTANCE

    private fun showHistoryFragment() {
        // The history list fills the left pane on a tablet and the checkDetailsFragment container
        // otherwise.
        val containerId = (if (isTablet) uiInteractionLeftPane else checkDetailsFragment).id
        ReplaceFragmentDisplay(
            childFragmentManager, InteractionHistoryFragment(), containerId, addToBackstack = false
        )
            .show(paneTransition)
    }

    /**
     * Divides the view into three panes.
     */
    private fun adjustPaneWidths() {
        if (isTablet) {
            // post defers the work until after layout, when the width is measured. If the layout
            // is gone by then, the width is read as 0.
            uiInteractionsMainLayout!!.post {
                // left, middle and right pane each get a third of the width
                val leftPaneWidth = (uiInteractionsMainLayout?.width ?: 0) / 3
                uiInteractionLeftPane?.setWidth(leftPaneWidth)
                uiInteractionMiddlePane?.setWidth(leftPaneWidth)
                uiInteractionRightPane?.setWidth(leftPaneWidth)
            }
        }
    }

    private fun showInteractionDetails(interaction: InteractionEntry) {
        if (isTablet) {
            val containerId = uiInteractionMiddlePane.id
            val detailsFragment = InteractionDetailsFragment.newInstance(interaction.dbId!!)
            // Any right-pane fragment is removed in the same transaction, so details of the old
            // check do not stay next to the new one.
            ReplaceFragmentDisplay(
                childFragmentManager,
                detailsFragment,
                containerId,
                addToBackstack = false
            ).setBeforeTransaction { it.removeTabletDialog() }.show(
                paneTransition
            )
        } else {
            // Phones get a separate activity, keyed by the entry's database id and name.
            InteractionDetailsActivity.start(context!!, interaction.dbId!!, interaction.name!!)
        }
    }

    override fun onDoubleTreatmentDetails(interaction: DuplicateTreatment) {
        // Each detail callback opens its fragment in the right pane through showInRightPane.
        showInRightPane(DoubleTherapyDetailsDialog.create(interaction, true))
    }

    override fun onSeverity2Details(interaction: Interaction) {
        showInRightPane(Severity2DetailsFragment.newInstance(interaction, asFragment = true))
    }

    override fun onSeverity1Details(interaction: Interaction) {
        showInRightPane(SeverityDetailsFragment.newInstance(interaction, asFragment = true))
    }

    override fun onEntryUpdated(selectedInteractionDbId: Long) {
        // Only the tablet layout highlights the entry. The history fragment is found by its
        // class-name tag, and nothing happens if it is absent.
        if (isTablet) {
            (childFragmentManager.findFragmentByTag(InteractionHistoryFragment::class.java.name) as? InteractionHistoryFragment)?.selectInteraction(
                selectedInteractionDbId
            )
        }
    }

    override fun onInteractionCheckDeleted(model: InteractionEntryModel?) {
        if (this.isTablet) {
            // Both removals are committed in a single transaction, so the right and middle panes
            // clear together.
            childFragmentManager.beginTransaction().apply {
                removeTabletDialog()
                removeDetailsFragment()
            }.commit()
            // If a model is given, its details fill the freed middle pane. On phones the method
            // does nothing.
            model?.let { showInteractionDetails(it.entry) }
        }
    }

    // Passes no argument, so model takes the default declared by the callback interface.
    override fun onInteractionCheckDeletedFromDetails() = onInteractionCheckDeleted()

    override fun onTermsAndConditionsAccepted() {
        // Acceptance is reported to the view model, which decides the new consent state.
        viewModel.onLegalNoticeClicked()
    }

    // Queues removal of the right-pane fragment, if present, without committing. It returns the
    // transaction so calls can be chained.
    private fun FragmentTransaction.removeTabletDialog() = apply {
        childFragmentManager.findFragmentByTag(TABLET_FRAGMENT_TAG)?.let { this.remove(it) }
    }

    private fun FragmentTransaction.removeDetailsFragment() = apply {
        (childFragmentManager.findFragmentByTag(InteractionDetailsFragment::class.java.name) as? InteractionDetailsFragment)
            ?.let { this.remove(it) }
    }

    companion object {
        /**
         * Shared by showInRightPane and removeTabletDialog, so the two must stay in step.
         */
        private const val TABLET_FRAGMENT_TAG = "TABLET_INTERACTION_DIALOG_FRAGMENT_TAG"
    }
}
