package norlator.mobile.wub.de.apothekeelixier.ui.commons

/**
 * An item posted on the event bus. The type tells receivers what the item is for; it may be null
 * when the item's class says enough.
 */
class BusEvent<T>(val item: T, val eventType: EventType?) {

    enum class EventType {
        NORLATOR_NEW_ISSUE_COUNT,
        PHARMACY_SERVICE_LIST
    }

    fun hasType(type: EventType) = eventType == type

    companion object {
        /**
         * The class to filter the bus by; the item type is erased, so it only types the result.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> clazz(): Class<BusEvent<T>> = BusEvent::class.java as Class<BusEvent<T>>
    }
}
