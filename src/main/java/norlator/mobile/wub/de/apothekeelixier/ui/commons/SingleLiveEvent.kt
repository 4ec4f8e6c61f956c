package norlator.mobile.wub.de.apothekeelixier.ui.commons

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

import java.util.concurrent.atomic.AtomicBoolean

import norlator.mobile.wub.de.apothekeelixier.commons.logw

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * Observers are only called after an explicit call to b() or call().
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * One flag is shared by all wrappers, so each value is forwarded to only one observer.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Warns when c() holds, because a second observer would compete for the same flag.
        if (hasActiveObservers()) {
            logw("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward only values that are still pending
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        // The flag is set before calling super, so the wrapper sees it as true and clears it once.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Emits a null value.
     */
    fun call() {
        setValue(null)
    }
}
