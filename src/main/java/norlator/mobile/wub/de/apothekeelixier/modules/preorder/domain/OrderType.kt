package norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain

/**
 * How a preorder is handed over; [type] is the value sent in the order request.
 */
enum class OrderType(val type: Int) {
    PICKUP(1), DELIVERY(2)
}
