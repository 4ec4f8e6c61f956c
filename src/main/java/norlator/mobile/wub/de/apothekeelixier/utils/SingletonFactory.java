/*
 * Dagger factory that is shared through one static INSTANCE. Every get() or newInstance() call
 * builds a new PznValidator, so the factory is shared but its products are not.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import dagger.internal.Factory;

/**
 * Factory creating a new {@link PznValidator} on every request.
 */
public final class SingletonFactory implements Factory<PznValidator> {

    private static final SingletonFactory INSTANCE = new SingletonFactory();

    public static SingletonFactory getInstance() {
        return INSTANCE;
    }

    public static PznValidator newInstance() {
        return new PznValidator();
    }

    @Override
    public PznValidator get() {
        return newInstance();
    }
}
