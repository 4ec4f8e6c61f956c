package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreenWidget
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage

class WidgetVisibilityFilter(config: PharmacyAppConfig, isPreOrderProcessOngoing: Boolean) {

    /**
     * Separate sets, so a kind can be both hidden and disabled. NORLATOR, for example, can end up
     * in both.
     */
    private val hiddenKinds = HashSet<Widget.WidgetKind>()
    private val disabledKinds = HashSet<Widget.WidgetKind>()


    init {

        // Passing false as visible means FACETIME is always hidden.
        markHidden(false, Widget.WidgetKind.FACETIME)
        // NORLATOR (the kiosk) is hidden when AppStorage.isAvo(), where the kiosk is unavailable.
        markHidden(!AppStorage.isAvo(), Widget.WidgetKind.NORLATOR)

        markDisabled(config.openingHours.enabled, Widget.WidgetKind.OPENING_HRS)
        markDisabled(config.openingHours.enabled, Widget.WidgetKind.TODAY_OPENING_HRS)
        markDisabled(config.pharmacyInfo.enabled, Widget.WidgetKind.INFO)
        markDisabled(config.emergencyPharmacySearch.enabled, Widget.WidgetKind.EMERGENCY)
        markDisabled(isPreOrderProcessOngoing, Widget.WidgetKind.NORLATOR)
        markDisabled(config.leaflet.enabled, Widget.WidgetKind.PACKAGES)
        markDisabled(config.mydrugs.enabled, Widget.WidgetKind.MEDICATION)
        markDisabled(config.mydrugs.enabled, Widget.WidgetKind.MEDICATION_PLUS)
        markDisabled(config.shop.enabled, Widget.WidgetKind.SHOP)
        // Passing true means PREORDER is never disabled, so the offers replacement always yields a
        // kind that is not disabled.
        markDisabled(true, Widget.WidgetKind.PREORDER)
        markDisabled(config.specialOffers.enabled, Widget.WidgetKind.OFFERS)
        markDisabled(config.homepage.enabled, Widget.WidgetKind.HOMEPAGE)
        markDisabled(config.email.enabled, Widget.WidgetKind.EMAIL)
        markDisabled(config.news.enabled, Widget.WidgetKind.NEWS)
        markDisabled(config.callback.enabled, Widget.WidgetKind.CALLBACK)
        markDisabled(config.printMagazines.previewEnabled, Widget.WidgetKind.MAGAZINES)

        markDisabled(config.interactionCheck.enabled, Widget.WidgetKind.INTER_CHECK)
        markDisabled(config.serviceCatalogItems.enabled, Widget.WidgetKind.SERVICE)
        // Advice sub-widgets need both the master switch and their own flag.
        markDisabled(config.advice.enabled && config.advice.adviceEnabled, Widget.WidgetKind.ADVISORY)
        markDisabled(config.advice.enabled && config.advice.glossaryEnabled, Widget.WidgetKind.GLOSSARY)
        markDisabled(config.advice.enabled && config.advice.healingPlantsEnabled, Widget.WidgetKind.PLANTS)
        markDisabled(config.advice.enabled && config.advice.laboratoryFindingsEnabled, Widget.WidgetKind.LABO)
    }


    /**
     * The flag means enabled, so only false adds the kind.
     */
    private fun markDisabled(enabled: Boolean, kind: Widget.WidgetKind) {
        if (!enabled) {
            disabledKinds.add(kind)
        }
    }

    private fun matchesKind(widget: HomeScreenWidget, kind: Widget.WidgetKind) = kind == widget.kind

    private fun markHidden(visible: Boolean, kind: Widget.WidgetKind) {
        if (!visible) {
            hiddenKinds.add(kind)
        }
    }

    private fun isDisabled(kind: Widget.WidgetKind): Boolean = disabledKinds.contains(kind)

    fun isHidden(kind: Widget.WidgetKind) = hiddenKinds.contains(kind)

    /**
     * Replaces a disabled offers widget with the pre-order widget.
     */
    fun applyOffersReplacement(widget: HomeScreenWidget): Boolean {

        // Mutates the widget in place. The image is dropped along with the kind change, and true
        // tells the caller a replacement happened.
        if (matchesKind(widget, Widget.WidgetKind.OFFERS) && isDisabled(Widget.WidgetKind.OFFERS)) {
            widget.kind = Widget.WidgetKind.PREORDER
            widget.backgroundImage = null
            AppLog.info("Business widget replacement rule applied")
            return true;
        }

        return false;
    }

    /**
     * An item is marked as displayable if its kind is disabled via package settings but it's not a disabled item with image
     */
    fun isDisplayable(widget: HomeScreenWidget): Boolean {
        // This equals disabled and (hidden or no image). A disabled, hidden kind gives true even
        // with an image, while a disabled, visible kind with an image gives false.
        return isDisabled(widget.kind) && !isDisabledWithImage(widget)
    }

    /**
     * An item is marked as a disabled one with image, if its kind is NOT hidden but is disabled by package settings
     * and it contains an image
     */
    fun isDisabledWithImage(widget:HomeScreenWidget): Boolean = widget.run {
        !isHidden(kind) && isDisabled(kind) && backgroundImage != null
    }
}
