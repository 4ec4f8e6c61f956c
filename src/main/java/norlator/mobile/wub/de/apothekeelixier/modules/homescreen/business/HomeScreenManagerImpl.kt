/*
 * Builds the home screen view tree for the activity from style data supplied by styleProvider.
 * initHomeScreen loads the HomeScreen and picks a layout definition by night mode and tablet flag.
 * It then inflates the matching phone or tablet layout and loads the background image with
 * Picasso. Finally it adds a view for each widget that has a builder. getHomeScreen only delegates
 * to styleProvider and is independent of that flow.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreen
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreenDefinition
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders.WidgetBuilderRegistry
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.DeviceTypeDetector
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class HomeScreenManagerImpl @Inject constructor(
    /** An [AppCompatActivity] for which the home screen view tree will be built. */
    private val mActivity: AppCompatActivity,
    private val viewBuilderFactory: WidgetBuilderRegistry,
    private val screenSizeManager: DeviceTypeDetector,
    private val styleProvider: HomeScreenManager2
) : HomeScreenManager {

    /**
     * In night mode the dark variant is used when present, otherwise the light one; in day mode
     * only the light variant is read. Example: a tablet in night mode with tabletLayoutDark null
     * falls back to tabletLayout.
     */
    private fun selectLayoutDefinition(homeScreen: HomeScreen): HomeScreenDefinition {

        val layout: HomeScreenDefinition? =
            if ((mActivity.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            ) {
                if (screenSizeManager.isTablet) {
                    homeScreen.tabletLayoutDark ?: homeScreen.tabletLayout
                } else {
                    homeScreen.smartphoneLayoutDark ?: homeScreen.smartphoneLayout
                }
            } else {
                if (screenSizeManager.isTablet) {
                    homeScreen.tabletLayout
                } else {
                    homeScreen.smartphoneLayout
                }
            }
        // Throws a NullPointerException when the chosen definition is null, such as a phone in day
        // mode with no smartphoneLayout.
        return layout!!
    }

    override fun getHomeScreen(): HomeScreen? {
        return styleProvider.getHomeScreen()
    }

    /**
     * Initialises the home screen. Reads the available data and resources and builds it into a view tree.
     * @param pharmacy the pharmacy for which the home screen is built.
     * @param availableWidth available space
     * @param availableHeight available space
     * @param parent a [ViewGroup] object, in which the home screen will be placed.
     */
    override fun initHomeScreen(
        pharmacy: PharmacyDetails,
        availableHeight: Int,
        availableWidth: Int,
        parent: ViewGroup
    ): View {
        // Requires loadHomeScreen to return a HomeScreen; a null result throws here before any
        // view is built.
        val homeScreen = styleProvider.loadHomeScreen()!!
        val isTablet = screenSizeManager.isTablet
        val layoutDefinition = selectLayoutDefinition(homeScreen)

        //Inflate layout
        val layoutId = if (isTablet) {
            R.layout.homescreen_layout_tablet
        } else {
            R.layout.homescreen_layout
        }

        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned view itself.
        val homeView = LayoutInflater.from(mActivity).inflate(layoutId, parent, false)

        //Load background
        if (isTablet) {
            // The image location is the marker's rootUri with backgroundImage appended directly,
            // with no separator inserted, and requires homeScreen.marker to be non-null.
            val downloadedBitmapUriAbsolute =
                homeScreen.marker!!.rootUri + layoutDefinition.backgroundImage
            // The tablet background is scaled and center-cropped to exactly fill availableWidth by
            // availableHeight.
            Picasso
                .with(mActivity)
                .load(downloadedBitmapUriAbsolute)
                .resize(availableWidth, availableHeight)
                .centerCrop()
                .into(homeView.findViewById<ImageView>(ViewIds.uiHomeScreenTabletBackgroundImage))
        } else {
            val downloadedBitmapUriAbsolute =
                homeScreen.marker!!.rootUri + layoutDefinition.backgroundImage
            // A target height of 0 lets Picasso keep the aspect ratio. For example, a 540x960
            // image with availableWidth 1080 becomes 1080x1920, and availableHeight is not used on
            // phones.
            Picasso
                .with(mActivity)
                .load(downloadedBitmapUriAbsolute)
                .resize(availableWidth, 0)
                .into(homeView.findViewById<ImageView>(ViewIds.uiHomeScreenPhoneBackgroundImage))
        }

        // Inflate views
        layoutDefinition.getWidgetsProper().filter { it.kind != Widget.WidgetKind.UNKNOWN }
            .forEach {

                // Widgets without a builder are only logged. If createView returns null, nothing is
                // added for that widget.
                if (viewBuilderFactory.builderFor(it) == null) {
                    // The widget is skipped, and layout building continues with the next one.
                    AppLog.warn("Not found  ViewBuilder for ${it.kind}")
                } else {
                    // The phone layout's FrameLayout is looked up first; when it is absent, the
                    // tablet layout's RelativeLayout is used instead.
                    val containerGroup: ViewGroup =
                        homeView.findViewById<FrameLayout>(ViewIds.uiHomeScreenPhoneWidgetLayout)
                            ?: homeView.findViewById<RelativeLayout>(ViewIds.uiHomeScreenWidgetTabletLayout)
                    val builder = viewBuilderFactory.builderFor(it)
                    val view = builder.createView(it, containerGroup, mActivity, pharmacy)
                    view?.apply {
                        // Each added widget view is tagged with its widget kind.
                        tag = it.kind
                        val containerGroup: ViewGroup =
                            homeView.findViewById<FrameLayout>(ViewIds.uiHomeScreenPhoneWidgetLayout)
                                ?: homeView.findViewById<RelativeLayout>(ViewIds.uiHomeScreenWidgetTabletLayout)

                        // Views are added in the order of getWidgetsProper, so later widgets sit
                        // above earlier ones in the container.
                        containerGroup.addView(this)
                    }
                }
            }

        // The returned view is still detached from parent, while background images may still be
        // loading asynchronously.
        return homeView
    }

}
