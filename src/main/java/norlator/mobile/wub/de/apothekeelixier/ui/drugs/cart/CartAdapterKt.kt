/*
 * Builds the RecyclerView adapter for the cart list by registering one view holder factory for
 * order item rows and one for header rows. Each factory creates holders from its own layout and
 * forwards binding to a binder built once per adapter. The caller's callbacks reach only these
 * binders. Stable ids come from each row's own data, so rows must be built with that data already
 * set.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import android.view.ViewGroup
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemSubtitleFormatter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.FunctionStableIdsGenerator
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import mobile.wub.de.StBartholomaeusApotheke.R

fun createCartAdapter(deviceType: DeviceType,
                      themer: ThemeColorizer,
                      titleExtractor: ItemTitleProvider,
                      subtitleExtractor: ItemSubtitleFormatter,
                      onRemoveOrder: (Long) -> Unit,
                      onAmountChanged: (Long, Int) -> Unit,
                      itemCanBeModified: (Long) -> Boolean,
                      autIdemStateChanged: (Long, Boolean) -> Unit,
                      addNewItems: () -> Unit
): TypedViewHolderAdapter<CartRow> =
        TypedViewHolderAdapter.Builder<CartRow>().apply {
            // One binder instance serves every item holder; it keeps only constructor values, so
            // each bind reads everything from the row passed in.
            val cartBinder = OrderItemBinder(themer, titleExtractor, subtitleExtractor, onRemoveOrder, onAmountChanged, itemCanBeModified, autIdemStateChanged)
            add(object : ViewHolderFactory<CartRow.Item>(CartRow.Item::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CartRow.Item> =
                        object : ItemViewHolder<CartRow.Item>(R.layout.li_cart_contents_item, parent) {
                            override fun bind(dataItem: CartRow.Item) {
                                cartBinder(this, dataItem)
                            }
                        }
            })

            // The header binder is picked once when the adapter is built: only tablets get
            // CartHeaderBinder with the addNewItems callback, and every other device type gets
            // CartHeaderVisibilityBinder.
            val headerBinder = if(deviceType == DeviceType.TABLET) {
                CartHeaderBinder(addNewItems)
            } else {
                CartHeaderVisibilityBinder()
            }

            add(object : ViewHolderFactory<CartRow.Header>(CartRow.Header::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CartRow.Header> =
                        object : ItemViewHolder<CartRow.Header>(R.layout.li_cart_contents_header, parent) {
                            override fun bind(dataItem: CartRow.Header) {
                                headerBinder(this, dataItem)
                            }
                        }
            })


            // A header's id is its title Int widened to Long, and an item's id is its order id;
            // the !! throws if an item row holds an order without an id.
            withStableIds(FunctionStableIdsGenerator { cartRow, _ ->
                when (cartRow) {
                    is CartRow.Header -> cartRow.title.toLong()
                    is CartRow.Item -> cartRow.item.id!!
                }
            })
        }.build()
