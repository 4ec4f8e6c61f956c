/*
 * Dagger factory that, despite its name, produces a MagazineRepository from a MagazinesService, an
 * ArticleService and an Android Context. get() delegates to the static newInstance, which resolves
 * all three providers at that moment and passes them to the constructor in that order; create()
 * only wraps the providers for later use.
 */
package norlator.mobile.wub.de.apothekeelixier.data.magazines.repository;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.endpoints.ArticleService;
import norlator.mobile.wub.de.apothekeelixier.modules.magazines.endpoints.MagazinesService;

import javax.inject.Provider;

public final class ArticleRepositoryFactory implements Factory<MagazineRepository> {
    private final Provider<MagazinesService> magazinesServiceProvider;

    private final Provider<ArticleService> articleServiceProvider;

    private final Provider<Context> contextProvider;

    public ArticleRepositoryFactory(
            Provider<MagazinesService> magazinesServiceProvider,
            Provider<ArticleService> articleServiceProvider,
            Provider<Context> contextProvider) {
        this.magazinesServiceProvider = magazinesServiceProvider;
        this.articleServiceProvider = articleServiceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public MagazineRepository get() {
        return newInstance(magazinesServiceProvider, articleServiceProvider, contextProvider);
    }

    public static ArticleRepositoryFactory create(
            Provider<MagazinesService> magazinesServiceProvider,
            Provider<ArticleService> articleServiceProvider,
            Provider<Context> contextProvider) {
        return new ArticleRepositoryFactory(magazinesServiceProvider, articleServiceProvider, contextProvider);
    }

    /**
     * Providers are resolved on every call rather than cached here, so any sharing of the services
     * or context between repositories comes from how their bindings are scoped.
     */
    public static MagazineRepository newInstance(
            Provider<MagazinesService> magazinesServiceProvider,
            Provider<ArticleService> articleServiceProvider,
            Provider<Context> contextProvider) {
        return new MagazineRepository(
                magazinesServiceProvider.get(), articleServiceProvider.get(), contextProvider.get());
    }
}
