/*
 * Supplies a PreorderNavigation derived from the current AppCompatActivity through
 * PreorderModule2.providePreorderNavigation. get() takes the activity from its Provider and passes
 * it to providePreorderNavigation, which refuses a null result.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import javax.inject.Provider;

public final class PreorderNavigationFactory2 implements Factory<PreorderNavigation> {
  /**
   * Throws NullPointerException if the module yields null, so injected navigation is never null.
   */
  public static PreorderNavigation providePreorderNavigation(AppCompatActivity app) {
    PreorderNavigation instance = PreorderModule2.providePreorderNavigation(app);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  private final Provider<AppCompatActivity> appProvider;

  public PreorderNavigationFactory2(Provider<AppCompatActivity> appProvider) {
    this.appProvider = appProvider;
  }

  public static PreorderNavigationFactory2 create(Provider<AppCompatActivity> appProvider) {
    return new PreorderNavigationFactory2(appProvider);
  }

  @Override
  public PreorderNavigation get() {
    // Calls the module anew on each get(); no instance is kept.
    return providePreorderNavigation(appProvider.get());
  }
}
