/*
 * Defines the JSON order entries: a base class holding an amount, with subclasses for a photo,
 * free text, and a drug given by PZN number.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain

/**
 * Object implementation for the JSON in the Order.
 */
open class OrderItem(protected var amount: Int) {
    enum class OrderPhotoType constructor(val type: Int) {
        PACKAGE(1), PRESCRIPTION(2)
    }

    class OrderPhoto(var title: String, var content: String, type: OrderPhotoType, amount: Int) : OrderItem(amount) {
        /**
         * Stores the enum's numeric code, 1 or 2, rather than the enum itself.
         */
        var type: Int = type.type
    }

    class OrderFreetext(var text_content: String, amount: Int) : OrderItem(amount)

    class OrderDrug(var pzn_number: String, var description: String, amount: Int, var aut_idem: Boolean?) : OrderItem(amount)
}
