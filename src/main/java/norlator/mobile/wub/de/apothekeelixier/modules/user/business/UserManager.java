package norlator.mobile.wub.de.apothekeelixier.modules.user.business;

import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User;

import io.reactivex.h;

/**
 * Contract only; UserManagerImplFactory builds the implementation around a UserPersistence.
 */
public interface UserManager {

    h<User> getUser();

    h<User> updateUser(User user);

}
