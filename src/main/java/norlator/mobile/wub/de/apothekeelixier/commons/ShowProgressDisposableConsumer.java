/*
 * Posts true to the wrapped LiveData whenever it receives a Disposable and ignores the Disposable
 * itself. Because it uses postValue, the subscribing thread can be any thread.
 */
package norlator.mobile.wub.de.apothekeelixier.commons;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ShowProgressDisposableConsumer<T> implements Consumer<Disposable> {
    final androidx.lifecycle.MutableLiveData liveData;

    public ShowProgressDisposableConsumer(androidx.lifecycle.MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void accept(Disposable disposable) {
        liveData.postValue(Boolean.valueOf(true));
    }
}
