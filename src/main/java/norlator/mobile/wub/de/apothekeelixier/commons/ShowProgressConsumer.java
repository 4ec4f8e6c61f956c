/*
 * Rx Consumer of the subscription's Disposable that posts true to the held LiveData, so it fits
 * doOnSubscribe to switch a loading flag on.
 */
package norlator.mobile.wub.de.apothekeelixier.commons;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ShowProgressConsumer<T> implements Consumer<Disposable> {
    final androidx.lifecycle.MutableLiveData liveData;

    public ShowProgressConsumer(androidx.lifecycle.MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void accept(Disposable disposable) {
        liveData.postValue(Boolean.valueOf(true));
    }
}
