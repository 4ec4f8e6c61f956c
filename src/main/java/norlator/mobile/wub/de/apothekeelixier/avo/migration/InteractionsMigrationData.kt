/*
 * Holds one legacy interaction group: its member drug PZNs and display name.
 */
package norlator.mobile.wub.de.apothekeelixier.avo.migration

data class InteractionsMigrationData(val drugPzns: List<String>, val name: String)
