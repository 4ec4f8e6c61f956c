/*
 * Forwards lifecycle events from an owner to a RemindersRootViewModel. callMethods does nothing on
 * the catch-all pass and calls viewModel.onResume only for ON_RESUME.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleOwner;

public class RemindersRootViewModel_LifecycleAdapter implements GeneratedAdapter {
    final RemindersRootViewModel viewModel;

    RemindersRootViewModel_LifecycleAdapter(RemindersRootViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event,
                            boolean onAny, androidx.lifecycle.MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass is dropped, so onResume is called only from the ON_RESUME event
        // itself.
        if (onAny) {
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
            // Without a logger the call always runs. With a logger, it runs only when approveCall
            // allows it.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                viewModel.onResume();
            }
        }
    }
}
