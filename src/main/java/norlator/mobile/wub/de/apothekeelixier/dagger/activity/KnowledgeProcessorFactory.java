/*
 * Supplies a BehaviorProcessor of TextHolder from
 * ActivityModule.provideKnowledgeBehaviorProcessor. get() forwards the stored module through
 * provideKnowledgeProcessor to proxyProvideKnowledgeProcessor. The factory caches nothing, so
 * whether subscribers share one processor depends on what the module returns.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.model.TextHolder;

import io.reactivex.processors.BehaviorProcessor;

public final class KnowledgeProcessorFactory implements Factory<BehaviorProcessor<TextHolder>> {
  private final ActivityModule module;

  public KnowledgeProcessorFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public BehaviorProcessor<TextHolder> get() {
    return provideKnowledgeProcessor(module);
  }

  public static KnowledgeProcessorFactory create(ActivityModule module) {
    return new KnowledgeProcessorFactory(module);
  }

  public static BehaviorProcessor<TextHolder> provideKnowledgeProcessor(ActivityModule instance) {
    return proxyProvideKnowledgeProcessor(instance);
  }

  public static BehaviorProcessor<TextHolder> proxyProvideKnowledgeProcessor(
      ActivityModule instance) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideKnowledgeBehaviorProcessor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
