/*
 * Builds a Gson from a WidgetDeserializer by passing the deserializer to
 * GsonModule.provideWidgetGson. It shares the GsonModule type with GsonFactory but calls a
 * different module method and needs the extra deserializer, which is resolved from its provider on
 * each get call. The result must be non-null or a NullPointerException is thrown, and nothing is
 * cached.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.WidgetDeserializer;

import javax.inject.Provider;

public final class WidgetGsonFactory implements Factory<Gson> {

    private final GsonModule module;

    private final Provider<WidgetDeserializer> widgetDeserializerProvider;

    public WidgetGsonFactory(GsonModule module,
                             Provider<WidgetDeserializer> widgetDeserializerProvider) {
        this.module = module;
        this.widgetDeserializerProvider = widgetDeserializerProvider;
    }

    /**
     * Its name matches GsonFactory.provideGson, but it takes a deserializer and calls
     * provideWidgetGson rather than provideGson.
     */
    public static Gson provideGson(GsonModule instance,
                                   WidgetDeserializer widgetDeserializer) {
        return Preconditions.checkNotNull(
                instance.provideWidgetGson(widgetDeserializer),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WidgetGsonFactory create(GsonModule module,
                                           Provider<WidgetDeserializer> widgetDeserializerProvider) {
        return new WidgetGsonFactory(module, widgetDeserializerProvider);
    }

    public static Gson proxyProvideGson(GsonModule instance,
                                        Provider<WidgetDeserializer> widgerDeserializerProvider) {
        return provideGson(instance, widgerDeserializerProvider.get());
    }

    @Override
    public Gson get() {
        return proxyProvideGson(module, widgetDeserializerProvider);
    }
}
