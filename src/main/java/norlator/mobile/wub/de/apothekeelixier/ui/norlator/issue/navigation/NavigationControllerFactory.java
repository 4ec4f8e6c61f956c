/*
 * Dagger factory that builds a NavigationController from the Context its provider supplies. Each
 * get() constructs a new controller and asks the provider for the Context again.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationControllerFactory implements Factory<NavigationController> {
  private final Provider<Context> contextProvider;

  public NavigationControllerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NavigationController get() {
    return newInstance(contextProvider);
  }

  public static NavigationControllerFactory create(Provider<Context> contextProvider) {
    return new NavigationControllerFactory(contextProvider);
  }

  /**
   * Lets callers build a controller from a Context provider without creating a factory instance.
   */
  public static NavigationController newInstance(Provider<Context> context) {
    return new NavigationController(context.get());
  }
}
