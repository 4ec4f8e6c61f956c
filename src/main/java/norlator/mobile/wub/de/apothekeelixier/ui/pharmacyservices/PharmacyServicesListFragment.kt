/*
 * Shows a pharmacy's service catalog as a list of group headers and service rows. loadCatalog
 * subscribes to the catalog from PharmacyServicesManager, and buildListItems flattens it into the
 * list items the adapter shows. The adapter gets a phone or tablet row factory depending on device
 * type. On tablets, tapping a row marks it selected and, if it has details, posts it through
 * EventPublisher; phone rows carry their details in an ExpandableItem instead. A failed load hides
 * the loading indicator and opens a two-button dialog whose positive action reloads, and each
 * subscription is disposed before it is replaced and again on teardown.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.ActivityTwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business.PharmacyServicesManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.domain.PharmacyServiceCatalog
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.domain.PharmacyServiceCatalogItem
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExpandableItem
import norlator.mobile.wub.de.apothekeelixier.ui.customview.RecyclerViewTransitionFix
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models.PharmacyServiceGroupHeader
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models.PharmacyServiceItem
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models.PharmacyServiceListItem
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.LinkedList
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class PharmacyServicesListFragment : BaseFragment(R.layout.pharmacy_services_list){

    /**
     * Row to draw as selected; tablet binds compare each item with it using ==. Only tablet rows
     * set it, through selectItem, and null means no row is selected.
     */
    private var selectedItem:PharmacyServiceItem? = null

    @Inject lateinit var eventManager : EventPublisher
    @Inject lateinit var pharmacyServicesManager: PharmacyServicesManager
    @Inject lateinit var deviceType: DeviceType

    /**
     * Built on first access, in onViewCreated, after injection has set deviceType. The service row
     * factory is chosen once here, so one fragment never mixes phone and tablet rows.
     */
    private val adapter by lazy {
        val builder = TypedViewHolderAdapter.Builder<PharmacyServiceListItem>()

        builder.add(GroupHeaderFactory(R.layout.li_pharmacy_service_group_header, PharmacyServiceGroupHeader::class.java))
        builder.add(
                    if (deviceType.isTablet)
                        TabletServiceItemFactory(R.layout.li_pharmacy_servce_item_tablet, PharmacyServiceItem::class.java)
                    else
                        ServiceItemFactory(R.layout.li_pharmacy_servce_item, PharmacyServiceItem::class.java)
                )

        builder.build()
    }

    /**
     * Starts as an empty disposable so loadCatalog and the teardown methods can call dispose
     * before any load has run.
     */
    private var catalogSubscription: Disposable = Disposables.empty()

    private var dialogSubscription: Disposable = Disposables.empty()

    /**
     * Catalog entries with no extractable text are dropped, and a group whose items all lack text
     * gets no header at all. For example, a group holding A (text "x") and B (null text) yields
     * [header, item A], while a group holding only B adds nothing. The output follows the catalog
     * map's iteration order.
     */
    private fun buildListItems(catalog: PharmacyServiceCatalog):List<PharmacyServiceListItem>{
        val listItems: LinkedList<PharmacyServiceListItem> = LinkedList()

        catalog.catalogItems.forEach{
            if(hasAnyText(it.value )) {
                listItems.add(PharmacyServiceGroupHeader(it.key))
                it.value.forEach {
                    if (hasText(it)) {
                        var extText = it.extractTextFromHTML()

                        // strip non-breaking spaces
                        extText = extText.replace("\u00A0","")
                        listItems.add(PharmacyServiceItem(it.group, extText))
                    }
                }
            }
        }

        return listItems
    }

    /**
     * An item counts as having text whenever extraction returns non-null, so an empty string still
     * passes.
     */
    private fun hasText(item: PharmacyServiceCatalogItem): Boolean
            = item.extractTextFromHTML() != null

    /**
     * Returns on the first item with text, so later items are not extracted; an empty set gives
     * false.
     */
    private fun hasAnyText(items: Set<PharmacyServiceCatalogItem>): Boolean{
        items.forEach {
            if (hasText(it))
                return true
        }
        return false
    }

    private fun loadCatalog() {
        // Cancels any earlier load so a retry cannot leave two requests that both write the
        // adapter.
        catalogSubscription.dispose()

        catalogSubscription = pharmacyServicesManager.pharmacyServiceCatalog
            .singleIoMain()
            .doOnSubscribe {
                // requireView throws if the fragment has no view at this point. Both result
                // branches below switch the indicator off again.
                requireView().findViewById<LoadingLayout>(ViewIds.loading_layout).setLoadingVisible(true)
            }
            .subscribe(
                { catalog ->
                    requireView().findViewById<LoadingLayout>(ViewIds.loading_layout).setLoadingVisible(false)
                    adapter.items = buildListItems(catalog)
                },
                { error ->
                    requireView().findViewById<LoadingLayout>(ViewIds.loading_layout).setLoadingVisible(false)
                    // Because the dialog's positive action calls loadCatalog, each failure can
                    // start another fail, ask and retry round.
                    showDialog()
                    AppLog.error("pharmacyServicesManager error", error)
                }
            )
    }

    /**
     * Keeps only the latest dialog's disposable, disposing the one from an earlier failure first.
     * activity!! throws if the fragment is detached.
     */
    private fun showDialog() {
        dialogSubscription.dispose()
        dialogSubscription = ActivityTwoButtonDialog(
            activity!!,
            onPositive = { loadCatalog() }
        )
            .show()
    }

    /**
     * The dialog subscription is disposed only here, not in onDestroyView, so it is tied to the
     * fragment's whole lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()

        catalogSubscription.dispose()
        dialogSubscription.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Layout manager and adapter are attached before loadCatalog, so items set by the success
        // callback have a list to appear in.
        view.findViewById<RecyclerViewTransitionFix>(ViewIds.list).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerViewTransitionFix>(ViewIds.list).adapter = adapter

        loadCatalog()
    }

    override fun onDestroyView() {
        // Disposed before super so the load callbacks, which call requireView, do not run once the
        // view is gone.
        catalogSubscription.dispose()
        super.onDestroyView()
    }

    private fun selectItem(item: PharmacyServiceItem) {
        selectedItem = item
        // Rebinds the rows so only the newly selected one shows as selected.
        adapter.notifyDataSetChanged()

        // The trim drops every character up to and including space, as Java's String.trim does.
        // Details of "  \n" therefore post no event, yet the row is still selected above.
        if (item.details.trim { it <= ' ' }.isNotEmpty()) {
            eventManager.postPharmacyService(item)
        }
    }

    /**
     * Declared inner so its view holders can read selectedItem and call selectItem.
     */
    inner class TabletServiceItemFactory(private val layoutId: Int, dataItemClass: Class<PharmacyServiceItem>) : ViewHolderFactory<PharmacyServiceItem>(dataItemClass) {

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PharmacyServiceItem> {
            return TabletServiceItemViewHolder(parent, layoutId, parent)
        }

        inner class TabletServiceItemViewHolder(parent: ViewGroup, layoutId: Int, root: ViewGroup): ItemViewHolder<PharmacyServiceItem>(layoutId, root) {

            /**
             * Rows whose details are blank have their main layout disabled and the expand icon
             * gone, but they still get a click listener. Clicking such a row selects it without
             * posting an event.
             */
            override fun bind(dataItem: PharmacyServiceItem) {
                themer.applyLayeredSelectorBackground(itemView)
                itemView.findViewById<TextView>(ViewIds.service_name_tablet).text = dataItem.name
                itemView.findViewById<LinearLayout>(ViewIds.uiPharmacyServiceTabletLiMain).isEnabled = dataItem.details.isNotBlank()
                itemView.isSelected = dataItem == selectedItem
                itemView.findViewById<ImageView>(ViewIds.uiExpandIcon_tablet).setVisibleOrGone(dataItem.details.isNotBlank())

                itemView.setOnClickListener { selectItem(dataItem) }
            }

        }
    }


    /**
     * Nested rather than inner because header rows use no fragment state.
     */
    class GroupHeaderFactory(private val layoutId: Int, dataItemClass: Class<PharmacyServiceGroupHeader>) : ViewHolderFactory<PharmacyServiceGroupHeader>(dataItemClass) {

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PharmacyServiceGroupHeader> {
            return object : ItemViewHolder<PharmacyServiceGroupHeader>(layoutId, parent) {

                override fun bind(dataItem: PharmacyServiceGroupHeader) {
                    itemView.findViewById<TextView>(ViewIds.group_name).text = dataItem.groupName
                }
            }
        }
    }


    class ServiceItemFactory(private val layoutId: Int, dataItemClass: Class<PharmacyServiceItem>) : ViewHolderFactory<PharmacyServiceItem>(dataItemClass) {

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PharmacyServiceItem> {
            return object : ItemViewHolder<PharmacyServiceItem>(layoutId, parent) {

                /**
                 * Recycled rows are collapsed on every bind, so a row expanded for one item does
                 * not show expanded for the next. Blank details disable the expandable part and
                 * hide its icon.
                 */
                override fun bind(dataItem: PharmacyServiceItem) {

                    itemView.findViewById<TextView>(ViewIds.service_name).text = dataItem.name
                    itemView.findViewById<ExpandableItem>(ViewIds.uiPharmacyServiceLiExpandable).expaded = false
                    itemView.findViewById<ExpandableItem>(ViewIds.uiPharmacyServiceLiExpandable).isEnabled = dataItem.details.isNotBlank()
                    itemView.findViewById<ImageView>(ViewIds.uiExpandIcon).setVisibleOrGone(dataItem.details.isNotBlank())
                    itemView.findViewById<TextView>(ViewIds.uiPharmacyServiceLiExpandedContent).text = dataItem.details

                }
            }
        }
    }
}
