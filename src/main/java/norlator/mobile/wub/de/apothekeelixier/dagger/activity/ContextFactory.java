/*
 * Dagger factory that supplies Context from the current activity. get() passes the module and the
 * activity provider to provideInstance. provideInstance fetches the activity and calls
 * provideContext, which hands back that activity itself as the Context.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final ActivityModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public ContextFactory(ActivityModule module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    // The provider is read on each get(), so the Context is whichever activity the provider
    // returns at that moment.
    return provideInstance(module, activityProvider);
  }

  public static Context provideContext(ActivityModule instance, AppCompatActivity activity) {
    // The module's return value is discarded. The activity argument is returned after a null
    // check, which throws NullPointerException.
    instance.provideContext(activity);
    Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }

  public static ContextFactory create(ActivityModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new ContextFactory(module, activityProvider);
  }

  public static Context provideInstance(ActivityModule module,
      Provider<AppCompatActivity> activityProvider) {
    return provideContext(module, activityProvider.get());
  }
}
