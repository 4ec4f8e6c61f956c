package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern.PatternEnterFragment
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin.PinEnterFragment
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch.TouchEnterDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.PhotoDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.PhotoOptionDialog
import norlator.mobile.wub.de.apothekeelixier.ui.rating.RatingDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.MigrationProgressDialog

/**
 * Injectors for the dialogs that every activity can show: the photo viewer, the migration progress
 * that BaseActivity opens, the security prompts of SecurityPromptController and the rating and photo
 * option dialogs. Modules that extend this class bring them into the activity's injector.
 */
@Module
abstract class BaseModule {

    @ContributesAndroidInjector
    abstract fun contirubtePhotoViewFragment(): PhotoDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeMigrationProgressDialog(): MigrationProgressDialog

    @ContributesAndroidInjector
    abstract fun contributePinEnterFragment(): PinEnterFragment

    @ContributesAndroidInjector
    abstract fun contributePatternEnterFragment(): PatternEnterFragment

    @ContributesAndroidInjector
    abstract fun contributeTouchEnterDialogFragment(): TouchEnterDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeRatingDialogFragment(): RatingDialogFragment

    @ContributesAndroidInjector
    abstract fun contributePhotoOptionDialog(): PhotoOptionDialog
}
