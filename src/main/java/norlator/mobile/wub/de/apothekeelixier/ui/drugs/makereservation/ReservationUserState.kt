/*
 * Singleton holding the user details entered for a reservation. Each setter, including those of
 * the string properties, builds a changed copy and assigns it to user, so every update goes
 * through the User(value) constructor in the user setter. The getters return an empty string where
 * the stored field is null.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import norlator.mobile.wub.de.apothekeelixier.commons.substringAfterFirstSpace
import norlator.mobile.wub.de.apothekeelixier.commons.substringBeforeFirstSpace
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import javax.inject.Inject
import javax.inject.Singleton
@Singleton
class ReservationUserState @Inject constructor() {

    var user: User = User()
        set(value) {
            field = User(value)
        }

    var email: String
        get() = user.email ?: ""
        set(value) {
            user = user.copy(email = value)
        }

    var phone: String
        get() = user.phone ?: ""
        set(value) {
            user = user.copy(phone = value)
        }

    var name: String
        get() = user.name ?: ""
        set(value) {
            user = user.copy(name = value)
        }

    /**
     * Only firstname and lastname change; the name property keeps its previous value.
     */
    fun setNameParts(name: String) {
        user = user.copy(
                firstname = name.substringBeforeFirstSpace(),
                lastname = name.substringAfterFirstSpace()
        )
    }

    fun setAddress(address: String) {
        user = user.copy(address = address)
    }


}
