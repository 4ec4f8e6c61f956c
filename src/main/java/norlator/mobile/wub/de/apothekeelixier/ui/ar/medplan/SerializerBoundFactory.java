/*
 * Builds ScheduleXmlDeserializer objects for Dagger around a Simple XML Serializer taken from the
 * stored provider. get() calls provideInstance, so each request resolves the Serializer and
 * constructs a new deserializer.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.simpleframework.xml.Serializer;

public final class SerializerBoundFactory implements Factory<ScheduleXmlDeserializer> {
    private final Provider<Serializer> serializerProvider;

    public SerializerBoundFactory(Provider<Serializer> provider) {
        this.serializerProvider = provider;
    }

    public static SerializerBoundFactory create(Provider<Serializer> provider) {
        return new SerializerBoundFactory(provider);
    }

    /**
     * The Serializer is passed on as returned; no configuration is applied here.
     */
    public static ScheduleXmlDeserializer provideInstance(Provider<Serializer> provider) {
        return new ScheduleXmlDeserializer(provider.get());
    }

    @Override // javax.inject.Provider
    public ScheduleXmlDeserializer get() {
        return provideInstance(this.serializerProvider);
    }
}
