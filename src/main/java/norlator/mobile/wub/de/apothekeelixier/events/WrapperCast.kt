package norlator.mobile.wub.de.apothekeelixier.events

import norlator.mobile.wub.de.apothekeelixier.ui.commons.BusEvent

import io.reactivex.functions.Function

/**
 * Casts a bus event to the event type expected by the subscriber.
 */
object WrapperCast: Function<Any, Any> {

    /**
     * Unchecked cast: the type argument is erased, so a wrong T fails only later, where the
     * payload is read.
     */
    fun <T> cast(event: BusEvent<*>): BusEvent<T> {
        return event as BusEvent<T>
    }

    override fun apply(event: Any): Any {
        return cast<Any>(event as BusEvent<*>)
    }
}
