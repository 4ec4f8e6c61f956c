/*
 * Dagger factory that builds a DefaultLocationManager from a Context provider; each get() call
 * creates a new manager.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.locationManager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for creating DefaultLocationManager objects.
 */
public final class DefaultLocationManagerFactory implements Factory<DefaultLocationManager> {
    private final Provider<Context> context;

    public DefaultLocationManagerFactory(Provider<Context> context) {
        this.context = context;
    }

    @Override
    public DefaultLocationManager get() {
        return newInstance(context);
    }

    public static DefaultLocationManagerFactory create(Provider<Context> context) {
        return new DefaultLocationManagerFactory(context);
    }

    /**
     * Resolves the context provider once, and the manager then creates its own RxLocation client
     * from that context.
     */
    public static DefaultLocationManager newInstance(Provider<Context> context) {
        return new DefaultLocationManager(context.get());
    }
}
