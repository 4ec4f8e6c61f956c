/*
 * Subclasses MainActivity without adding or overriding any members.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main

class MainActivityL : MainActivity()
