/*
 * A mutable set of properties filled one by one before a preorder is sent. The three item lists
 * start empty, and photos is the only one that may be set to null.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain

import com.google.gson.annotations.SerializedName

/**
 * JSON body of a preorder sent to the mail API. Field names are the JSON keys.
 */
class OrderRequest {
    var name_pharmacy: String? = null
    var number_pharmacy: String? = null
    var url_pharmacy: String? = null
    var fax_pharmacy: String? = null
    var email_pharmacy: String? = null
    var app_name: String? = null

    var phone_customer: String? = null
    var email_customer: String? = null
    var name_customer: String? = null
    var notice: String? = null
    var name_health_insurance: String? = null
    var number_health_insurance: String? = null
    /**
     * Defaults to the pickup code, so a request whose type is never set goes out as a pickup.
     */
    var type: Int = OrderType.PICKUP.type
    var token_phone: String? = null
    var no_co_payment: Boolean = false

    /**
     * private is a Kotlin keyword, so the property carries another name and the annotation
     * restores the key.
     */
    @SerializedName("private")
    var _private: Boolean = false

    var delivery_address: String? = null
    var delivery_date: String? = null
    var collection_date: String? = null

    var positions: MutableList<OrderItem.OrderDrug> = ArrayList()
    var photos: MutableList<OrderItem.OrderPhoto>? = ArrayList()
    var freetexts: MutableList<OrderItem.OrderFreetext> = ArrayList()
}
