/*
 * Forwards lifecycle events from a LifecycleOwner to a DrugListViewModel. Only ON_RESUME calls the
 * view model's onResume, and only when the event comes as a specific event rather than an on-any
 * pass. When a logger is present it must approve the call, which stops onResume from running twice
 * for one event.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DrugListViewModel_LifecycleAdapter implements GeneratedAdapter {
    final DrugListViewModel mReceiver;

    DrugListViewModel_LifecycleAdapter(DrugListViewModel receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if(!onAny) {
            if(event == Lifecycle.Event.ON_RESUME && (!hasLogger || logger.approveCall("onResume", 1))) {
                this.mReceiver.onResume();
            }
        }
    }
}
