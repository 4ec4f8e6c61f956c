/*
 * Holds styling and placement data for one home screen widget: colors, fonts, sizes, alignment,
 * anchoring, frames and a link. The nested enums turn stored names or ints into typed values and
 * fall back to a default when nothing matches: Roboto Regular, left alignment or no anchor. The
 * anchor is kept as its raw string and only converted when read. assetsRootUri is filled in by
 * HomeScreen's marker setter. It is then combined with backgroundImage to locate the background,
 * preferring an images subfolder when the bundled assets hold that file.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget

class HomeScreenWidget : Widget() {
  private var anchorType: String? = null
  var backgroundImage: String? = null
  var bodyColor = 0
  var bodyFont: RobotoTypeface? = null
  var bodyFontSize = 0
  var headingColor = 0
  var headingFont: RobotoTypeface? = null
  var headingFontSize = 0
  var fontAlignment: FontAlignment? = null
  var rounded: Boolean? = null
  var imageRounded: Boolean? = null
  var link: String? = null
  var highlightColor = 0
  var badgeFrame: Rect? = null
  var imageFrame: Rect? = null
  var compact: Boolean? = null

  var assetsRootUri: String? = null

  /**
   * Pairs each font display name with an int index, and lookup goes by the display name.
   */
  enum class RobotoTypeface(val fontName:String, val typeface: Int) {
    THIN(fontName = "Roboto Thin", typeface = 0),
    THIN_ITALIC(fontName = "Roboto Thin Italic", typeface = 1),
    LIGHT(fontName = "Roboto Light", typeface = 2),
    LIGHT_ITALIC(fontName = "Roboto Light Italic", typeface = 3),
    REGULAR(fontName = "Roboto Regular", typeface = 4),
    ITALIC(fontName = "Roboto Italic", typeface = 5),
    MEDIUM(fontName = "Roboto Medium", typeface = 6),
    MEDIUM_ITALIC(fontName = "Roboto Medium Italic", typeface = 7),
    BOLD(fontName = "Roboto Bold", typeface = 8),
    BOLD_ITALIC(fontName = "Roboto Bold Italic", typeface = 9),
    BLACK(fontName = "Roboto Black", typeface = 10),
    BLACK_ITALIC(fontName = "Roboto Black Italic", typeface = 11),
    CONDENSED_LIGHT(fontName = "Roboto Condensed Light", typeface = 12),
    CONDENSED_LIGHT_ITALIC(fontName = "Roboto Condensed Light Italic", typeface = 13),
    CONDENSED_REGULAR(fontName = "Roboto Condensed Regular", typeface = 14),
    CONDENSED_ITALIC(fontName = "Roboto Condensed Italic", typeface = 15),
    CONDENSED_BOLD(fontName = "Roboto Condensed Bold", typeface = 16),
    CONDENSED_BOLD_ITALIC(fontName = "Roboto Condensed Bold Italic", typeface = 17);

    companion object {
      /**
       * Uses an exact, case-sensitive match on fontName, so an unknown name such as "Roboto"
       * yields REGULAR rather than null.
       */
      fun getTypefaceFromFontName(fontName: String): RobotoTypeface {
        values().firstOrNull {
          it.fontName == fontName
        }?.let {
          return it
        }
        return REGULAR
      }
    }
  }

  enum class FontAlignment(val alignment: Int) {
    LEFT(Gravity.START),
    RIGHT(Gravity.END),
    CENTER(Gravity.CENTER);

    companion object {
      /**
       * Maps 2 to CENTER and 1 to RIGHT, while 0 and every other int, negatives included, give
       * LEFT.
       */
      fun fromInt(value: Int) =
        when (value) {
          2 -> CENTER
          1 -> RIGHT
          else -> LEFT
        }
    }
  }

  enum class AnchorType(val type: String) {
    TOP_LEFT("anchorTopLeft"),
    TOP_RIGHT("anchorTopRight"),
    BOTTOM_LEFT("anchorBottomLeft"),
    BOTTOM_RIGHT("anchorBottomRight"),
    NONE("anchorNone");

    companion object {
      /**
       * A null or unmatched string, e.g. "topLeft" instead of "anchorTopLeft", yields NONE.
       */
      fun getType(anchorString: String?): AnchorType {
        values().firstOrNull {
          it.type == anchorString
        }?.let {
          return it
        }

        return NONE
      }
    }
  }

  /**
   * Parses the raw string on each call, so an unknown value reads as NONE here while
   * anchorTypeName still returns the raw text.
   */
  fun getAnchorType(): AnchorType = AnchorType.getType(anchorType)

  val anchorTypeName: String?
    get() = anchorType

  companion object {
    const val WIDGET_BG_IMAGES_PATH = "images/"
    const val OTHER_ASSETS_PATH = "other-assets/"
  }

  fun setAnchorType(anchorType: String?) {
    this.anchorType = anchorType
  }

  fun getWidgetBackgroundImageFolder(context: Context): String {
    return try {
      // Only the file's presence matters, so the descriptor is closed at once.
      context.resources.assets.openFd("$OTHER_ASSETS_PATH$WIDGET_BG_IMAGES_PATH$backgroundImage").close()
      "$assetsRootUri$WIDGET_BG_IMAGES_PATH$backgroundImage"
    } catch (exc: Exception) {
      "$assetsRootUri$backgroundImage"
    }
  }
}
