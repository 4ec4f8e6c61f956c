/*
 * Supplies SharedPreferences from the static AppModule.provideSharedPreferences, so only an
 * Application provider is stored and no module instance is needed. get() resolves the Application
 * and passes it down. This class keeps no SharedPreferences of its own, so each call asks
 * AppModule again.
 */
package norlator.mobile.apothekeelixier.dagger.application;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(applicationProvider);
  }

  public static SharedPreferencesFactory create(Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(
      Provider<Application> applicationProvider) {
    return proxyProvideSharedPreferences(applicationProvider.get());
  }

  public static SharedPreferences proxyProvideSharedPreferences(Application application) {
    // A null from AppModule is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
