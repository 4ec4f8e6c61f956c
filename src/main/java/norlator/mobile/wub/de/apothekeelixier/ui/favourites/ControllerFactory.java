/*
 * Builds a FavouritesViewModel for Dagger by taking an AddItemsToFavouritesUseCase from the stored
 * provider and passing it to the view model's constructor. Each get() goes through the static
 * newInstance, so every call yields a new view model and queries the provider again.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.favourites;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.favourites.usecases.AddItemsToFavouritesUseCase;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<FavouritesViewModel> {
  private final Provider<AddItemsToFavouritesUseCase> presenterProvider;

  public ControllerFactory(Provider<AddItemsToFavouritesUseCase> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static ControllerFactory create(Provider<AddItemsToFavouritesUseCase> presenterProvider) {
    return new ControllerFactory(presenterProvider);
  }

  public static FavouritesViewModel newInstance(
      Provider<AddItemsToFavouritesUseCase> presenterProvider) {
    return new FavouritesViewModel(presenterProvider.get());
  }

  @Override
  public FavouritesViewModel get() {
    return newInstance(presenterProvider);
  }
}
