/*
 * Hands out the Gson built by GsonModule.provideGson on the stored module. A null result is
 * rejected with a NullPointerException, and the module is asked again on every get call.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {

    private final GsonModule module;

    public GsonFactory(GsonModule module) {
        this.module = module;
    }

    public static GsonFactory create(GsonModule module) {
        return new GsonFactory(module);
    }

    /**
     * Needs no other dependency, so it simply forwards the module to provideGson.
     */
    public static Gson proxyProvideGson(GsonModule instance) {
        return provideGson(instance);
    }

    public static Gson provideGson(GsonModule instance) {
        return Preconditions.checkNotNull(
                instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Gson get() {
        return proxyProvideGson(module);
    }
}
