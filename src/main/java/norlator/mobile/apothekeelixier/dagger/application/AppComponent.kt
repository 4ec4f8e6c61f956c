package norlator.mobile.apothekeelixier.dagger.application

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import norlator.mobile.app.de.apothekeelixier.App

@Component
interface AppComponent : AndroidInjector<DaggerApplication> {

     fun inject(app: App)

    @Component.Builder
    interface Builder {

        fun build(): AppComponent

        // Must be called before build(). Dagger throws at build() when this instance was never
        // supplied.
        @BindsInstance
        fun application(app: App): Builder
    }

}
