/*
 * Hands out ConnectivityChecker objects for Dagger, building a new checker with no dependencies on
 * every get or newInstance call, so nothing is cached.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs;

import dagger.internal.Factory;

public final class ConnectivityCheckerFactory implements Factory<ConnectivityChecker> {

    /**
     * One shared factory is enough because it keeps no state.
     */
    private static final ConnectivityCheckerFactory INSTANCE = new ConnectivityCheckerFactory();

    public static ConnectivityCheckerFactory getInstance() {
        return INSTANCE;
    }

    public static ConnectivityChecker newInstance() {
        return new ConnectivityChecker();
    }

    @Override
    public ConnectivityChecker get() {
        return newInstance();
    }
}
