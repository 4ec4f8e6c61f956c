package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity

/**
 * Binds BaseActivity as AppCompatActivity for the injector that ActivitiesModule contributes for
 * BaseActivity itself.
 */
@Module
abstract class BaseActivityInjectorModule : BaseActivityModule() {

    @Binds
    abstract fun bindActivity(activity: BaseActivity): AppCompatActivity
}
