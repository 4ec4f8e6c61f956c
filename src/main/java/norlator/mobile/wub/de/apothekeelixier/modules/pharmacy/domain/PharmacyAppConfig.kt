/*
 * Holds the per-feature configuration sections of the app, derives from them which navigation
 * drawer entries to show, and moves the whole set across Android Parcel boundaries. Several drawer
 * checks also depend on AppStorage.isAvo() and on whether the device is a tablet. Serialization is
 * positional: each section writes itself in a fixed order, and CREATOR reads the sections back in
 * that same order.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage

@Keep
data class PharmacyAppConfig(
    var leaflet: Leaflet,
    var preorder: Preorder,
    var mydrugs: MyDrugs,
    var message: Message,
    var pharmacyPhoto: PharmacyPhoto,
    val homepage: Homepage,
    var shop: Shop,
    val deliveryService: DeliveryService,
    var printMagazines: PrintMagazines,
    var specialOffers: SpecialOffers,
    val openingHours: OpeningHoursWidget,
    val emergencyPharmacySearch: EmergencyPharmacySearch,
    var interactionCheck: InteractionCheck,
    val serviceCatalogItems: ServiceCatalogItems,
    val advice: Advice,
    val callback: Callback,
    val languageSelection: LanguageSelection,
    val news: News,
    val splashScreen: SplashScreen,
    val userInteractionBlockage: UserInteractionBlockage,
    val preorderBranches: PreorderBranches,
    val email: Email,
    val pharmacyArticle: PharmacyArticle,
    val medicationScan: MedicationScan,
    val tracking: Tracking,
    val pharmacyInfo: PharmacyInfo,
    val qrCode: QrCode,
    val facetime: Facetime
) : Parcelable {

    /**
     * Returns true only on tablets, and only when AppStorage.isAvo() returns false.
     */
    fun isNorlatorNavDrawerEnabled(isTablet: Boolean) =
        !AppStorage.isAvo() && isTablet

    /**
     * Because && binds tighter than ||, news.enabled or printMagazines.previewEnabled enables the
     * entry regardless of isAvo(). The advice branch needs isAvo() false, advice.enabled, and at
     * least one advice sub-flag. Example: news and preview both off, isAvo() false, advice.enabled
     * and glossaryEnabled true gives true.
     */
    fun isLibraryNavDrawerEnabled() = news.enabled || printMagazines.previewEnabled
            || !AppStorage.isAvo() && advice.enabled && (advice.adviceEnabled
            || advice.glossaryEnabled || advice.healingPlantsEnabled || advice.laboratoryFindingsEnabled)

    fun isOffersNavDrawerEnabled() = specialOffers.enabled

    fun isPharmacyServicesNavDrawerEnabled() = serviceCatalogItems.enabled

    /**
     * Checks the opposite device class from isNorlatorNavDrawerEnabled, so this entry is never
     * shown on a tablet.
     */
    fun isPhoneNavDrawerEnabled(isTablet: Boolean) = !isTablet && callback.enabled

    /**
     * Delegates to MyDrugs.isReminderEnabled(), but only when isAvo() returns false.
     */
    fun isReminderNavDrawerEnabled() = !AppStorage.isAvo() && mydrugs.isReminderEnabled()

    fun isShopNavDrawerEnabled() = shop.enabled

    /**
     * The incoming flags are ignored and 0 is passed to every section. This write order must match
     * createFromParcel exactly. A new section has to be added at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            leaflet.writeToParcel(this, 0)
            preorder.writeToParcel(this, 0)
            mydrugs.writeToParcel(this, 0)
            message.writeToParcel(this, 0)
            pharmacyPhoto.writeToParcel(this, 0)
            homepage.writeToParcel(this, 0)
            shop.writeToParcel(this, 0)
            deliveryService.writeToParcel(this, 0)
            printMagazines.writeToParcel(this, 0)
            specialOffers.writeToParcel(this, 0)
            openingHours.writeToParcel(this, 0)
            emergencyPharmacySearch.writeToParcel(this, 0)
            interactionCheck.writeToParcel(this, 0)
            serviceCatalogItems.writeToParcel(this, 0)
            advice.writeToParcel(this, 0)
            callback.writeToParcel(this, 0)
            languageSelection.writeToParcel(this, 0)
            news.writeToParcel(this, 0)
            splashScreen.writeToParcel(this, 0)
            userInteractionBlockage.writeToParcel(this, 0)
            preorderBranches.writeToParcel(this, 0)
            email.writeToParcel(this, 0)
            pharmacyArticle.writeToParcel(this, 0)
            medicationScan.writeToParcel(this, 0)
            tracking.writeToParcel(this, 0)
            pharmacyInfo.writeToParcel(this, 0)
            qrCode.writeToParcel(this, 0)
            facetime.writeToParcel(this, 0)
        }
    }

    /**
     * 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Android looks up Parcelable creators through a static CREATOR field, so the companion object
     * is named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<PharmacyAppConfig> {

        /**
         * Each section reads from the parcel's current position. Reordering any line would make
         * one section parse bytes written by another.
         */
        override fun createFromParcel(parcel: Parcel) = PharmacyAppConfig(
            Leaflet.createFromParcel(parcel),
            Preorder.createFromParcel(parcel),
            MyDrugs.createFromParcel(parcel),
            Message.createFromParcel(parcel),
            PharmacyPhoto.createFromParcel(parcel),
            Homepage.createFromParcel(parcel),
            Shop.createFromParcel(parcel),
            DeliveryService.createFromParcel(parcel),
            PrintMagazines.createFromParcel(parcel),
            SpecialOffers.createFromParcel(parcel),
            OpeningHoursWidget.createFromParcel(parcel),
            EmergencyPharmacySearch.createFromParcel(parcel),
            InteractionCheck.createFromParcel(parcel),
            ServiceCatalogItems.createFromParcel(parcel),
            Advice.createFromParcel(parcel),
            Callback.createFromParcel(parcel),
            LanguageSelection.createFromParcel(parcel),
            News.createFromParcel(parcel),
            SplashScreen.createFromParcel(parcel),
            UserInteractionBlockage.createFromParcel(parcel),
            PreorderBranches.createFromParcel(parcel),
            Email.createFromParcel(parcel),
            PharmacyArticle.createFromParcel(parcel),
            MedicationScan.createFromParcel(parcel),
            Tracking.createFromParcel(parcel),
            PharmacyInfo.createFromParcel(parcel),
            QrCode.createFromParcel(parcel),
            Facetime.createFromParcel(parcel)
        )

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<PharmacyAppConfig?>(size)
    }
}
