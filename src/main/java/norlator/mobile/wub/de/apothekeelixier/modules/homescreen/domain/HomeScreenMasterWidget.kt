package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget

/**
 * Home screen widget that carries the switches for the news, offers and services sections.
 */
class HomeScreenMasterWidget : Widget() {

  /**
   * @deprecated Services should not appear on master widget any more
   */
  @Deprecated(message = "Services should not appear on master widget any more: https://issues.example/browse/TICKET-23475")
  var services: Boolean = false
  /**
   * Switches for the news and offers sections. Both stay false unless the data sets them.
   */
  var news: Boolean = false
  var offers: Boolean = false
}
