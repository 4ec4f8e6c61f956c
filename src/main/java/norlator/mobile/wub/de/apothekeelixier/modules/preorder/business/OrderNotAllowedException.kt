/*
 * A Throwable whose message is "cannot order " followed by the order's string form.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order

class OrderNotAllowedException(order: Order) : Throwable("cannot order " + order) {


}
