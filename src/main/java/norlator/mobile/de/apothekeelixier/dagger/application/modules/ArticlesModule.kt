/*
 * Binds the ArticlesManager interface to its injected ArticlesManagerImpl and creates
 * ArticleService from the Retrofit named "client". Both bindings are singletons.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager
import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManagerImpl
import norlator.mobile.wub.de.apothekeelixier.modules.articles.endpoints.ArticleService
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ArticlesModule {

    @Singleton
    @Provides
    fun provideArticlesManager(articlesManagerImpl: ArticlesManagerImpl): ArticlesManager {
        return articlesManagerImpl
    }

    @Singleton
    @Provides
    fun provideArticleService(@Named("client") adapter: Retrofit): ArticleService {
        return adapter.create(ArticleService::class.java)
    }
}
