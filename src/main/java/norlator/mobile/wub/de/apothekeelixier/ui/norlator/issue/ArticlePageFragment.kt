/*
 * Builds one page as a FrameLayout of widget views and reports that page's lifecycle changes to an
 * injected ScreenStateController. newInstance stores the page and pharmacy as arguments, onAttach
 * injects the controller, builder registry and navigation controller, and onCreateView turns each
 * widget into a view through WidgetBuilderRegistry. onResume, onPause and onDestroyView each post
 * a ScreenEvent tagged with the page's article and page indexes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.ArticlePage
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders.WidgetBuilderRegistry
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class ArticlePageFragment : Fragment() {

    @Inject
    lateinit var widgetController: ScreenStateController
    @Inject
    lateinit var viewBuilderFactory: WidgetBuilderRegistry

    @Inject
    lateinit var navigationController: NavigationController

    /**
     * Read from the fragment arguments under the same key newInstance writes, so the two keys must
     * stay identical.
     */
    private val mPage by argument<ArticlePage>("PAGE_KEY")
    private val pharmacyDetails by argument<PharmacyDetails?>("PHARMACY_KEY")

    private fun initView(view: View?): Unit = Unit

    override fun onDestroyView() {
        super.onDestroyView()

        // Each event carries articleIndex and pageIndex so a listener can tell which page changed
        // state.
        widgetController.post(
                ScreenStateController.ScreenEvent(ScreenStateController.ScreenState.ON_DESTROY_VIEW,
                        mPage.articleIndex,
                        mPage.pageIndex)
        )
    }

    override fun onPause() {
        super.onPause()

        widgetController.post(
                ScreenStateController.ScreenEvent(ScreenStateController.ScreenState.ON_PAUSE,
                        mPage.articleIndex,
                        mPage.pageIndex))
    }

    override fun onResume() {
        initView(view)
        super.onResume()

        widgetController
                .post(ScreenStateController.ScreenEvent(
                        ScreenStateController.ScreenState.ON_RESUME,
                        mPage.articleIndex,
                        mPage.pageIndex)
        )
    }

    @Suppress("MagicNumber")
    override fun onCreateView(inflater: LayoutInflater,
                                      container: ViewGroup?,
                                      savedInstanceState: Bundle?): View {
        // The non-null assertion throws if the fragment is shown without a parent container.
        return createPageLayout(container!!.context, inflater, container)
    }

    fun createPageLayout(ctx: Context, inflater: LayoutInflater, container: ViewGroup): FrameLayout {

        val pageLayout: FrameLayout = inflater.inflate(R.layout.norlator_page, container, false) as FrameLayout
        // A backgroundColor of -1 leaves the inflated layout's own background untouched.
        if(mPage.backgroundColor != -1) pageLayout.setBackgroundColor(mPage.backgroundColor)
        for (widget in mPage.widgets) {
            // Null entries are only logged and UNKNOWN kinds are skipped, so neither adds a view.
            when {
                widget == null -> AppLog.error("Widget is a null object !!!!")
                widget.kind != Widget.WidgetKind.UNKNOWN -> {
                    AppLog.verbose("Adding  " + widget.kind + " to layout for page " +
                            widget.position.articlePosition + "/" + widget.position.pagePosition)

                    // Views are added in list order, so a later widget draws above an earlier one;
                    // a builder returning null adds nothing.
                    val widgetView = viewBuilderFactory.builderFor(widget)
                            .createView(widget, pageLayout, ctx, pharmacyDetails)
                    if (widgetView != null) pageLayout.addView(widgetView)
                }


            }
        }
        return pageLayout
    }


    override fun onAttach(activity: Activity) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle call uses them.
        AndroidSupportInjection.inject(this)

        super.onAttach(activity)
    }

    companion object {

        fun newInstance(page: ArticlePage, pharmacy: PharmacyDetails): ArticlePageFragment {

            return ArticlePageFragment().withArguments(
                    "PAGE_KEY" to page,
                    "PHARMACY_KEY" to pharmacy
            )
        }

    }
}
