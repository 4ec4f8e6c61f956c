/*
 * Holds a Gson-deserialized home screen: customer number, color string and up to four layout
 * definitions for phone and tablet in light and dark. Setting the download marker pushes its root
 * URI into every HomeScreenWidget across the layouts present at that moment. The layouts must
 * therefore be filled before the marker is assigned.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain

import com.google.gson.annotations.SerializedName
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenStyleDownloader

class HomeScreen {

  @SerializedName("customerNumber")
  var customerNumber: String? = null

  @SerializedName("pharmacyColor")
  var pharmacyColorString: String? = null

  @SerializedName("smartphoneLayout")
  var smartphoneLayout: HomeScreenDefinition? = null

  @SerializedName("smartphoneLayoutDark")
  var smartphoneLayoutDark: HomeScreenDefinition? = null

  @SerializedName("tabletLayout")
  var tabletLayout: HomeScreenDefinition? = null

  @SerializedName("tabletLayoutDark")
  var tabletLayoutDark: HomeScreenDefinition? = null

  /**
   * Widgets put into the layouts after this assignment do not receive the root URI until the
   * marker is assigned again.
   */
  var marker: HomeScreenStyleDownloader.DownloadMarker? = null
    set(value) {
      field = value

      getWidgetsFromAvailableLayouts()
        .filterIsInstance<HomeScreenWidget>()
        .forEach { widget -> widget.assetsRootUri = value!!.rootUri }
    }

  /**
   * Concatenates widgets in phone, phone-dark, tablet, tablet-dark order; a missing layout
   * contributes nothing, so with no layouts the result is empty.
   */
  private fun getWidgetsFromAvailableLayouts(): List<Widget> {
    return (smartphoneLayout?.widgets.orEmpty()
        + smartphoneLayoutDark?.widgets.orEmpty()
        + tabletLayout?.widgets.orEmpty()
        + tabletLayoutDark?.widgets.orEmpty()
      )
  }
}
