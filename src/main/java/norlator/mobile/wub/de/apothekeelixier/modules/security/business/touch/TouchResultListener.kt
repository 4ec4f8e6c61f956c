package norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch

/**
 * Receives the outcome of a fingerprint prompt.
 */
interface TouchResultListener {

    fun onTouchResult(isSuccess: Boolean)

    fun onTouchCancel()

    fun onTouchError(message: String)

    fun onTouchLimitExceeded()
}
