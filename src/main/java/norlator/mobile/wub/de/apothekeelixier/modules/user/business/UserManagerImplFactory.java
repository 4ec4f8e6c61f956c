/*
 * Builds UserManagerImpl for dependency injection by resolving a UserPersistence from its provider
 * on every get call.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.user.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.di.json.UserPersistence;

import javax.inject.Provider;

public final class UserManagerImplFactory implements Factory<UserManagerImpl> {
  private final Provider<UserPersistence> userPersistenceProvider;

  public UserManagerImplFactory(Provider<UserPersistence> userPersistenceProvider) {
    this.userPersistenceProvider = userPersistenceProvider;
  }

  @Override
  public UserManagerImpl get() {
    // Delegates to newInstance, so each call constructs a new UserManagerImpl instead of caching
    // one.
    return newInstance(userPersistenceProvider);
  }

  public static UserManagerImplFactory create(Provider<UserPersistence> userPersistenceProvider) {
    return new UserManagerImplFactory(userPersistenceProvider);
  }

  public static UserManagerImpl newInstance(Provider<UserPersistence> userPersistenceProvider) {
    // The provider is resolved here, so the manager receives a concrete UserPersistence rather
    // than the provider itself.
    return new UserManagerImpl(userPersistenceProvider.get());
  }
}
