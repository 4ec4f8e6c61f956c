/*
 * Writes only the user fields that are given into ReservationUserState; null arguments leave the
 * matching field untouched, so callers can pass just what changed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.InsuranceType
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.ReservationUserState
import javax.inject.Inject

class UserFieldUpdater @Inject constructor(
    private val inMemoryUserRepo: ReservationUserState
) {
    /**
     * All parameters default to null, so a call with no arguments changes nothing.
     */
    fun updateFields(

        nameParts: String? = null,
        name: String? = null,
        email: String? = null,

        phone: String? = null,
        address: String? = null,
        insuranceNumber: String? = null,
        insuranceName: String? = null,
        insuranceType: InsuranceType? = null,
        freeOfCharge: Boolean? = null
    ) {
        nameParts?.let { inMemoryUserRepo.setNameParts(it) }
        name?.let { inMemoryUserRepo.name = it }
        email?.let { inMemoryUserRepo.email = it }
        phone?.let { inMemoryUserRepo.phone = it }
        address?.let { inMemoryUserRepo.setAddress(it) }
        // Each insurance field replaces the whole user with a copy, so four given values mean four
        // successive copies, each built from the one before.
        insuranceNumber?.let { inMemoryUserRepo.user = inMemoryUserRepo.user.copy(insuranceNumber = it) }
        insuranceName?.let { inMemoryUserRepo.user = inMemoryUserRepo.user.copy(insuranceName = it) }
        insuranceType?.let { inMemoryUserRepo.user = inMemoryUserRepo.user.copy(insuranceType = it) }
        freeOfCharge?.let { inMemoryUserRepo.user = inMemoryUserRepo.user.copy(isInsuranceFreeOfCharge = it) }
    }
}
