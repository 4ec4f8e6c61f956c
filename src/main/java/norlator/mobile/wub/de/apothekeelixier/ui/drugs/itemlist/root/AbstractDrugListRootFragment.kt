/*
 * Hosts a drug list and, when the layout has a details container, a details pane, both as child
 * fragments. When the view is created, the list from getDrugListFragment is added once into the
 * list container, and the details pane is reset to the new-drug placeholder. openDrugDetails then
 * shows an item in that pane, or starts DrugDetailsActivity when there is no pane. Photo and note
 * callbacks from the details fragments refresh the list. The device type picks the transition
 * factory for both containers, so deviceType must be injected before the view is created.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.BaseDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.NoteDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.PhotoDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugFragmentNavigator
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FadeAnimation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentAnimation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.rating.RatingDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

abstract class AbstractDrugListRootFragment(
        @LayoutRes layoutResId: Int = R.layout.fragment_reminders,
        private val editable: Boolean = true
) : BaseFragment(layoutResId),
        PhotoDetailsFragment.Callback,
        NoteDetailsFragment.Callback,
        DrugDetailsFragment.Callback {

    /**
     * Read by both factory getters on every access; as a lateinit it throws if it is used before
     * injection.
     */
    @Inject
    internal lateinit var deviceType: DeviceType

    /**
     * Recomputed on each access: tablets get FragmentAnimation.INSTANCE and other devices get
     * FragmentTags.INSTANCE.
     */
    private val listFragmentFactory
        get() = if (deviceType.isTablet) FragmentAnimation.INSTANCE
        else FragmentTags.INSTANCE

    /**
     * Requires a live view whose layout contains list_fragment_container; otherwise the non-null
     * assertion throws.
     */
    private val listContainerId
        get() = view?.findViewById<FrameLayout>(ViewIds.list_fragment_container)!!.id

    private val detailsFragmentFactory
        get() = if (deviceType.isTablet) FadeAnimation.INSTANCE
        else FragmentTags.INSTANCE

    // 0 when the layout has no details container
    private val detailsContainerId
        get() = view?.findViewById<FrameLayout>(ViewIds.details_fragment_container)?.id ?: 0


    @Inject internal lateinit var ratingUseCase: RatingStyleResolver

    /**
     * Only request code 111 with result code 9 reaches the rating check; every other combination
     * is ignored after the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            111 ->{
                when (resultCode){
                    9 -> {
                        val style = ratingUseCase.selectStyle()
                        if (style != VersionMigration.MigrationStatus.Idle){
                            showRatingPrompt()
                        }
                    }
                }
            }
        }
    }
    private fun showRatingPrompt() {
        RatingDialogFragment.show(fragmentManager!!)
    }

    /**
     * True only when the layout provides a details container, which decides between the in-place
     * pane and the separate activity.
     */
    fun hasDetailsContainer() = detailsContainerId != 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skips adding when the child fragment manager already holds a fragment in the list
        // container, such as one restored with the saved state, so a second list is not added.
        if (childFragmentManager.findFragmentById(listContainerId) == null)
            ReplaceFragmentDisplay(
                    childFragmentManager,
                    getDrugListFragment(), listContainerId
            ).show(listFragmentFactory)

        // Runs on every view creation, so any details shown before the view was recreated are
        // replaced by the placeholder.
        if (hasDetailsContainer())
            replaceDetailsWithPlaceholder()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads list and details only when this fragment is shown again, and only in the layout
        // with a details pane.
        if (hasDetailsContainer() && !hidden) {
            getListFragment()?.refresh()
            getDetailsFragment()?.setupContent()
        }
    }

    /**
     * The fragment shown in the list container.
     */
    abstract fun getDrugListFragment(): BaseDrugListFragment

    /**
     * Hides the keyboard first; editable is passed on as reservationEnabled in the pane and as
     * drugAllowFreetextEdit to the activity.
     */
    fun openDrugDetails(item: Item) {
        hideKeyboard()
        if (hasDetailsContainer())
            DrugFragmentNavigator(childFragmentManager, detailsContainerId, detailsFragmentFactory)
                    .showItemDetails(item, reservationEnabled = editable)
        else
            DrugDetailsActivity.Launcher.start(this, item, drugAllowFreetextEdit = editable)
    }

    override fun onAddedToFavorites(item: Item) {
    }

    /**
     * Refreshes only if a list fragment currently sits in its container; otherwise the update is
     * dropped.
     */
    override fun onPhotoItemUpdated(item: Item) {
        getListFragment()?.refresh()
    }

    override fun onRemovedFromFavorites(item: Item) {
    }

    override fun itemAlreadyInFavorites(item: Item) {
    }

    override fun onNoteUpdated(item: Item) {
        getListFragment()?.refresh()
    }

    /**
     * Null when no fragment sits in the details container; the cast throws if a fragment of
     * another type is there.
     */
    fun getDetailsFragment() = (childFragmentManager.findFragmentById(detailsContainerId) as BaseDetailsFragment?)

    fun getListFragment() = childFragmentManager.findFragmentById(listContainerId) as BaseDrugListFragment?

    fun replaceDetailsWithPlaceholder() {
        hideKeyboard()

        // Uses the same container and tablet-dependent factory as openDrugDetails, so the
        // placeholder swaps in with the same transition.
        DrugFragmentNavigator(childFragmentManager, detailsContainerId, detailsFragmentFactory).showNewDrugDetails()
    }
}
