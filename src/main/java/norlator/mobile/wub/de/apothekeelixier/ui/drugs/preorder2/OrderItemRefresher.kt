/*
 * Reloads the drug details of each order's item and returns the orders with their refreshed items,
 * in input order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class OrderItemRefresher @Inject constructor(private val loadDrugDetailsUseCase: DrugDetailsSingle) :
    IoMainSingle<List<Order>, List<Order>> {
    override fun unscheduledStream(orders: List<Order>): Single<List<Order>> {
        // concatMapSingle runs the loads one after another, keeping the order of results; an order
        // with a null orderItem fails with NullPointerException.
        return Observable.fromIterable(orders).concatMapSingle { order ->
            loadDrugDetailsUseCase.unscheduledStream(order.orderItem!!)
                .map(ItemRefreshMapper(order))
        }.toList()

    }
}
