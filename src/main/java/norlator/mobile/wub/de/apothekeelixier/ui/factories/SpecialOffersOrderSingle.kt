/*
 * Turns a special offer and an amount into an order wrapped in a Single. If the offer has a PZN,
 * the drug is looked up and wrapped in a drug item. Otherwise, or when that lookup fails, a
 * free-text note item is built from the offer's title and packaging. Each order is built from the
 * offer and its item, and the requested amount is applied afterwards.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle2
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService.Offer
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject

/**
 * A class for converting [SpecialOffersService.Offer] to [Order] instances.
 */
class SpecialOffersOrderSingle @Inject constructor(
    private val searchDrugByPznUseCase: DrugSingle
) : IoMainSingle2<Order, Offer, Int> {

    private fun Offer.toOrderSingle(): Single<Order> {
        // A null pzn goes straight to the free-text path, so the drug lookup only runs with a
        // non-null code.
        return if (pzn != null) drugOrder() else freeTextOrder()
    }

    private fun Offer.freeTextOrder(): Single<Order> = Single.fromCallable(
        Callable {
            // A null packaging becomes an empty forWho string, and the note is serialized into the
            // item's content.
            val freeTextContent = NoteContent(title = title, forWho = packaging ?: "").serialize()
            createOrder(Item(freeTextContent))
        }
    )

    // Falls back to a free-text order when the drug lookup fails.
    private fun Offer.drugOrder(): Single<Order> =
        searchDrugByPznUseCase.unscheduledStream(pzn ?: "")
            .map { createOrder(Item(itemType = Item.ItemType.DRUG, drug = it)) }
            .onErrorResumeNext { _: Throwable -> freeTextOrder() }

    private fun Offer.createOrder(item: Item): Order = Order(this, item)

    /**
     * The amount is set on a copy of the finished order, so the lookup and free-text branches
     * never have to deal with it.
     */
    override fun unscheduledStream(offer: Offer, amount: Int): Single<Order> = offer.copy().toOrderSingle().map {
        it.copy(amount = amount)
    }
}
