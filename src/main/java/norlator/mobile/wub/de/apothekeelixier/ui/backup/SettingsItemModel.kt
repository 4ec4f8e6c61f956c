/*
 * Pairs a settings option with a mutable selection flag.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

data class SettingsItemModel(val option: SettingsOption, var isSelected: Boolean)
