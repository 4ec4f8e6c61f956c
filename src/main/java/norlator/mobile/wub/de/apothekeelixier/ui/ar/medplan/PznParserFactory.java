/*
 * Provides a new PznParser on each request through one shared factory instance, which holds no
 * state because the parser needs no dependencies.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

public final class PznParserFactory implements Factory<PznParser> {
    private static final PznParserFactory INSTANCE = new PznParserFactory();

    public static PznParserFactory getInstance() {
        return INSTANCE;
    }

    public static PznParser newInstance() {
        return new PznParser();
    }

    @Override // javax.inject.Provider
    public PznParser get() {
        return newInstance();
    }
}
