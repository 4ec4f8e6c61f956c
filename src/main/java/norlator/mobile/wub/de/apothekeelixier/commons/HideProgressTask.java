/*
 * Action whose run posts false to the held LiveData. postValue lets it run on any Rx thread and
 * delivers the value on the main thread.
 */
package norlator.mobile.wub.de.apothekeelixier.commons;

import io.reactivex.functions.Action;

public final class HideProgressTask implements Action {
    final androidx.lifecycle.MutableLiveData liveData;

    public HideProgressTask(androidx.lifecycle.MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        liveData.postValue(Boolean.valueOf(false));
    }
}
