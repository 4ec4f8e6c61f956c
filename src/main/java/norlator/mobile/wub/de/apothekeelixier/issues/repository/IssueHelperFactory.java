/*
 * Dagger factory producing an IssueParser around an ArticlePageDeserializer. get() delegates to
 * the static newInstance, which resolves the deserializer provider on each call, so every parser
 * gets whatever instance that binding yields.
 */
package norlator.mobile.wub.de.apothekeelixier.issues.repository;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.m.ArticlePageDeserializer;

import javax.inject.Provider;

public final class IssueHelperFactory implements Factory<IssueParser> {
  private final Provider<ArticlePageDeserializer> helperProvider;

  public IssueHelperFactory(Provider<ArticlePageDeserializer> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public IssueParser get() {
    return newInstance(helperProvider);
  }

  public static IssueHelperFactory create(Provider<ArticlePageDeserializer> helperProvider) {
    return new IssueHelperFactory(helperProvider);
  }

  public static IssueParser newInstance(Provider<ArticlePageDeserializer> helperProvider) {
    return new IssueParser(helperProvider.get());
  }
}
