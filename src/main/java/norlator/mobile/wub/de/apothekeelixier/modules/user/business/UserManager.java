/*
 * Declares reading and replacing the stored User as RxJava Singles, each emitting one User or an
 * error.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.user.business;

import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User;

import io.reactivex.Single;

public interface UserManager {

    Single<User> getUser();

    Single<User> updateUser(User user);

}
