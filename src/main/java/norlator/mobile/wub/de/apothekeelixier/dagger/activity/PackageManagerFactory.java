/*
 * Supplies the PackageManager that ActivityModule.providePackageManager takes from an
 * AppCompatActivity. providePackageManager reads the activity provider on every get(), so the
 * module receives whichever activity the provider currently yields. proxyProvidePackageManager
 * accepts an activity the caller has already resolved and rejects a null result.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageManagerFactory implements Factory<PackageManager> {
  private final ActivityModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public PackageManagerFactory(ActivityModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public PackageManager get() {
    return providePackageManager(module, activityProvider);
  }

  public static PackageManagerFactory create(ActivityModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new PackageManagerFactory(module, activityProvider);
  }

  public static PackageManager providePackageManager(ActivityModule instance,
      Provider<AppCompatActivity> activityProvider) {
    return proxyProvidePackageManager(instance, activityProvider.get());
  }

  public static PackageManager proxyProvidePackageManager(ActivityModule instance,
      AppCompatActivity activity) {
    // If the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePackageManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
