/*
 * Supplies a ContentResolver through the static AppModule.provideContentResolver. Because that
 * method is static, this class keeps only the Application provider and no module instance. get()
 * resolves the Application and hands it to proxyProvideContentResolver, which null-checks the
 * result.
 */
package norlator.mobile.apothekeelixier.dagger.application;

import android.app.Application;
import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentResolverFactory implements Factory<ContentResolver> {
  private final Provider<Application> applicationProvider;

  public ContentResolverFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(applicationProvider);
  }

  public static ContentResolverFactory create(Provider<Application> applicationProvider) {
    return new ContentResolverFactory(applicationProvider);
  }

  public static ContentResolver provideContentResolver(Provider<Application> applicationProvider) {
    return proxyProvideContentResolver(applicationProvider.get());
  }

  public static ContentResolver proxyProvideContentResolver(Application application) {
    // If AppModule returns null, checkNotNull throws a NullPointerException with this message
    // rather than passing null on.
    return Preconditions.checkNotNull(AppModule.provideContentResolver(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
