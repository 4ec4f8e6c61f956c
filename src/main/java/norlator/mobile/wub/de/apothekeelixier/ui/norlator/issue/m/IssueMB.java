/*
 * Dagger factory that builds a new ArticlePageDeserializer on each get(). It runs the empty
 * constructor and then sets the WidgetDeserializer through
 * ArticlePageDeserializerMembersInjector's static setter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.m;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.WidgetDeserializer;

import javax.inject.Provider;

public final class IssueMB implements Factory<ArticlePageDeserializer> {
  private final Provider<WidgetDeserializer> widgetDeserializerProvider;

  public IssueMB(Provider<WidgetDeserializer> widgetDeserializerProvider) {
    this.widgetDeserializerProvider = widgetDeserializerProvider;
  }

  @Override
  public ArticlePageDeserializer get() {
    return newInstance(widgetDeserializerProvider);
  }

  public static IssueMB create(Provider<WidgetDeserializer> widgetDeserializerProvider) {
    return new IssueMB(widgetDeserializerProvider);
  }

  public static ArticlePageDeserializer newInstance(Provider<WidgetDeserializer> widgetDeserializer) {
    // Each instance starts with its own page counter at 0. Whether instances share one
    // WidgetDeserializer, and so its position state, depends on how that provider is bound.
    ArticlePageDeserializer deserializer = new ArticlePageDeserializer();
    ArticlePageDeserializerMembersInjector.injectWidgetDeserializer(deserializer, widgetDeserializer.get());
    return deserializer;
  }
}
