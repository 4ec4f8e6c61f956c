/*
 * Models a positioned element of a paged publication, located by article and page, and decides
 * whether it should be loaded for the current view. shouldLoadWidget combines isSamePage,
 * isPageNeighbour and isArticleNeighbour against a PositionInfo. WidgetKind maps the server's kind
 * text to a navigation item. Parcelling writes kind, frame, directoryPath and position in that
 * order. Subclasses append these fields after their own and restore them with readWidgetFields,
 * while CREATOR rebuilds a plain Widget.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.AvailableInterface
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.PositionInfo
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog

open class Widget(

    @Expose
    var kind: WidgetKind = WidgetKind.UNKNOWN,
    @Expose
    var frame: Rect = Rect(-1, -1, -1, -1),
    var directoryPath: String? = null, // needs not to be a part of server answer de/serialization
    var position: NorlatorPosition = NorlatorPosition() // needs not to be a part of server answer de/serialization

) : AvailableInterface, Parcelable {
    override fun isAvailable() =
        true // subclasses may override this to report whether the widget exists

    /**
     * Any one of the three checks is enough; a widget two pages away in the same article is not
     * loaded.
     */
    fun shouldLoadWidget(posInfo: PositionInfo): Boolean {
        val result =
            isSamePage(posInfo) || isPageNeighbour(posInfo) || isArticleNeighbour(posInfo)
        if (result) {
            AppLog.verbose("Loading $kind to article/page  ${position.articlePosition}/${position.pagePosition}")
        }

        return result
    }

    /**
     * Data-class equality, so both article and page must match.
     */
    fun isSamePage(positionInfo: PositionInfo) = positionInfo.position == position

    fun isPageNeighbour(positionInfo: PositionInfo) =
        positionInfo.position.run {
            // Inside run, the bare names belong to the viewer's position and position is the
            // widget's own: a viewer at article 2 page 3 loads widgets on 2/2 and 2/4.
            position.articlePosition == articlePosition && (position.pagePosition == pagePosition - 1 || position.pagePosition == pagePosition + 1)

        }

    fun isArticleNeighbour(positionInfo: PositionInfo) =
        positionInfo.position.run {
            // && binds tighter than ||, which gives two cases: the widget sits in the previous
            // article on page previousPosition, or in the next article on page nextPosition. With
            // the viewer at article 2 and previousPosition 5, a widget at 1/5 loads but one at 1/4
            // does not.
            position.articlePosition == articlePosition - 1 && position.pagePosition == positionInfo.previousPosition || position.articlePosition == articlePosition + 1 && position.pagePosition == positionInfo.nextPosition

        }

    /**
     * Matches on article only and ignores the page.
     */
    fun isSameArticle(positionInfo: PositionInfo) =
        positionInfo.position.run {
            position.articlePosition == articlePosition
        }


    override fun toString(): String = "Widget{" +
            "kind='$kind', " +
            "frame=$frame, " +
            "directoryPath='$directoryPath', " +
            "position=$position)" +
            "}"


    /**
     * getKindFromString matches against kindText, and appNavigation is the navigation item tied to
     * the kind.
     */
    enum class WidgetKind(val kindText: String, val appNavigation: NavigationItem) {
        ANIMATION("animation", NavigationItem.NO_NAVIGATION),
        AUDIOPLAYER("audioPlayer", NavigationItem.NO_NAVIGATION),
        IMAGEGALLERY("imageGallery", NavigationItem.NO_NAVIGATION),
        HTMLPAGE("htmlPage", NavigationItem.NO_NAVIGATION),
        IMAGE("image", NavigationItem.NO_NAVIGATION),
        LINK("link", NavigationItem.NO_NAVIGATION),
        POPOVER("popover", NavigationItem.NO_NAVIGATION),
        VIDEO("video", NavigationItem.NO_NAVIGATION),
        OPENING_HRS("openingHours", NavigationItem.NO_NAVIGATION),
        INFO("infoWidget", NavigationItem.NO_NAVIGATION),
        TODAY_OPENING_HRS("todayOpeningHours", NavigationItem.NO_NAVIGATION),
        EMERGENCY("emergencyService", NavigationItem.EMERGENCY),
        EMERGENCY_WIDGET("emergencyService", NavigationItem.EMERGENCY_WIDGET),
        MEDICATION_PLUS("medicationButton", NavigationItem.PLANNER_PLUS),
        MEDICATION("medicationButton", NavigationItem.PLANNER),
        NORLATOR("norlatorButton", NavigationItem.KIOSK),
        PREORDER("preorderButton", NavigationItem.PREORDER),
        AR_SCANNER("augmentedRealityButton", NavigationItem.AR_SCANNER),
        MAGAZINES("auButton", NavigationItem.MAGAZINES),
        CALLBACK("requestCallbackButton", NavigationItem.CALLBACK),
        PACKAGES("packageInsertButton", NavigationItem.LEAFLET),
        NEWS("newsButton", NavigationItem.NEWS),
        INTER_CHECK("interactioncheckButton", NavigationItem.INTERACTIONS),
        SERVICE("serviceButton", NavigationItem.PHARMACY),
        MAP("mapAndDirectionsButton", NavigationItem.PHARMACY_MAP),
        EMAIL("emailButton", NavigationItem.MAIL),
        GLOSSARY("glossaryButton", NavigationItem.KNOWLEDGE_GLOSSARY),
        PLANTS("medicalPlantsButton", NavigationItem.KNOWLEDGE_HERBS),
        LABO("laboratoryValuesButton", NavigationItem.KNOWLEDGE_LABO),
        PRIVACY("privacyButton", NavigationItem.PRIVACY),
        IMPRINT("imprintButton", NavigationItem.IMPRINT),
        SETTINGS("infoAndSettingsButton", NavigationItem.SETTINGS),
        FACETIME("facetimeButton", NavigationItem.NO_NAVIGATION),
        ADVISORY("advisoryArticlesButton", NavigationItem.KNOWLEDGE_ADVISER),
        HOMEPAGE("homePageButton", NavigationItem.HOMEPAGE),
        OFFERS("specialOffersButton", NavigationItem.SPECIAL_OFFERS),
        SHOP("shopButton", NavigationItem.SHOP),
        PICTURE("picture", NavigationItem.NO_NAVIGATION),
        MASTER("containerWidget", NavigationItem.NO_NAVIGATION),
        LINK_BUTTON("linkButton", NavigationItem.NO_NAVIGATION),
        UNKNOWN("unknown", NavigationItem.NO_NAVIGATION);

        companion object {
            /**
             * A linear search returns the first kind whose text matches, or UNKNOWN if none does.
             * Because some texts repeat, "emergencyService" always yields EMERGENCY and
             * "medicationButton" always yields MEDICATION_PLUS, never EMERGENCY_WIDGET or
             * MEDICATION.
             */
            fun getKindFromString(knd: String): WidgetKind {
                WidgetKind.values().forEach {
                    if (it.kindText == knd) {
                        return it
                    }
                }

                return UNKNOWN
            }
        }
    }

    data class NorlatorPosition(val articlePosition: Int = 0, val pagePosition: Int = 0) : Parcelable{


        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The article is written before the page, and createFromParcel reads them in that
            // order.
            parcel.writeInt(articlePosition)
            parcel.writeInt(pagePosition)
        }

        companion object CREATOR : Parcelable.Creator<NorlatorPosition> {
            override fun createFromParcel(parcel: Parcel): NorlatorPosition {
                return NorlatorPosition(
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<NorlatorPosition?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The kind is written as the enum name, not kindText, because both read paths restore it
        // with valueOf.
        parcel.writeString(kind.name)
        // The Rect writes its four edges itself and is read back through Rect.CREATOR.
        frame.writeToParcel(parcel, 0)
        parcel.writeString(directoryPath)
        position.writeToParcel(parcel, 0)
    }

    /**
     * Reads back the fields that writeToParcel above wrote. Subclasses write them after their own
     * fields and call this on the widget they have read.
     */
    fun readWidgetFields(parcel: Parcel) {
        // Throws if the string is null or not an enum name, so the parcel must be positioned
        // exactly at the base fields.
        kind = WidgetKind.valueOf(parcel.readString()!!)
        frame = Rect.CREATOR.createFromParcel(parcel)
        directoryPath = parcel.readString()
        position = NorlatorPosition.CREATOR.createFromParcel(parcel)
    }

    companion object CREATOR : Parcelable.Creator<Widget> {
        override fun createFromParcel(parcel: Parcel): Widget {
            // Reads from the start of the parcel, so it fits only parcels written by a plain
            // Widget, not by a subclass whose own fields come first.
            return Widget(
                WidgetKind.valueOf(parcel.readString()),
                Rect.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                NorlatorPosition.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Widget?> {
            return arrayOfNulls(size)
        }
    }

}
