package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern

import com.bcgdv.asia.lib.connectpattern.ConnectPatternView

/**
 * A pattern view listener that only has to handle the entered pattern; the other callbacks do
 * nothing.
 */
abstract class PatternConnectListener : ConnectPatternView.OnConnectPatternListener {

    override fun onPatternStart() {}

    abstract override fun onPatternEntered(result: ArrayList<Int>)

    override fun onPatternAbandoned() {}
}
