/*
 * Builds InteractionCheckViewModel objects from ten providers covering preferences, loading an
 * interaction with details, adding and removing items, removing a drug, renaming, fetching one
 * item, building the interaction list, drawer navigation and tracking. The constructor and create
 * only keep the providers, and resolution waits until get forwards them to newInstance.
 * newInstance calls each provider's get exactly once, in parameter order from appPreferences to
 * trackingController, and constructs a new view model from the results. Every parameter list in
 * the class uses that same order, so adding or moving a dependency means changing the fields, the
 * constructor, create, newInstance and get together.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.AddItemsUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.GetInteractionItemUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.GetInteractionWithDetailsUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.InteractionListBuilder;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.RemoveDrugFromInteractionUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.RemoveItemsUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.RenameInteractionUseCase;
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class InteractionCheckViewModelFactory implements Factory<InteractionCheckViewModel> {
  /**
   * Each field holds a provider, not a resolved dependency, so its get is invoked again on every
   * factory get call. Whether that yields the same object each time depends on how the provider is
   * bound.
   */
  private final Provider<AppPreferences> appPreferences;

  private final Provider<GetInteractionWithDetailsUseCase> getInteractionWithDetailsUseCase;

  private final Provider<AddItemsUseCase> addItemsUseCase;

  private final Provider<RemoveDrugFromInteractionUseCase> removeDrugFromInteractionUseCase;

  private final Provider<RemoveItemsUseCase> removeItemsUseCase;

  private final Provider<RenameInteractionUseCase> renameInteractionUseCase;

  private final Provider<GetInteractionItemUseCase> getInteractionItemUseCase;

  private final Provider<InteractionListBuilder> interactionListBuilder;

  private final Provider<DrawerNavigator2> drawerNavigator;

  private final Provider<TrackingController> trackingController;

  /**
   * Assignments only: no provider is checked for null, so a null argument fails later with a
   * NullPointerException when newInstance calls its get.
   */
  public InteractionCheckViewModelFactory(Provider<AppPreferences> appPreferences,
      Provider<GetInteractionWithDetailsUseCase> getInteractionWithDetailsUseCase,
      Provider<AddItemsUseCase> addItemsUseCase,
      Provider<RemoveDrugFromInteractionUseCase> removeDrugFromInteractionUseCase,
      Provider<RemoveItemsUseCase> removeItemsUseCase,
      Provider<RenameInteractionUseCase> renameInteractionUseCase,
      Provider<GetInteractionItemUseCase> getInteractionItemUseCase,
      Provider<InteractionListBuilder> interactionListBuilder,
      Provider<DrawerNavigator2> drawerNavigator,
      Provider<TrackingController> trackingController) {
    this.appPreferences = appPreferences;
    this.getInteractionWithDetailsUseCase = getInteractionWithDetailsUseCase;
    this.addItemsUseCase = addItemsUseCase;
    this.removeDrugFromInteractionUseCase = removeDrugFromInteractionUseCase;
    this.removeItemsUseCase = removeItemsUseCase;
    this.renameInteractionUseCase = renameInteractionUseCase;
    this.getInteractionItemUseCase = getInteractionItemUseCase;
    this.interactionListBuilder = interactionListBuilder;
    this.drawerNavigator = drawerNavigator;
    this.trackingController = trackingController;
  }

  /**
   * Same as the constructor, exposed as a static method that returns the concrete factory type.
   */
  public static InteractionCheckViewModelFactory create(
      Provider<AppPreferences> appPreferences,
      Provider<GetInteractionWithDetailsUseCase> getInteractionWithDetailsUseCase,
      Provider<AddItemsUseCase> addItemsUseCase,
      Provider<RemoveDrugFromInteractionUseCase> removeDrugFromInteractionUseCase,
      Provider<RemoveItemsUseCase> removeItemsUseCase,
      Provider<RenameInteractionUseCase> renameInteractionUseCase,
      Provider<GetInteractionItemUseCase> getInteractionItemUseCase,
      Provider<InteractionListBuilder> interactionListBuilder,
      Provider<DrawerNavigator2> drawerNavigator,
      Provider<TrackingController> trackingController) {
    return new InteractionCheckViewModelFactory(appPreferences, getInteractionWithDetailsUseCase, addItemsUseCase, removeDrugFromInteractionUseCase, removeItemsUseCase, renameInteractionUseCase, getInteractionItemUseCase, interactionListBuilder, drawerNavigator, trackingController);
  }

  /**
   * Static, so a view model can be built from any set of providers without a factory instance. If
   * one provider's get throws, those before it have already run and no view model is created.
   */
  public static InteractionCheckViewModel newInstance(
      Provider<AppPreferences> appPreferences,
      Provider<GetInteractionWithDetailsUseCase> getInteractionWithDetailsUseCase,
      Provider<AddItemsUseCase> addItemsUseCase,
      Provider<RemoveDrugFromInteractionUseCase> removeDrugFromInteractionUseCase,
      Provider<RemoveItemsUseCase> removeItemsUseCase,
      Provider<RenameInteractionUseCase> renameInteractionUseCase,
      Provider<GetInteractionItemUseCase> getInteractionItemUseCase,
      Provider<InteractionListBuilder> interactionListBuilder,
      Provider<DrawerNavigator2> drawerNavigator,
      Provider<TrackingController> trackingController) {
    // Preferences come first in this class, unlike the other two interaction-check factories,
    // which take a use case first.
    return new InteractionCheckViewModel(appPreferences.get(), getInteractionWithDetailsUseCase.get(), addItemsUseCase.get(), removeDrugFromInteractionUseCase.get(), removeItemsUseCase.get(), renameInteractionUseCase.get(), getInteractionItemUseCase.get(), interactionListBuilder.get(), drawerNavigator.get(), trackingController.get());
  }

  /**
   * Every call reuses the same stored providers and yields a distinct InteractionCheckViewModel.
   */
  @Override
  public InteractionCheckViewModel get() {
    return newInstance(appPreferences, getInteractionWithDetailsUseCase, addItemsUseCase, removeDrugFromInteractionUseCase, removeItemsUseCase, renameInteractionUseCase, getInteractionItemUseCase, interactionListBuilder, drawerNavigator, trackingController);
  }
}
