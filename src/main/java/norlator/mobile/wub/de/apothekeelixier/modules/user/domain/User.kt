package norlator.mobile.wub.de.apothekeelixier.modules.user.domain

/**
 * The customer's own data, stored as JSON in the preferences and sent with preorders.
 */
data class User(
    val name: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val address: String? = null,
    val insuranceName: String? = null,
    val insuranceNumber: String? = null,
    val insuranceType: InsuranceType? = null,
    val isInsuranceFreeOfCharge: Boolean = false
) {

    constructor(user: User) : this(
        user.name,
        user.firstname,
        user.lastname,
        user.phone,
        user.email,
        user.address,
        user.insuranceName,
        user.insuranceNumber,
        user.insuranceType,
        user.isInsuranceFreeOfCharge
    )

    /**
     * Takes every value that is set in [user]; values it leaves null are kept from this user.
     */
    fun copy(user: User): User = User(
        user.name ?: name,
        user.firstname ?: firstname,
        user.lastname ?: lastname,
        user.phone ?: phone,
        user.email ?: email,
        user.address ?: address,
        user.insuranceName ?: insuranceName,
        user.insuranceNumber ?: insuranceNumber,
        user.insuranceType ?: insuranceType,
        user.isInsuranceFreeOfCharge
    )

    companion object {
        @JvmField
        val NONE = User()
    }
}
