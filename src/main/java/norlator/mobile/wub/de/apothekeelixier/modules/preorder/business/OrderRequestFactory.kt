/*
 * Builds the order request sent to a pharmacy from a cart, the pharmacy's details and the user's
 * profile. createOrderRequest creates one empty OrderRequest and passes it through three helpers,
 * each writing its own fields. addOrderItems sorts each cart order by item type into drug
 * positions, photos and free texts. Photos carry the image file's bytes as Base64, and a photo
 * that cannot be read is logged and left out without stopping the order. fillCustomerDetails turns
 * the due date into a UTC string and stores it as a delivery or a collection date.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business

import android.util.Base64

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.OrderItem
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.OrderRequest
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.OrderType
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.InsuranceType
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class OrderRequestFactory {

    private fun fillPharmacyDetails(orderRequest: OrderRequest, pharmacy: PharmacyDetails) {
        orderRequest.name_pharmacy = pharmacy.name
        orderRequest.number_pharmacy = pharmacy.customerNumber
        orderRequest.url_pharmacy = pharmacy.appConfig.shop.url
        orderRequest.fax_pharmacy = pharmacy.appConfig.preorder.preorderFax
        orderRequest.email_pharmacy = pharmacy.appConfig.preorder.preorderEmail
        // The app name field is filled with the pharmacy's name, the same value as name_pharmacy.
        orderRequest.app_name = pharmacy.name
    }

    private fun fillCustomerDetails(
        request: OrderRequest,
        cart: Cart,
        user: User,
        phoneToken: String
    ) {
        request.apply {
            phone_customer = user.phone
            email_customer = user.email
            name_customer = user.name
            notice = cart.comment
            name_health_insurance = user.insuranceName
            number_health_insurance = user.insuranceNumber
            // A cart with no order type is sent as PICKUP.
            type = (cart.orderType ?: OrderType.PICKUP).type
            token_phone = phoneToken
            no_co_payment = user.isInsuranceFreeOfCharge
            _private = InsuranceType.PRIVATE == user.insuranceType

            // With no due date, neither date nor the delivery address is set, and only a debug
            // message is logged.
            cart.orderDue?.let {
                val cal = Calendar.getInstance(
                    TimeZone.getTimeZone("GMT")
                )
                cal.time = it
                // Milliseconds are cleared, though the output format only goes down to minutes.
                cal[Calendar.MILLISECOND] = 0
                cal.time
                cal.timeZone = TimeZone.getTimeZone("UTC")
                cal[Calendar.DAY_OF_MONTH]
                val dueDate = (cal.time)
                var strDate: String = if (dueDate == null) "" else {
                    // Pattern is day-month-year, then hours:minutes, then the zone name, always
                    // rendered in UTC.
                    val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm zzz", Locale.GERMAN)
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    dateFormat.format(dueDate)
                }
                // the zone may be rendered as an offset; normalize it to "UTC"
                if (strDate.contains("GMT+00:00")) {
                    strDate = strDate.replace("GMT+00:00", "UTC")
                }
                // Only DELIVERY sets the address and delivery_date; any other type, including a
                // null one, fills collection_date, which matches the PICKUP default above.
                if (cart.orderType == OrderType.DELIVERY) {
                    delivery_address = user.address
                    delivery_date = strDate
                } else {
                    collection_date = strDate
                }
            } ?: AppLog.debug("Order due date is null!!!")
        }
    }

    private fun addFreetextItem(order: Order, freetexts: MutableList<OrderItem.OrderFreetext>) {
        // Expects orderItem and its freetext to be non-null, or the !! throws a
        // NullPointerException.
        val freetextItem =
            OrderItem.OrderFreetext(order.orderItem!!.freetext!!, order.amount)
        freetexts.add(freetextItem)
    }

    private fun addPhotoItem(order: Order, photos: MutableList<OrderItem.OrderPhoto>) {
        val photo = order.orderItem!!.photo
        val photoType = if (photo!!.photoType == Photo.PhotoType.PRESCRIPTION) {
            OrderItem.OrderPhotoType.PRESCRIPTION
        } else {
            OrderItem.OrderPhotoType.PACKAGE
        }
        // try to read and add image to order request but if anything fails, do not add image, do not block order
        val imageFile = File(photo.fullPath)
        // A missing file only logs a warning, and the photo is dropped from the request.
        if (imageFile.exists()) {
            try {
                // Reads the whole file into memory, passing the file length as the expected byte
                // count.
                val data = FileInputStream(imageFile).use { org.apache.commons.io.IOUtils.toByteArray(it, imageFile.length()) }
                // The item's free text labels the photo, with "Foto" used when it is null.
                val photoItem = OrderItem.OrderPhoto(
                    org.apache.commons.lang3.StringUtils.defaultString(
                        order.orderItem!!.freetext,
                        "Foto"
                    ),
                    Base64.encodeToString(data, Base64.DEFAULT),
                    photoType,
                    order.amount
                )
                photos.add(photoItem)
            } catch (e: IOException) {
                AppLog.error("Problem reading and encoding image file: " + photo.fullPath, e)
            }
        } else {
            AppLog.warn("Image file doesn't exist: " + photo.fullPath)
        }
    }

    private fun addDrugItem(
        order: Order,
        positions: MutableList<OrderItem.OrderDrug>
    ) {
        positions.add(
            OrderItem.OrderDrug(
                order.orderItem?.drug?.pzn!!,
                order.orderItem!!.drug!!.name,
                order.amount,
                order.allowSubstitute
            )
        )
    }

    private fun addOrderItems(orderRequest: OrderRequest, orderItems: Collection<Order>?) {
        // A null order list is treated as empty, so the request carries no items.
        for (order: Order in orderItems ?: emptyList()) {
            // A null orderItem throws, while a null itemType skips that order through continue.
            when (order.orderItem!!.itemType ?: continue) {
                Item.ItemType.DRUG -> addDrugItem(order, orderRequest.positions)
                // The photos list on the request must be non-null here.
                Item.ItemType.PHOTO -> addPhotoItem(order, orderRequest.photos!!)
                Item.ItemType.FREETEXT -> addFreetextItem(order, orderRequest.freetexts)
            }
        }
    }

    fun createOrderRequest(
        cart: Cart,
        pharmacy: PharmacyDetails,
        user: User,
        phoneId: String
    ): OrderRequest = OrderRequest().also { orderRequest ->
        addOrderItems(orderRequest, cart.orderList)
        fillCustomerDetails(orderRequest, cart, user, phoneId)
        fillPharmacyDetails(orderRequest, pharmacy)
    }
}
