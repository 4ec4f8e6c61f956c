/*
 * Builds InteractionCheckViewModel2 objects from four providers: the create-interaction use case,
 * the app preferences, the drawer navigator and the tracking controller. The constructor and
 * create only store the providers and resolve nothing. get passes the stored providers to
 * newInstance, which calls each provider's get once, left to right, and hands the four results to
 * a new view model. Every get call therefore returns a separate InteractionCheckViewModel2.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.CreateInteractionUseCase;
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class InteractionCheckNavigatorFactory implements Factory<InteractionCheckViewModel2> {
  private final Provider<CreateInteractionUseCase> createInteractionUseCase;

  private final Provider<AppPreferences> appPreferences;

  private final Provider<DrawerNavigator2> drawerNavigator;

  private final Provider<TrackingController> trackingController;

  /**
   * The providers are stored as given, with no null check, so a null provider only fails later,
   * with a NullPointerException when newInstance calls get on it.
   */
  public InteractionCheckNavigatorFactory(
      Provider<CreateInteractionUseCase> createInteractionUseCase,
      Provider<AppPreferences> appPreferences, Provider<DrawerNavigator2> drawerNavigator,
      Provider<TrackingController> trackingController) {
    this.createInteractionUseCase = createInteractionUseCase;
    this.appPreferences = appPreferences;
    this.drawerNavigator = drawerNavigator;
    this.trackingController = trackingController;
  }

  public static InteractionCheckNavigatorFactory create(
      Provider<CreateInteractionUseCase> createInteractionUseCase,
      Provider<AppPreferences> appPreferences, Provider<DrawerNavigator2> drawerNavigator,
      Provider<TrackingController> trackingController) {
    return new InteractionCheckNavigatorFactory(createInteractionUseCase, appPreferences, drawerNavigator, trackingController);
  }

  /**
   * Being static, this builds a view model without a factory instance. If one provider's get
   * throws, the providers before it have already been called and no view model is created.
   */
  public static InteractionCheckViewModel2 newInstance(
      Provider<CreateInteractionUseCase> createInteractionUseCase,
      Provider<AppPreferences> appPreferences, Provider<DrawerNavigator2> drawerNavigator,
      Provider<TrackingController> trackingController) {
    return new InteractionCheckViewModel2(createInteractionUseCase.get(), appPreferences.get(), drawerNavigator.get(), trackingController.get());
  }

  @Override
  public InteractionCheckViewModel2 get() {
    return newInstance(createInteractionUseCase, appPreferences, drawerNavigator, trackingController);
  }
}
