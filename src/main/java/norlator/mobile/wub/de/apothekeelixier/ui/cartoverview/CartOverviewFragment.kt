/*
 * Shows the contents of the preorder cart as a list and offers a button that opens the preorder
 * screen in MainActivity. On each resume, loadCart asks the injected OpenCartSingle for a Cart.
 * bindCart wraps that Cart in a CartOrderSummary and flattens it into a mixed list of Order rows,
 * one summary row and a String section title. The adapter renders that list through one view
 * holder factory registered per class. The single `disposable` field holds the running request: it
 * is replaced on every load and disposed when the view is destroyed, and the loading indicator and
 * edit button are toggled around it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.cartoverview

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.getImageUrl
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseLayoutFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel.CartOrderSummary
import norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel.OpenCartSingle
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.io.File
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class CartOverviewFragment : BaseLayoutFragment(R.layout.dialog_cart_overview) {

    /**
     * Starts as an empty Disposable so loadCart can dispose it unconditionally, even before the
     * first load.
     */
    private var disposable: Disposable = Disposables.empty()

    /**
     * Evaluated once on first use; bindOrderView uses it to show the long amount text only on
     * tablets.
     */
    private val isTablet by lazy { deviceInfo.isTablet }

    @Inject
    lateinit var specialOfferCartUseCase: OpenCartSingle

    @Inject
    lateinit var titleExtractor: ItemTitleProvider

    /**
     * Created lazily and kept by the fragment, so a recreated view reattaches the same adapter;
     * bindCart only emits String, Order and CartOrderSummary entries, one for each factory
     * registered here.
     */
    private val adapter by lazy {
        TypedViewHolderAdapter.Builder<Any>()
            .add(object : ViewHolderFactory<String>(String::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
                    return object : ItemViewHolder<String>(
                        R.layout.li_cart_preview_title,
                        parent
                    ) {
                        override fun bind(dataItem: String) {
                            val textView = itemView.findViewById<TextView>(ViewIds.text)
                            textView.text = dataItem
                        }
                    }
                }
            })
            .add(object : ViewHolderFactory<Order>(Order::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Order> {
                    return object :
                        ItemViewHolder<Order>(R.layout.li_cart_preview_item, parent) {
                        override fun bind(dataItem: Order) {
                            val order = dataItem
                            // Every Order in the list must carry an orderItem; a null one makes
                            // `!!` throw while binding.
                            val orderItem = order.orderItem!!
                            val offer = order.offer

                            // The subtitle is hidden first because row views are recycled; only
                            // the DRUG branch turns it back on, so other types never show a stale
                            // PZN line.
                            itemView.findViewById<View>(ViewIds.subtitle).setVisible(false)
                            when (orderItem.itemType) {
                                Item.ItemType.DRUG -> {
                                    val drug = orderItem.drug!!
                                    itemView.findViewById<TextView>(ViewIds.title).text = drug.name
                                    itemView.findViewById<View>(ViewIds.subtitle).setVisible(true)
                                    itemView.findViewById<TextView>(ViewIds.subtitle).text =
                                        String.format("%s %s | PZN %s", drug.packageSize, drug.packageUnit, drug.pzn)
                                    itemView.findViewById<View>(ViewIds.image).setVisible(true)
                                }
                                Item.ItemType.FREETEXT -> itemView.findViewById<TextView>(ViewIds.title).text = titleExtractor.getItemTitle(orderItem)
                                Item.ItemType.PHOTO -> {
                                    itemView.findViewById<TextView>(ViewIds.title).text = titleExtractor.getItemTitle(orderItem)
                                    itemView.findViewById<View>(ViewIds.image).setVisible(true)
                                }
                                else -> {
                                }
                            }

                            // The image source and placeholder icon are both chosen by item type;
                            // the price and amount fields are bound afterwards.
                            loadImage(itemView, getOrderImageUrl(order), getOrderIcon(order))
                            bindOrderView(itemView, order, offer)
                        }
                    }
                }
            })
            .add(object : ViewHolderFactory<CartOrderSummary>(CartOrderSummary::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CartOrderSummary> {
                    return object :
                        ItemViewHolder<CartOrderSummary>(R.layout.li_cart_preview_summary, parent) {
                        override fun bind(dataItem: CartOrderSummary) {
                            val summary = dataItem
                            val summaryValue = itemView.findViewById<TextView>(ViewIds.summary_value)
                            // A total of zero or less leaves the value blank instead of showing a
                            // formatted zero.
                            summaryValue.text = if (summary.totalPrice > 0)
                                getString(R.string.cart_overview_offer_summary_value, summary.totalPrice)
                            else
                                ""
                        }
                    }
                }
            })
            .build()
    }

    private fun loadCart() {
        // Disposing the previous request first keeps repeated onResume calls from stacking
        // subscriptions that would each bind the list.
        disposable.dispose()
        // setLoading brackets the request: on at subscription, off in doFinally, which runs after
        // success, error or disposal.
        disposable = specialOfferCartUseCase.start().observableIoMain()
            .doOnSubscribe { setLoading(true) }
            .doFinally { setLoading(false) }
            .subscribe({ this.bindCart(it) }, { e ->
                AppLog.error("", e)
                // On error the list keeps whatever it showed before; only a log entry and a short
                // toast result.
                Toast.makeText(activity, "There was an error reading your cart", Toast.LENGTH_SHORT).show()
            })

    }

    private fun bindCart(cart: Cart) {
        // Row order is special orders, then the summary row, then a title and the other orders;
        // for example, 2 special and 1 other order give [o1, o2, summary, title, o3], and the
        // summary row appears only when special orders exist.
        val summary = CartOrderSummary(cart)
        val items = mutableListOf<Any>()
        if (summary.specialOrders.isNotEmpty()) {
            items.addAll(summary.specialOrders)
            items += summary
        }
        if (summary.otherOrders.isNotEmpty()) {
            items += getString(R.string.cart_overview_other_items_title)
            items.addAll(summary.otherOrders)
        }

        // The button gets the "continue" label only when there are rows; otherwise it keeps its
        // current text.
        if (items.isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(ViewIds.btn_edit_cart).setText(R.string.offers_continue)
        }

        adapter.setItems(items)
        // The empty-state label is shown exactly when the list has no rows.
        requireView().findViewById<TextView>(ViewIds.cart_empty).visibility =
            if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Each price view is shown or hidden in both branches because recycled rows may come from an
     * order with the opposite state; `price` is read from order.offer, while pricePerUnit comes
     * from the `offer` argument, which the caller passes as that same order.offer.
     */
    private fun bindOrderView(itemView: View, order: Order, offer: SpecialOffersService.Offer?) {
        val amountLong = itemView.findViewById<TextView>(ViewIds.amount_long)
        amountLong.setVisibleOrGone(isTablet)
        val price = order.offer?.price
        if (price != null) {
            itemView.findViewById<View>(ViewIds.priceLabel).setVisibleOrGone(true)
            itemView.findViewById<View>(ViewIds.amount_price).setVisibleOrGone(true)
            itemView.findViewById<View>(ViewIds.total_price).setVisibleOrGone(true)
            itemView.findViewById<View>(ViewIds.separator).setVisibleOrGone(true)

            itemView.findViewById<TextView>(ViewIds.amount_price).text = itemView.context.getString(R.string.amount_price, order.amount, price)
            // The total is unit price times amount; for example, a price of 4.5 and an amount of 3
            // give 13.5, formatted through price_format.
            itemView.findViewById<TextView>(ViewIds.total_price).text = itemView.context.getString(R.string.price_format, price * order.amount)
        } else {
            itemView.findViewById<View>(ViewIds.amount_price).setVisibleOrGone(false)
            itemView.findViewById<View>(ViewIds.total_price).setVisibleOrGone(false)
            itemView.findViewById<View>(ViewIds.priceLabel).setVisibleOrGone(false)
            itemView.findViewById<View>(ViewIds.separator).setVisibleOrGone(false)
        }
        // The amount both picks the plural form and fills the placeholder, for example "1 package"
        // versus "3 packages".
        amountLong.text = itemView.context.resources.getQuantityString(R.plurals.order_packages, order.amount, order.amount)

        val pricePerUnitText = offer?.pricePerUnit
        if (pricePerUnitText != null) {
            itemView.findViewById<View>(ViewIds.pricePerUnit).setVisibleOrGone(true)
            itemView.findViewById<TextView>(ViewIds.pricePerUnit).text = pricePerUnitText
        } else {
            itemView.findViewById<View>(ViewIds.pricePerUnit).setVisibleOrGone(false)
        }

    }

    /**
     * An offer image always wins; DRUG falls back to the item's own image URL, PHOTO falls back to
     * a file URI of the stored photo, FREETEXT has no fallback and may return null, and any other
     * type yields an empty string.
     */
    private fun getOrderImageUrl(order: Order): String? {
        val orderItem = order.orderItem!!
        return when (orderItem.itemType) {
            Item.ItemType.DRUG -> order.offer?.imageUrl ?: orderItem.getImageUrl()?.toString()
            Item.ItemType.FREETEXT -> order.offer?.imageUrl
            Item.ItemType.PHOTO -> order.offer?.imageUrl ?: Uri.fromFile(File(orderItem.photo!!.fullPath)).toString()
            else -> ""
        }
    }
    /**
     * fit() scales the image to the ImageView's measured size, and centerInside keeps the whole
     * image visible without cropping; the placeholder shows until a load finishes.
     */
    private fun loadImage(view: View, url: String?, placeholderId: Int) {
        val requestCreator = Picasso.with(view.context)
            .load(url)
        requestCreator
            .placeholder(placeholderId)
            .fit()
            .centerInside()
            .into(view.findViewById<ImageView>(ViewIds.image))

    }

    /**
     * DRUG and any unlisted type share the medicine icon.
     */
    private fun getOrderIcon(order: Order): Int {
        val orderItem = order.orderItem!!
        return when (orderItem.itemType) {
            Item.ItemType.FREETEXT -> R.drawable.ic_pen
            Item.ItemType.PHOTO -> R.drawable.ic_camera
            else -> R.drawable.ic_medicine
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { navigateBack() }

        view.findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter

        view.findViewById<AppCompatTextView>(ViewIds.btn_edit_cart).setOnClickListener {
            // The preorder screen is selected by passing its navigation title string to
            // MainActivity.
            MainActivity.start(requireContext(), getString(NavigationItem.PREORDER.titleRes))
        }

        // Only the edit button's background is tinted with the app theme.
        themer.tintBackgrounds(
            view.findViewById<AppCompatTextView>(ViewIds.btn_edit_cart)
        )
    }

    /**
     * Reloading on every resume picks up cart changes made on other screens before returning here.
     */
    override fun onResume() {
        super.onResume()
        loadCart()
    }

    override fun onDestroyView() {
        // Disposing before the view goes away stops callbacks such as setLoading, which calls
        // requireView and would throw once no view exists.
        disposable.dispose()
        super.onDestroyView()
    }

    /**
     * Runs from the Rx callbacks in loadCart; the edit button is disabled while loading so it
     * cannot be pressed before the cart is known.
     */
    private fun setLoading(loading: Boolean) {
        val loadingLayout = requireView().findViewById<LoadingLayout>(ViewIds.loading_layout)
        loadingLayout.setLoadingVisible(loading)
        requireView().findViewById<AppCompatTextView>(ViewIds.btn_edit_cart).isEnabled = !loading
    }
}
