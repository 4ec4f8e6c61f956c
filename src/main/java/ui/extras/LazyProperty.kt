/*
 * Delegate whose initializer runs only on the first read, with later reads returning the kept
 * value. Writes replace it, and the sentinel object lets a null result count as set.
 */
package ui.extras

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class LazyProperty<T, A>(
    private val initializer: (T, KProperty<*>) -> A
) : ReadWriteProperty<T, A> {
    private object Uninitialized

    private var value: Any? = Uninitialized

    override fun getValue(thisRef: T, property: KProperty<*>): A {
        if (value === Uninitialized) value = initializer(thisRef, property)
        @Suppress("UNCHECKED_CAST")
        return value as A
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: A) {
        this.value = value
    }
}
