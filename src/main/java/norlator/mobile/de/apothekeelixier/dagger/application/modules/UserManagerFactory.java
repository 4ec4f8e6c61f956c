/*
 * Supplies the UserManager type from a UserManagerImpl by passing the implementation through
 * UserModule.provideUserManager. get resolves the implementation from its provider, the proxy
 * forwards it, and the static provide method calls the module and throws NullPointerException if
 * it returns null. Each call repeats the lookup; this class stores only the module and the
 * provider.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManager;
import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManagerImpl;

import javax.inject.Provider;

public final class UserManagerFactory implements Factory<UserManager> {

    private final UserModule module;

    private final Provider<UserManagerImpl> userManagerProvider;

    public UserManagerFactory(UserModule module,
                              Provider<UserManagerImpl> userManagerProvider) {
        this.module = module;
        this.userManagerProvider = userManagerProvider;
    }

    /**
     * Equivalent to the constructor, for callers that use a static factory method.
     */
    public static UserManagerFactory create(UserModule module,
                                            Provider<UserManagerImpl> userManagerProvider) {
        return new UserManagerFactory(module, userManagerProvider);
    }

    public static UserManager provideUserManager(UserModule instance,
                                                 UserManagerImpl userManager) {
        // Only the module's result is checked; the implementation argument is passed on as
        // received.
        return Preconditions.checkNotNull(
                instance.provideUserManager(userManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserManager proxyProvideUserManager(UserModule instance,
                                                      Provider<UserManagerImpl> userManagerProvider) {
        return provideUserManager(instance, userManagerProvider.get());
    }

    @Override
    public UserManager get() {
        return proxyProvideUserManager(module, userManagerProvider);
    }
}
