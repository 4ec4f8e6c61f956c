/*
 * Routes Android lifecycle events to an AppStateObserver. ON_STOP triggers onMoveToBackground and
 * ON_CREATE triggers onAppCreate, while any other event and every onAny pass are ignored.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppStateObserver_LifecycleAdapter implements GeneratedAdapter {
  final AppStateObserver mReceiver;

  AppStateObserver_LifecycleAdapter(AppStateObserver receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      // With a logger present, the method runs only if approveCall returns true; without one it
      // runs unconditionally.
      if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
        mReceiver.onMoveToBackground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onAppCreate", 1)) {
        mReceiver.onAppCreate();
      }
    }
  }
}
