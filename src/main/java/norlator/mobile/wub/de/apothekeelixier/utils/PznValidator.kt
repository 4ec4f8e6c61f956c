/*
 * Accepts a code only if it is all digits and at least four long; no checksum is checked.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import javax.inject.Inject

class PznValidator @Inject constructor() {
    //compare simple minimum of digits
    fun isValidPzn(pzn: String): Boolean {
        // For example, "1234" and "0012345" match, while "123" and "12a4" do not.
        val pznRegex = "[0-9]{4,}"
        val matcher = Regex(pznRegex)
        return matcher.matches(pzn)
    }
}
