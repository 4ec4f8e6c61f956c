/*
 * Builds the injection graph for IssueActivity: the activity answers requests for
 * AppCompatActivity, and four fragment types get injectors under it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.IssueActivity
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.IssueDrawerFragment
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ArticlePageFragment
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.IssueFragment
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.PopoverDialogFragment

/**
 * Bindings for IssueActivity: the issue pages, their article pages, the drawer and popovers.
 */
@Module
abstract class IssueActivityModule : BaseActivityModule() {

    /**
     * Dependencies asking for AppCompatActivity get the IssueActivity instance.
     */
    @Binds
    abstract fun bindActivity(activity: IssueActivity): AppCompatActivity

    /**
     * Registers IssueFragment; only the return type, not the method name, decides the injected
     * class.
     */
    @ContributesAndroidInjector
    abstract fun contributeArticleFragment(): IssueFragment

    /**
     * Injector for the article page fragments.
     */
    @ContributesAndroidInjector
    abstract fun contributeArticlePageFragment(): ArticlePageFragment

    /**
     * Injector for the drawer fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeIssueDrawerFragment(): IssueDrawerFragment

    /**
     * Injector for the popover dialog fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributePopoverFragment(): PopoverDialogFragment
}
