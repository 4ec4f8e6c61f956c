/*
 * Declares the singleton Dagger component that merges every listed module into one graph for App.
 * The only outside input is the Application, handed in through the Builder. Providers in AppModule
 * and SystemServiceModule derive their objects from it. The required order is application(...) on
 * the Builder, then build(), then inject(app) to fill App's @Inject members.
 * AndroidSupportInjectionModule adds the injector maps that androidx fragments need.
 */
package norlator.mobile.apothekeelixier.dagger.application

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import norlator.mobile.app.de.apothekeelixier.App
import norlator.mobile.de.apothekeelixier.dagger.application.modules.ArModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.ArticlesModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.DateFormatModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.DrugModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.GsonModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.InteractionModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.IssueModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.LeafletsModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.LocationModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.MagazinesModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.ParserModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.PharmacyModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.PharmacyServicesModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.PreorderModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.ReminderModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.SimpleContentModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.SpecialOffersModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.UserModule
import norlator.mobile.de.apothekeelixier.dagger.application.modules.VoiceModule
import norlator.mobile.wub.de.apothekeelixier.dagger.activity.ActivitiesModule
import norlator.mobile.wub.de.apothekeelixier.dagger.application.database.DatabaseModule
import norlator.mobile.wub.de.apothekeelixier.dagger.application.network.NetworkModule
import norlator.mobile.wub.de.apothekeelixier.dagger.service.ServicesModule
import javax.inject.Singleton

/**
 * Application-wide graph. Activities, fragments and services get their injectors from the
 * @ContributesAndroidInjector methods of [ActivitiesModule] and [ServicesModule].
 */
@Singleton
@Component(modules = [
    AndroidSupportInjectionModule::class,
    AppModule::class,
    SystemServiceModule::class,
    NetworkModule::class,
    DatabaseModule::class,
    GsonModule::class,
    DateFormatModule::class,
    ArModule::class,
    ArticlesModule::class,
    DrugModule::class,
    InteractionModule::class,
    IssueModule::class,
    LeafletsModule::class,
    LocationModule::class,
    MagazinesModule::class,
    ParserModule::class,
    PharmacyModule::class,
    PharmacyServicesModule::class,
    PreorderModule::class,
    ReminderModule::class,
    SimpleContentModule::class,
    SpecialOffersModule::class,
    UserModule::class,
    VoiceModule::class,
    ActivitiesModule::class,
    ServicesModule::class
])
interface AppComponent : AndroidInjector<App> {

     override fun inject(app: App)

    /**
     * Dagger implements this builder. application() returns the Builder, so the calls chain before
     * build().
     */
    @Component.Builder
    interface Builder {

        // Because Application is bound only through application(), build() requires that call
        // first. Dagger's generated builder rejects a missing instance.
        fun build(): AppComponent

        // @BindsInstance places the given Application into the graph as a binding. Every provider
        // taking Application receives this same object.
        @BindsInstance
        fun application(app: Application): Builder
    }

}
