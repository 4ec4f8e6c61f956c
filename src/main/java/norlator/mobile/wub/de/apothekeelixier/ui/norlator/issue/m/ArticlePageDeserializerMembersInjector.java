/*
 * Fills the widgetDeserializer field of an ArticlePageDeserializer that already exists.
 * injectMembers takes the value from its provider, while IssueMB calls the static setter directly.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.m;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.WidgetDeserializer;

import javax.inject.Provider;

public final class ArticlePageDeserializerMembersInjector implements MembersInjector<ArticlePageDeserializer> {
    private final Provider<WidgetDeserializer> widgetDeserializerProvider;

    public ArticlePageDeserializerMembersInjector(Provider<WidgetDeserializer> widgetDeserializerProvider) {
        this.widgetDeserializerProvider = widgetDeserializerProvider;
    }

    @Override
    public void injectMembers(ArticlePageDeserializer instance) {
        injectWidgetDeserializer(instance, widgetDeserializerProvider.get());
    }

    /**
     * Assigns the package-private field directly, which works because this class shares the
     * deserializer's package.
     */
    public static void injectWidgetDeserializer(ArticlePageDeserializer instance, WidgetDeserializer widgetDeserializer) {
        instance.widgetDeserializer = widgetDeserializer;
    }
}
