/*
 * Describes one home screen layout as a widget list and an optional background image, and offers
 * an ordering that puts the master widget last.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain

import androidx.annotation.Keep
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget

@Keep
class HomeScreenDefinition {

  var widgets: List<Widget> = emptyList()
  private var widgetsProper: List<Widget> = emptyList()

  var backgroundImage: String? = null

  fun getWidgetsProper(): List<Widget> {
    // Non-master widgets keep their order and the first master widget is appended, e.g. [M, A, B]
    // gives [A, B, M]; any further master widgets are left out.
    val masterWidget = widgets.firstOrNull { it is HomeScreenMasterWidget }
    val allOtherWidgets = widgets.filterNot { it is HomeScreenMasterWidget }

    return if (masterWidget != null) {
      allOtherWidgets.plus(masterWidget)
    } else {
      widgets
    }
  }

  fun setWidgetsProper(widgetsProper: List<Widget>) {
    this.widgetsProper = widgetsProper
  }
}
