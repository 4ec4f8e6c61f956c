/*
 * Exposes the Simple XML Serializer set up by ArModule.provideSerializer for injection. get()
 * routes through proxyProvideSerializer to provideSerializer, asking the module anew on every
 * call.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.simpleframework.xml.Serializer;

public final class SerializerFactory implements Factory<Serializer> {
  private final ArModule module;

  public SerializerFactory(ArModule module) {
    this.module = module;
  }

  public static SerializerFactory create(ArModule module) {
    return new SerializerFactory(module);
  }

  public static Serializer proxyProvideSerializer(ArModule instance) {
    return provideSerializer(instance);
  }

  public static Serializer provideSerializer(ArModule instance) {
    Serializer instance2 = instance.provideSerializer();
    // A null Serializer from the module throws NullPointerException here, so provision fails at
    // once.
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return instance2;
  }

  @Override
  public Serializer get() {
    return proxyProvideSerializer(module);
  }
}
