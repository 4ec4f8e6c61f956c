/*
 * Error marking an out-of-distribution order, with the order's toString in its message.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order

class OutOfDistributionException(order: Order) :
    Throwable("$order is out of Distribution")
