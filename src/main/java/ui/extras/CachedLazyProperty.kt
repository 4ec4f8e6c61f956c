/*
 * Delegate that runs the initializer on first read and keeps the result; a set overwrites it. A
 * private sentinel marks the unset state, so a null result is cached too.
 */
package ui.extras

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class CachedLazyProperty<T, A>(
    private val initializer: (T, KProperty<*>) -> A
) : ReadWriteProperty<T, A> {
    private object UninitializedValue

    private var value: Any? = UninitializedValue

    override fun getValue(thisRef: T, property: KProperty<*>): A {
        if (value === UninitializedValue) value = initializer(thisRef, property)
        @Suppress("UNCHECKED_CAST")
        return value as A
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: A) {
        this.value = value
    }
}
