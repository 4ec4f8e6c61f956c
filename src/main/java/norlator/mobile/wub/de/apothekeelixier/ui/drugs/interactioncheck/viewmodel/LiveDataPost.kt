package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value on the main thread. Unlike postValue, which keeps only the last of the values
 * posted before the main thread runs, each value reaches the observer, in the order posted.
 */
fun <T> MutableLiveData<T>.post(value: T) {
    Handler(Looper.getMainLooper()).post { setValue(value) }
}
