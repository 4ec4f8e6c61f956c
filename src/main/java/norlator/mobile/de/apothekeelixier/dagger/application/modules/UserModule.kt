/*
 * Binds UserManager to UserManagerImpl as a singleton, so every injection in the component shares
 * one instance.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManager
import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManagerImpl
import javax.inject.Singleton

@Module
class UserModule {
    @Provides
    @Singleton
    fun provideUserManager(userManager: UserManagerImpl): UserManager {
        return userManager
    }
}
