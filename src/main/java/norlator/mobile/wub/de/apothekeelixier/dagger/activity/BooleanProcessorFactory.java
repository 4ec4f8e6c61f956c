/*
 * Dagger factory that supplies a PublishProcessor<Boolean> from ActivityModule. get() goes through
 * provideProcessor to proxyProvideProcessor, which calls the module and rejects a null result.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.processors.PublishProcessor;

public final class BooleanProcessorFactory implements Factory<PublishProcessor<Boolean>> {
  private final ActivityModule module;

  public BooleanProcessorFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public PublishProcessor<Boolean> get() {
    return provideProcessor(module);
  }

  public static BooleanProcessorFactory create(ActivityModule module) {
    return new BooleanProcessorFactory(module);
  }

  /**
   * Only forwards to the proxy. No instance is kept here, so each get() returns whatever the
   * module produces on that call.
   */
  public static PublishProcessor<Boolean> provideProcessor(ActivityModule instance) {
    return proxyProvideProcessor(instance);
  }

  public static PublishProcessor<Boolean> proxyProvideProcessor(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.providePublishProcessor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
