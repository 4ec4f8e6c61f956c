package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.ArticleDetailsActivity

/**
 * Bindings for ArticleDetailsActivity: the activity is bound as AppCompatActivity for the shared
 * activity bindings of [BaseActivityModule].
 */
@Module
abstract class ArticleDetailsActivityModule : BaseActivityModule() {

    @Binds
    abstract fun bindActivity(activity: ArticleDetailsActivity): AppCompatActivity
}
