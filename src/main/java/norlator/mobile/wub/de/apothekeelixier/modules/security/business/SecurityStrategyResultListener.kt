package norlator.mobile.wub.de.apothekeelixier.modules.security.business

/**
 * Receives what a PIN or pattern screen produced: the entered secret, a cancel, or a reset.
 */
interface SecurityStrategyResultListener {

    fun onResult(result: String)

    fun onCancel()

    fun onReset()
}
