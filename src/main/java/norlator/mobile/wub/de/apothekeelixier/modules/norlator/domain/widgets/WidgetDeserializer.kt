/*
 * Turns a JSON widget object into a typed Widget when registered as a Gson deserializer for a
 * layout. deserialize reads the "kind" member and passes it to createWidget. createWidget pairs
 * the current article and page numbers into a position and chooses one factory method by matching
 * the kind text; kinds that WidgetKind does not recognise become placeholder widgets. Each factory
 * copies members named by the companion keys into a fresh widget, uses a default when an optional
 * key is absent, and throws when a required key such as frame or path is missing. The three public
 * fields are shared state that every call reads.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets

import android.graphics.Rect
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Animation.AnimationDirection
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Animation.AnimationMode
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Audio.PlayBtnColor
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Gallery.GalleryAnimType
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Image.ImageScrollPin
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Popover.CloseButtonColor
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Popover.HitTestColor
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget.WidgetKind
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreenMasterWidget
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreenWidget
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreenWidget.FontAlignment
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.ValueParser
import java.lang.reflect.Type
import javax.inject.Inject

/**
 * Stateful, so one instance handles one article and page at a time; its public fields must be
 * updated before the widgets of the next page are parsed.
 */
class WidgetDeserializer @Inject constructor() : JsonDeserializer<Widget?> {

    /**
     * Stored as directoryPath on every widget except home-screen widgets; may stay null.
     */
    var articleDir: String? = null

    /**
     * Both numbers are copied into a NorlatorPosition for each deserialized widget, so they must
     * name the article and page currently being parsed.
     */
    var articlePosition: Int = 0
    var pagePosition: Int = 0

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Widget {

        // Requires an object with a string "kind"; a missing kind makes get return null and the
        // call throws rather than yielding an unknown widget.
        val jsonObject = json.asJsonObject
        val strKind = jsonObject.get(WidgetDeserializer.KIND).asString
        return createWidget(strKind, json, articleDir, articlePosition, pagePosition)
    }

    companion object {

        /**
         * JSON member names and enum-like string values that the factory methods below look up or
         * compare against.
         */
        const val KIND = "kind"

        const val FRAME = "frame"
        const val TYPE = "type"
        const val PATH = "path"
        const val FONT_ALIGNMENT = "fontAlignment"
        const val BODY_FONT = "bodyFontAndroid"
        const val BODY_FONT_SIZE = "bodyFontAndroidSize"
        const val BODY_COLOR = "bodyColor"
        const val HEADING_FONT = "headingFontAndroid"
        const val HEADING_FONT_SIZE = "headingFontAndroidSize"
        const val HEADING_COLOR = "headingColor"
        const val BACKGROUND_IMAGE = "backgroundImage"
        const val IMAGE_FRAME = "imageFrame"
        const val BADGE_FRAME = "badgeFrame"
        const val HIGHLIGHT_COLOR = "highlightColor"
        const val IMAGE_ROUNDED = "imageRounded"
        const val ROUNDED = "rounded"
        const val LINK = "link"
        const val COMPACT = "compact"
        const val NEWS = "news"
        const val OFFERS = "offers"
        const val SERVICES = "services"
        const val ANCHOR_TYPE = "anchorType"
        const val BOTH = "both"
        const val LEFT = "left"
        const val RIGHT = "right"
        const val DEFAULT = "default"
        const val ZOOMABLE = "zoomable"
        const val SCROLLABLE = "scrollable"
        const val DISABLE_USER_INTERACTION = "disableUserInteraction"
        const val OFFSET = "offset"
        const val CLOSE_BUTTON_COLOR = "closeButtonColor"
        const val DISPLAYS_CLOSE_BUTTON = "displaysCloseButton"
        const val PATHS = "paths"
        const val POPOVER_FRAME = "popoverFrame"
        const val HIT_TEST_COLOR = "hitTestColor"
        const val TAP_AREA = "tapArea"
        const val LOOPING = "looping"
        const val FADE = "fade"
        const val FLIP = "flip"
        const val DISPLAY_PAGE_INDICATOR = "displayPageIndicator"
        const val ANIMATION_TIME = "animationTime"
        const val MODE = "mode"
        const val PING_PONG = "ping-pong"
        const val DIRECTION = "direction"
        const val SHOW_TIME = "showTime"
        const val AUTOPLAY = "autoplay"
        const val PREVIEW_IMAGE_PATH = "previewImagePath"
        const val PLAY_BUTTON_IMAGE_PATH = "playButtonImagePath"
        const val HIDE_CONTROLS = "hideControls"
        const val FULLSCREEN = "fullscreen"
        const val HIDE_AFTER_PLAY = "hideAfterPlay"

        /**
         * Values of the animation "direction" member; createAnimation ignores any other value.
         */
        const val BOTTOM_TOP = "bottom-top"
        const val RIGHT_LEFT = "right-left"
        const val LEFT_RIGHT = "left-right"
        const val TOP_BOTTOM = "top-bottom"

        const val COLOR = "color"

        const val RELOAD_ON_EVERY_SHOW = "reloadOnEveryShow"
        const val CENTER_POINT = "centerPoint"
        const val PIN_IMAGE = "pinImage"
    }

    /**
     * Fills a home-screen widget. Absent colours and font sizes become -1; absent fonts,
     * alignment, frames, image, link and rounding flags become null. Only "frame" is required.
     */
    private fun createHomeScreenWidget(obj: JsonObject, kind: String): HomeScreenWidget {
        val screenWidget = HomeScreenWidget()
        screenWidget.kind = WidgetKind.getKindFromString(kind)
        screenWidget.frame = ValueParser.parseRect(obj.get(FRAME).asString)

        // A missing body colour keeps -1; a present one is passed through ValueParser.parseColor.
        var color = -1
        if (obj.get(BODY_COLOR) != null) {
            color = ValueParser.parseColor(obj.get(BODY_COLOR).asString)
        }
        screenWidget.bodyColor = color

        var fontSize = -1;
        if (obj.get(HEADING_FONT_SIZE) != null) {
            fontSize = obj.get(HEADING_FONT_SIZE).asInt
        }
        screenWidget.headingFontSize = fontSize

        // The font name is converted only when present, so the typeface stays null rather than
        // getting a default.
        screenWidget.headingFont = obj.get(HEADING_FONT)?.asString?.run {
            HomeScreenWidget.RobotoTypeface.getTypefaceFromFontName(this)
        }

        screenWidget.fontAlignment = obj.get(FONT_ALIGNMENT)?.asInt?.run {
            FontAlignment.fromInt(this)
        }

        screenWidget.bodyFont = obj.get(BODY_FONT)?.asString?.run {
            HomeScreenWidget.RobotoTypeface.getTypefaceFromFontName(this)

        }

        var fontSizeBody = -1;
        if (obj.get(BODY_FONT_SIZE) != null) {
            fontSizeBody = obj.get(BODY_FONT_SIZE).asInt
        }

        screenWidget.bodyFontSize = fontSizeBody

        var headingColor = -1;
        if (obj.get(HEADING_COLOR) != null) {
            headingColor = ValueParser.parseColor(obj.get(HEADING_COLOR).asString)
        }
        screenWidget.headingColor = headingColor

        screenWidget.imageFrame = obj.get(IMAGE_FRAME)?.asString?.run {
            ValueParser.parseRect(this)
        }
        screenWidget.badgeFrame = obj.get(BADGE_FRAME)?.asString?.run {
            ValueParser.parseRect(this)
        }

        var highLightColor = -1;
        if (obj.get(HIGHLIGHT_COLOR) != null) {
            highLightColor = ValueParser.parseColor(obj.get(HIGHLIGHT_COLOR).asString)
        }
        screenWidget.highlightColor = highLightColor

        screenWidget.imageRounded = obj.get(IMAGE_ROUNDED)?.asBoolean

        screenWidget.backgroundImage = obj.get(BACKGROUND_IMAGE)?.asString

        screenWidget.rounded = obj.get(ROUNDED)?.asBoolean


        // A missing anchor type falls back to the literal "anchorNone" before setAnchorType
        // interprets it.
        screenWidget.setAnchorType(obj.get(ANCHOR_TYPE)?.asString ?: "anchorNone")


        screenWidget.link = obj.get(LINK)?.asString

        // Three states: null when the key is absent, otherwise the boolean stored under it.
        screenWidget.compact = if (obj.get(COMPACT) != null) {
            obj.get(COMPACT).asBoolean ?: false
        } else {
            null
        }
        return screenWidget
    }

    /**
     * Master widgets get an empty 0,0,0,0 frame instead of reading one, so they need no "frame"
     * member.
     */
    private fun createHomeScreenMasterWidget(
        obj: JsonObject,
        kind: String
    ): HomeScreenMasterWidget {
        val masterWidget = HomeScreenMasterWidget()
        masterWidget.frame = Rect(0, 0, 0, 0)
        masterWidget.kind = WidgetKind.getKindFromString(kind)
        // An absent key gives false; a present key gives its boolean value. The same rule holds
        // for offers and services.
        masterWidget.news = obj.get(NEWS)?.run {
            if (this.asBoolean ?: false) true else false
        } ?: false
        masterWidget.offers = obj.get(OFFERS)?.run {
            if (this.asBoolean ?: false) true else false
        } ?: false
        masterWidget.services = obj.get(SERVICES)?.run {
            if (this.asBoolean ?: false) true else false
        } ?: false
        return masterWidget
    }


    /**
     * Builds an Image. "path" and "frame" are required; scroll and zoom flags default to false and
     * the offset to 0.
     */
    private fun createImage(obj: JsonObject, dir: String?, position: Widget.NorlatorPosition): Image {
        val image = Image()
        image.position = position
        image.kind = WidgetKind.IMAGE
        image.directoryPath = dir
        image.path = obj.get(PATH).asString
        image.isScrollable = if (obj.get(SCROLLABLE) != null) {
            obj.get(SCROLLABLE).asBoolean ?: false
        } else {
            false
        }
        image.isZoomable = if (obj.get(ZOOMABLE) != null) {
            obj.get(ZOOMABLE).asBoolean ?: false
        } else {
            false
        }
        image.offset = if (obj.get(OFFSET) != null) {
            obj.get(OFFSET).asInt
        } else {
            0
        }

        image.frame = ValueParser.parseRect(obj.get(FRAME).asString)

        // The centre point stays null when the key is absent.
        image.centerPoint = obj.get(CENTER_POINT)?.run {
            ValueParser.parsePoint(obj.get(CENTER_POINT).asString)
        }

        // An absent "pinImage" becomes DEFAULT, which, like any other value that is not left,
        // right or both, leaves pinImage null in the mapping below.
        val strImagePin = obj.get(PIN_IMAGE)?.run {
            obj.get(PIN_IMAGE).asString
        } ?: DEFAULT

        image.pinImage = when (strImagePin) {
            LEFT -> ImageScrollPin.LEFT
            RIGHT -> ImageScrollPin.RIGHT
            BOTH -> ImageScrollPin.BOTH
            else -> null
        }
        AppLog.verbose("Factory creating Image: $image")
        return image
    }

    /**
     * Builds a Popover. "path", "frame" and "popoverFrame" are required, and popoverFrame is
     * parsed separately from the widget's own frame.
     */
    private fun createPopover(obj: JsonObject, dir: String?, position: Widget.NorlatorPosition): Popover {
        val popover = Popover()
        popover.position = position
        popover.kind = WidgetKind.POPOVER
        popover.path = obj.get(PATH).asString
        popover.directoryPath = dir

        popover.frame = ValueParser.parseRect(obj.get(FRAME).asString)
        popover.popoverFrame = ValueParser.parseRect(obj.get(POPOVER_FRAME).asString)
        // This and the three choices below depend only on whether the key is present; the member's
        // value is never read. For example, "hitTestColor" present gives CLEAR, absent gives
        // BLACK.
        popover.hitTestColor = if (obj.get(HIT_TEST_COLOR) != null) {
            HitTestColor.CLEAR
        } else {
            HitTestColor.BLACK
        }
        popover.isDisplaysCloseButton = if (obj.get(DISPLAYS_CLOSE_BUTTON) != null) {
            true
        } else {
            false
        }
        popover.isZoomable = if (obj.get(ZOOMABLE) != null) {
            true
        } else {
            false
        }
        popover.closeButtonColor = if (obj.get(CLOSE_BUTTON_COLOR) != null) {
            CloseButtonColor.WHITE
        } else {
            CloseButtonColor.BLACK
        }

        AppLog.verbose("Factory creating Popover: $popover")
        return popover
    }

    /**
     * Builds an HtmlPage. Reloading and the interaction-disabling flag are off unless their keys
     * hold true.
     */
    private fun createHtmlPage(obj: JsonObject, dir: String?, position: Widget.NorlatorPosition): HtmlPage {
        val htmlPage = HtmlPage()
        htmlPage.kind = WidgetKind.HTMLPAGE
        htmlPage.position = position
        htmlPage.directoryPath = dir
        htmlPage.path = obj.get(PATH).asString
        htmlPage.frame = ValueParser.parseRect(obj.get(FRAME).asString)
        htmlPage.isReloadOnEveryShow = if (obj.get(RELOAD_ON_EVERY_SHOW) != null) {
            obj.get(RELOAD_ON_EVERY_SHOW).asBoolean ?: false
        } else {
            false
        }

        htmlPage.isDisableUserInteraction = if (obj.get(DISABLE_USER_INTERACTION) != null) {
            obj.get(DISABLE_USER_INTERACTION).asBoolean ?: false
        } else {
            false
        }
        AppLog.verbose("Factory creating HtmlPage: $htmlPage")
        return htmlPage
    }

    /**
     * Needs only "path" and "frame"; a link has no optional members.
     */
    private fun createLink(obj: JsonObject, dir: String?, position: Widget.NorlatorPosition): Link {
        val link = Link()
        link.position = position
        link.path = obj.get(PATH).asString
        link.kind = WidgetKind.LINK
        link.directoryPath = dir
        link.frame = ValueParser.parseRect(obj.get(FRAME).asString)
        AppLog.verbose("Factory creating Link: $link")
        return link
    }

    /**
     * Builds a Video. The preview and play-button image paths stay null when absent.
     */
    private fun createVideo(obj: JsonObject, dir: String?, position: Widget.NorlatorPosition): Video {
        val video = Video()
        video.position = position
        video.path = obj.get(PATH).asString
        video.kind = WidgetKind.VIDEO
        video.directoryPath = dir
        video.frame = ValueParser.parseRect(obj.get(FRAME).asString)

        video.previewImagePath = obj.get(PREVIEW_IMAGE_PATH)?.run {
            obj.get(PREVIEW_IMAGE_PATH).asString
        }
        video.playButtonImagePath = obj.get(PLAY_BUTTON_IMAGE_PATH)?.run {
            obj.get(PLAY_BUTTON_IMAGE_PATH).asString
        }
        // Hiding controls follows only the presence of the key, whereas autoplay, fullscreen and
        // hide-after-play read the boolean value and default to false.
        video.isHideControls = obj.get(HIDE_CONTROLS)?.run {
            true
        } ?: false
        video.isAutoplay = obj.get(AUTOPLAY)?.run {
            if (obj.get(AUTOPLAY).asBoolean ?: false) true else false
        } ?: false
        video.isFullscreen = obj.get(FULLSCREEN)?.run {
            if (obj.get(FULLSCREEN).asBoolean ?: false) true else false
        } ?: false
        video.isHideAfterPlay = obj.get(HIDE_AFTER_PLAY)?.run {
            if (obj.get(HIDE_AFTER_PLAY).asBoolean ?: false) true else false
        } ?: false
        AppLog.verbose("Factory creating Video: $video")
        return video
    }

    /**
     * Builds an Audio player. Both the button colour and autoplay follow only whether their keys
     * are present.
     */
    private fun createAudio(obj: JsonObject, dir: String?, position: Widget.NorlatorPosition): Audio {
        val audio = Audio()
        audio.position = position
        audio.path = obj.get(PATH).asString
        audio.kind = WidgetKind.AUDIOPLAYER
        audio.directoryPath = dir
        audio.frame = ValueParser.parseRect(obj.get(FRAME).asString)
        // Any "color" member, whatever its value, selects a WHITE play button; without one the
        // button is BLACK.
        audio.color = obj.get(COLOR)?.let {
            PlayBtnColor.WHITE
        } ?: PlayBtnColor.BLACK
        audio.isAutoplay = obj.get(AUTOPLAY)?.run {
            true
        } ?: false
        AppLog.verbose("Factory creating Audio: $audio")
        return audio
    }

    /**
     * Builds a Gallery. "frame" and "paths" are required; "paths" must be an array of strings.
     */
    private fun createImageGallery(obj: JsonObject, dir: String?, position: Widget.NorlatorPosition): Gallery {
        val gallery = Gallery()
        gallery.position = position
        gallery.kind = WidgetKind.IMAGEGALLERY
        gallery.directoryPath = dir
        gallery.frame = ValueParser.parseRect(obj.get(FRAME).asString)
        // A missing type becomes DEFAULT, which, like every value other than fade or flip, selects
        // SWIPE.
        val strGalleryType = if (obj.get(TYPE) != null) {
            obj.get(TYPE).asString
        } else {
            DEFAULT
        }
        gallery.type = when (strGalleryType) {
            FADE -> GalleryAnimType.FADE
            FLIP -> GalleryAnimType.FLIP
            else -> GalleryAnimType.SWIPE
        }
        // The page indicator is shown whenever the key is present, regardless of its value.
        gallery.isDisplayPageIndicator = if (obj.get(DISPLAY_PAGE_INDICATOR) != null) {
            true
        } else {
            false
        }
        // The value is multiplied by 1000 and truncated, so 0.75 becomes 750 and 1.5 becomes 1500;
        // an absent key gives 0. showTime is converted the same way.
        gallery.animationTime = if (obj.get(ANIMATION_TIME) != null) {
            (1000 * obj.get(ANIMATION_TIME).asDouble).toInt()
        } else {
            0
        }
        gallery.showTime = if (obj.get(SHOW_TIME) != null) {
            (1000 * obj.get(SHOW_TIME).asDouble).toInt()
        } else {
            0
        }
        // Galleries loop unless explicitly disabled
        gallery.isLooping = if (obj.get(LOOPING) != null) {
            // When present, the stored boolean decides; only an absent key yields the looping
            // default.
            if (obj.get(LOOPING).asBoolean ?: false) true else false
        } else {
            true
        }
        // The tap area stays null when the key is absent.
        gallery.tapArea = obj.get(TAP_AREA)?.run {
            ValueParser.parseRect(this.asString)
        }
        // The list starts empty and each entry is appended in array order, so an empty array gives
        // an empty list rather than null.
        val paths = obj.get(PATHS).asJsonArray
        gallery.paths = ArrayList()
        for (strPath in paths) {
            gallery.paths = gallery.paths!! + strPath.asString
        }
        AppLog.verbose("Factory creating imageGallery: " + gallery + " " + position.articlePosition + "/" + position.pagePosition)
        return gallery
    }

    /**
     * Builds an Animation. "path", "frame", "animationTime", "mode" and "direction" are all
     * required.
     */
    private fun createAnimation(obj: JsonObject, dir: String?, position: Widget.NorlatorPosition): Animation {
        val animation = Animation()
        animation.position = position
        animation.path = obj.get(PATH).asString
        animation.kind = WidgetKind.ANIMATION
        animation.directoryPath = dir
        animation.frame = ValueParser.parseRect(obj.get(FRAME).asString)
        // Read as a whole number with no scaling, unlike the gallery times, so 2 stays 2.
        animation.animationTime = obj.get(ANIMATION_TIME).asLong.toInt()
        // Only the exact text "ping-pong" selects PING_PONG; every other mode string becomes
        // LOOPING.
        animation.mode = if (obj.get(MODE).asString == PING_PONG) {
            AnimationMode.PING_PONG
        } else {
            AnimationMode.LOOPING
        }
        // There is no else branch, so an unmatched direction leaves direction at whatever value a
        // new Animation holds.
        when (obj.get(DIRECTION).asString) {
            BOTTOM_TOP -> animation.direction = AnimationDirection.BOTTOM_TOP
            RIGHT_LEFT -> animation.direction = AnimationDirection.RIGHT_LEFT
            LEFT_RIGHT -> animation.direction = AnimationDirection.LEFT_RIGHT
            TOP_BOTTOM -> animation.direction = AnimationDirection.TOP_BOTTOM
        }
        AppLog.verbose("Factory creating Animation: $animation")
        return animation
    }

    /**
     * Central dispatch. Media kinds go to their own factories, and every other recognised kind
     * becomes a home-screen widget.
     */
    private fun createWidget(
        kind: String,
        json: JsonElement,
        directoryPath: String?,
        articlePos: Int,
        pagePos: Int
    ): Widget {

        // Built once and handed to every media factory; the home-screen factories do not receive
        // it.
        val position = Widget.NorlatorPosition(articlePos, pagePos)

        // Unrecognised kinds return a bare Widget marked UNKNOWN instead of throwing, so a whole
        // layout can still be parsed when it holds one unknown entry.
        if (WidgetKind.getKindFromString(kind) == WidgetKind.UNKNOWN) {
            AppLog.warn("Unknown widget of type $kind wont be added to layout!")
            return Widget().apply { this.kind = WidgetKind.UNKNOWN }
        }

        // Reached only for recognised kinds, so the "kind" check above runs before any other
        // member is read.
        val obj = json.asJsonObject

        // Matching uses the exact kindText strings, so a kind that getKindFromString accepts but
        // that has no branch here falls into the else branch.
        return when (kind) {
            WidgetKind.IMAGE.kindText -> {
                createImage(obj, directoryPath, position)
            }

            WidgetKind.POPOVER.kindText -> {
                createPopover(obj, directoryPath, position)
            }

            WidgetKind.HTMLPAGE.kindText -> {
                createHtmlPage(obj, directoryPath, position)
            }

            WidgetKind.LINK.kindText -> {
                createLink(obj, directoryPath, position)
            }

            WidgetKind.VIDEO.kindText -> {
                createVideo(obj, directoryPath, position)
            }

            WidgetKind.ANIMATION.kindText -> {
                createAnimation(obj, directoryPath, position)
            }

            WidgetKind.AUDIOPLAYER.kindText -> {
                createAudio(obj, directoryPath, position)
            }

            WidgetKind.IMAGEGALLERY.kindText -> {
                createImageGallery(obj, directoryPath, position)
            }

            else -> {
                // The master kind gets its own type; every remaining recognised kind, such as news
                // or offers tiles, is read as a plain HomeScreenWidget.
                val isMaster = kind == WidgetKind.MASTER.kindText
                if (isMaster) return createHomeScreenMasterWidget(obj, kind)
                createHomeScreenWidget(obj, kind)
            }
        }
    }
}
