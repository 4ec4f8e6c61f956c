package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ItemAnimatorFactory
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.model.TextHolder
import norlator.mobile.wub.de.apothekeelixier.utils.DeviceTypeDetector
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Named

@Module
class ActivityModule {
    /**
     * The context is the activity itself, so it carries the activity theme and must not outlive
     * the activity. Named, because the app component already binds the application context as the
     * plain Context.
     */
    @Provides
    @Named("activity")
    fun provideContext(activity: AppCompatActivity): Context {
        return activity
    }

    @Provides
    fun provideLayoutManager(activity: AppCompatActivity, deviceType: DeviceType): androidx.recyclerview.widget.SimpleItemAnimator {
        val resources: Resources = activity.getResources()
        val animatorFactory: ItemAnimatorFactory = ItemAnimatorFactory(resources.getInteger(R.integer.recycler_item_slide_in).toLong(), resources.getInteger(R.integer.recycler_item_slide_out).toLong())
        // Only TABLET gets the remove animator. Every other device type gets the add animator.
        // Both use durations from integer resources.
        return if (deviceType === DeviceType.TABLET) animatorFactory.createRemoveAnimator() else animatorFactory.createAddAnimator()
    }

    @Provides
    fun provideDeviceType(screenSizeManager: DeviceTypeDetector): DeviceType {
        return screenSizeManager.deviceType
    }

    /**
     * Unscoped, so each injection point receives its own processor and two consumers never share
     * one through this binding.
     */
    @Provides
    fun providePublishProcessor(): PublishProcessor<Boolean> {
        return PublishProcessor.create<Boolean>()
    }

    @Provides
    fun provideFragmentActivity(activity: AppCompatActivity): FragmentActivity {
        return activity
    }

    /**
     * One processor per activity: the knowledge screen sends the chosen language on it and each
     * article list of that activity listens to the same one.
     */
    @ActivityScope
    @Provides
    fun provideBehaviorProcessor(): BehaviorProcessor<ArticleLanguageCodes> {
        return BehaviorProcessor.create<ArticleLanguageCodes>()
    }

    @Provides
    fun providePackageManager(activity: AppCompatActivity): PackageManager {
        return activity.getPackageManager()
    }


    /**
     * Shared in the activity like the language processor: the search text typed in the toolbar
     * reaches the article lists.
     */
    @ActivityScope
    @Provides
    fun provideKnowledgeBehaviorProcessor(): BehaviorProcessor<TextHolder> {
        return BehaviorProcessor.create<TextHolder>()
    }


}
