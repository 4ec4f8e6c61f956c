/*
 * Ties each device kind to its string key, with boolean checks on it.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain

enum class DeviceType(val type: String) {
  TABLET("tablet"),
  PHONE("phone");

  val isPhone: Boolean = type == "phone"
  val isTablet: Boolean = type == "tablet"
}
