/*
 * Supplies an RxJava BehaviorProcessor of ArticleLanguageCodes from
 * ActivityModule.provideBehaviorProcessor. A BehaviorProcessor replays its latest item to each new
 * subscriber, so two injected parties see the same codes only if they receive the same processor
 * object. This factory does not decide that, because it calls the module on every get().
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes;

import io.reactivex.processors.BehaviorProcessor;

public final class ArticleLanguageCodesProcessorFactory implements
                                                        Factory<BehaviorProcessor<ArticleLanguageCodes>> {
  private final ActivityModule module;

  public ArticleLanguageCodesProcessorFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public BehaviorProcessor<ArticleLanguageCodes> get() {
    return provideArticleLanguageCodesProcessor(module);
  }

  public static ArticleLanguageCodesProcessorFactory create(ActivityModule module) {
    return new ArticleLanguageCodesProcessorFactory(module);
  }

  public static BehaviorProcessor<ArticleLanguageCodes> provideArticleLanguageCodesProcessor(
      ActivityModule instance) {
    return proxyProvideArticleLanguageCodesProcessor(instance);
  }

  public static BehaviorProcessor<ArticleLanguageCodes> proxyProvideArticleLanguageCodesProcessor(
      ActivityModule instance) {
    // A null processor from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBehaviorProcessor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
