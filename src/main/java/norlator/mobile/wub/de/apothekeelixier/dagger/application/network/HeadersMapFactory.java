/*
 * Exposes the String-to-String map that NetworkModule.getHeaders returns and needs no other
 * dependency. get() calls proxyProvideHeaders, which delegates to provideHeaders, so the module is
 * asked on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Map;

public final class HeadersMapFactory implements Factory<Map<String, String>> {
  private final NetworkModule module;

  public HeadersMapFactory(NetworkModule module) {
    this.module = module;
  }

  public static HeadersMapFactory create(NetworkModule module) {
    return new HeadersMapFactory(module);
  }

  public static Map<String, String> proxyProvideHeaders(NetworkModule instance) {
    return provideHeaders(instance);
  }

  public static Map<String, String> provideHeaders(NetworkModule instance) {
    // A null map makes checkNotNull throw a NullPointerException with this message; an empty map
    // passes through.
    return Preconditions.checkNotNull(instance.getHeaders(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Map<String, String> get() {
    return proxyProvideHeaders(module);
  }
}
