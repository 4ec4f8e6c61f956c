/*
 * Builds SecurityPromptController objects for dependency injection, despite the class name, from
 * an AppCompatActivity, a SecurityManager and an AppStateObserver. get hands the three providers
 * to provideInstance, which resolves each once and constructs a new controller per call.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityManager_Factory implements Factory<SecurityPromptController> {
  private final Provider<AppCompatActivity> activityProvider;

  /**
   * Yields the SecurityManager passed as the controller's second constructor argument.
   */
  private final Provider<SecurityManager> securityManagerProvider;

  private final Provider<AppStateObserver> stateObserverProvider;

  public SecurityManager_Factory(Provider<AppCompatActivity> activityProvider,
      Provider<SecurityManager> securityManagerProvider,
      Provider<AppStateObserver> stateObserverProvider) {
    this.activityProvider = activityProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.stateObserverProvider = stateObserverProvider;
  }

  @Override
  public SecurityPromptController get() {
    return provideInstance(activityProvider, securityManagerProvider, stateObserverProvider);
  }

  public static SecurityManager_Factory create(Provider<AppCompatActivity> activityProvider,
      Provider<SecurityManager> securityManagerProvider,
      Provider<AppStateObserver> stateObserverProvider) {
    return new SecurityManager_Factory(activityProvider, securityManagerProvider, stateObserverProvider);
  }

  /**
   * The activity is resolved first, so a controller is tied to whichever activity the activity
   * provider supplies at call time.
   */
  public static SecurityPromptController provideInstance(
      Provider<AppCompatActivity> activityProvider,
      Provider<SecurityManager> securityManagerProvider,
      Provider<AppStateObserver> stateObserverProvider) {
    return new SecurityPromptController(activityProvider.get(), securityManagerProvider.get(), stateObserverProvider.get());
  }
}
