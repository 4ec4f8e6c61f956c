/*
 * Turns failures from adding to the cart into a small set of error kinds. get maps each known
 * exception class to its matching singleton case, and wraps any other throwable in Generic, which
 * keeps the original.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.ItemBlockedException
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.OrderNotAllowedException
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.OutOfDistributionException

sealed class AddToCartError {
    object BlockedFromOrder : AddToCartError()
    object NarcoticItem : AddToCartError()
    object OutOfDistribution : AddToCartError()
    data class Generic(val exception: Throwable) : AddToCartError()

    companion object {
        /**
         * OrderNotAllowedException becomes NarcoticItem, not a case named after it.
         */
        fun get(throwable: Throwable) = when (throwable) {
            is OrderNotAllowedException -> NarcoticItem
            is ItemBlockedException -> BlockedFromOrder
            is OutOfDistributionException -> OutOfDistribution
            else -> Generic(throwable)
        }
    }
}
