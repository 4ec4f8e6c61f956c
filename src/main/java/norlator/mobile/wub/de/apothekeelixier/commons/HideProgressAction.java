package norlator.mobile.wub.de.apothekeelixier.commons;

import io.reactivex.functions.Action;

/**
 * Counterpart to ShowProgressConsumer; each run hands Boolean false to liveData.
 */
public final class HideProgressAction implements Action {
    final androidx.lifecycle.j liveData;

    public HideProgressAction(androidx.lifecycle.j liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        liveData.a(Boolean.valueOf(false));
    }
}
