/*
 * Adapts a plain Kotlin lambda into a LiveData Observer that forwards each value.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import androidx.lifecycle.Observer

class CallbackObserver<T : Any?>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
