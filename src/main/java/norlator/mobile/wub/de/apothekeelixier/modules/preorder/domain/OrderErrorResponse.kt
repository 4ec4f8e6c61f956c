/*
 * Holds an error reply's numeric code, with optional lists of error and message strings.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain

data class OrderErrorResponse(var code: Int = 0, var error: List<String>? = null, var message: List<String>? = null)
