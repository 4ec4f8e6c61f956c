/*
 * RxJava Action that posts false to the wrapped LiveData, for example from doFinally, to switch a
 * loading flag off.
 */
package norlator.mobile.wub.de.apothekeelixier.commons;

import io.reactivex.functions.Action;

public final class HideProgressAction implements Action {
    final androidx.lifecycle.MutableLiveData liveData;

    public HideProgressAction(androidx.lifecycle.MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        liveData.postValue(Boolean.valueOf(false));
    }
}
