/*
 * Answers isConnected by returning AppStorage's isAvo flag, read anew on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs;

import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage;
import javax.inject.Inject;

public final class ConnectivityChecker {
    @Inject
    public ConnectivityChecker() {
    }


    public final boolean isConnected() {
        return AppStorage.INSTANCE.isAvo();
    }
}
