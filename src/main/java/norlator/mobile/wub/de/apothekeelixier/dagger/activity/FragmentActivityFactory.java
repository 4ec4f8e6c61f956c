/*
 * Dagger factory that exposes the current AppCompatActivity as a FragmentActivity. get() hands the
 * module and the activity provider to provideInstance. provideInstance takes one activity from the
 * provider and passes it to provideFragmentActivity, which returns that same object.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentActivityFactory implements Factory<FragmentActivity> {
  private final ActivityModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public FragmentActivityFactory(ActivityModule module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentActivity get() {
    return provideInstance(module, activityProvider);
  }

  public static FragmentActivity provideFragmentActivity(ActivityModule instance,
      AppCompatActivity activity) {
    // Only the module call's side effects count here, since its result is dropped. The activity is
    // then null-checked and returned unchanged.
    instance.provideFragmentActivity(activity);
    Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }

  public static FragmentActivityFactory create(ActivityModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new FragmentActivityFactory(module, activityProvider);
  }

  public static FragmentActivity provideInstance(ActivityModule module,
      Provider<AppCompatActivity> activityProvider) {
    // Each call pulls a fresh value from the provider. Nothing is cached in this factory.
    return provideFragmentActivity(module, activityProvider.get());
  }
}
