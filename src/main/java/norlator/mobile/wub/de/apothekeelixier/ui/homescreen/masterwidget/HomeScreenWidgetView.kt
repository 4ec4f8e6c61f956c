package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.devspark.robototextview.widget.RobotoTextView
import com.squareup.picasso.Picasso

import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.data.magazines.repository.MagazineRepository
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.WidgetVisibilityFilter
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreenWidget
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BrowserLauncher
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.DeviceTypeDetector
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler
import norlator.mobile.wub.de.apothekeelixier.utils.pharmacy.PharmacyFormatter

import org.threeten.bp.LocalDate

import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

/**
 * Builds one home screen widget at its frame, scaled by ScreenScaler: the background image, a
 * heading with the title of the screen it opens, and a body text. A tap opens that screen.
 * Widgets the pharmacy's config hides are left out (null); disabled ones that bring an image of
 * their own show only that image. The magazines, issues and device type arguments are taken as
 * NavigationStateFactory passes them; the widget's data comes from the home screen instead.
 */
class HomeScreenWidgetView @Inject constructor(
    private val pharmacyManager: PharmacyManager,
    private val navigationHelper: DrawerNavigator2,
    magazineRepository: MagazineRepository,
    issueSynchronizer: IssueSynchronizer,
    deviceTypeDetector: DeviceTypeDetector
) : ViewBuilder<HomeScreenWidget>() {

    override fun createView(model: HomeScreenWidget, parentLayout: ViewGroup, context: Context, pharmacy: PharmacyDetails?): View? {
        // The widgets follow the pharmacy config; without details the stored pharmacy is used.
        val details = (pharmacy ?: pharmacyManager.getCachedPharmacy())!!

        val visibilityFilter = WidgetVisibilityFilter(details.appConfig, details.appConfig.preorder.enabled)
        visibilityFilter.applyOffersReplacement(model)
        if (visibilityFilter.isHidden(model.kind) || visibilityFilter.isDisplayable(model)) {
            AppLog.verbose("Home screen widget ${model.kind} is not shown")
            return null
        }
        val imageOnly = visibilityFilter.isDisabledWithImage(model)

        val view = LayoutInflater.from(context).inflate(R.layout.hs_widget, parentLayout, false)
        val width = ScreenScaler.scale(model.frame.width())
        val height = ScreenScaler.scale(model.frame.height())
        view.layoutParams = ViewGroup.LayoutParams(width, height)
        val anchorType = model.getAnchorType()
        if (anchorType == HomeScreenWidget.AnchorType.NONE) {
            view.x = ScreenScaler.scaleX(model.frame.left).toFloat()
            view.y = ScreenScaler.scale(model.frame.top).toFloat()
        } else {
            view.x = ScreenScaler.anchorX(anchorType, width).toFloat()
            view.y = ScreenScaler.anchorY(anchorType, height).toFloat()
        }

        val imageView = view.findViewById<ImageView>(ViewIds.hs_image_frame)
        model.imageFrame?.let { placeInWidget(imageView, it) }
        model.badgeFrame?.let { placeInWidget(view.findViewById(ViewIds.hs_badge_frame), it) }
        if (model.backgroundImage != null) {
            Picasso.with(context)
                .load(model.getWidgetBackgroundImageFolder(context))
                .fit()
                .into(imageView)
        }

        if (imageOnly) {
            return view
        }

        view.findViewById<RobotoTextView>(ViewIds.hs_widget_heading_text).apply {
            val titleRes = model.kind.appNavigation.titleRes
            if (titleRes != 0) setText(titleRes)
            applyStyle(this, model, model.headingColor, model.headingFontSize)
        }
        view.findViewById<RobotoTextView>(ViewIds.hs_widget_body_text).apply {
            text = createBodyText(model, details, context)
            applyStyle(this, model, model.bodyColor, model.bodyFontSize)
        }

        val navigationItem = navigationItemFor(model)
        if (model.kind == Widget.WidgetKind.LINK_BUTTON) {
            model.link?.let { link -> view.setOnClickListener { BrowserLauncher(context, link).open() } }
        } else if (navigationItem != NavigationItem.NO_NAVIGATION) {
            view.setOnClickListener { navigationHelper.navigate(navigationItem, details) }
        }
        return view
    }

    /**
     * The emergency widget opens the emergency screen for the pharmacy it shows.
     */
    private fun navigationItemFor(model: HomeScreenWidget): NavigationItem =
        if (model.kind == Widget.WidgetKind.EMERGENCY) Widget.WidgetKind.EMERGENCY_WIDGET.appNavigation
        else model.kind.appNavigation

    /**
     * Only the opening hours widgets bring their text along; the info and emergency widgets are
     * filled by the home screen once their data is loaded.
     */
    private fun createBodyText(model: HomeScreenWidget, details: PharmacyDetails, context: Context): String? =
        when (model.kind) {
            Widget.WidgetKind.OPENING_HRS -> PharmacyFormatter.formatOpeningHours(details.openingHours, context)
            Widget.WidgetKind.TODAY_OPENING_HRS -> try {
                PharmacyFormatter.formatTodayOpening(LocalDate.now(), details.openingHours, context)
            } catch (e: Exception) {
                AppLog.warn("No opening hours for today", e)
                null
            }
            else -> null
        }

    /**
     * -1 marks a color or font size the style leaves unset.
     */
    private fun applyStyle(textView: RobotoTextView, model: HomeScreenWidget, color: Int, fontSize: Int) {
        if (color != -1) textView.setTextColor(color)
        if (fontSize > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * ScreenScaler.getScale())
        model.fontAlignment?.let { textView.gravity = it.alignment }
    }

    /**
     * Frames inside a widget are given relative to the widget, in the same units as its frame.
     */
    private fun placeInWidget(child: View, frame: Rect) {
        child.layoutParams = FrameLayout.LayoutParams(ScreenScaler.scale(frame.width()), ScreenScaler.scale(frame.height()))
        child.x = ScreenScaler.scale(frame.left).toFloat()
        child.y = ScreenScaler.scale(frame.top).toFloat()
    }
}
