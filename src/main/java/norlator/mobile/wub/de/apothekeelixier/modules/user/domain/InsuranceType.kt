/*
 * The kind of insurance stored on a user: LEGAL or PRIVATE.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.user.domain

enum class InsuranceType {
    LEGAL, PRIVATE
}
