/*
 * Supplies the EventPublisher that SystemServiceModule.provideHelper returns, and needs no other
 * input. get() passes the stored module through provideAppService to proxyProvideAppService, and
 * each call asks the module again.
 */
package norlator.mobile.apothekeelixier.dagger.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;

public final class AppServiceFactory implements Factory<EventPublisher> {
  private final SystemServiceModule module;

  public AppServiceFactory(SystemServiceModule module) {
    this.module = module;
  }

  @Override
  public EventPublisher get() {
    return provideAppService(module);
  }

  public static AppServiceFactory create(SystemServiceModule module) {
    return new AppServiceFactory(module);
  }

  public static EventPublisher provideAppService(SystemServiceModule instance) {
    return proxyProvideAppService(instance);
  }

  public static EventPublisher proxyProvideAppService(SystemServiceModule instance) {
    // A null from the module is rejected with a NullPointerException, so an injected
    // EventPublisher is never null.
    return Preconditions.checkNotNull(instance.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
