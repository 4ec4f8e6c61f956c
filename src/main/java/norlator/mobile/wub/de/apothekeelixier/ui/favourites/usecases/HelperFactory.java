/*
 * Supplies AddItemsToFavouritesUseCase objects for Dagger: get() calls the static newInstance,
 * which takes a SetItemFavoriteUseCase from drugsProvider and passes it to the use case's
 * constructor. A new use case is built on each call, so no use case object is reused between
 * calls.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.favourites.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.SetItemFavoriteUseCase;

import javax.inject.Provider;

public final class HelperFactory implements Factory<AddItemsToFavouritesUseCase> {
  private final Provider<SetItemFavoriteUseCase> drugsProvider;

  public HelperFactory(Provider<SetItemFavoriteUseCase> drugsProvider) {
    this.drugsProvider = drugsProvider;
  }

  public static HelperFactory create(Provider<SetItemFavoriteUseCase> drugsProvider) {
    return new HelperFactory(drugsProvider);
  }

  public static AddItemsToFavouritesUseCase newInstance(
      Provider<SetItemFavoriteUseCase> drugsProvider) {
    return new AddItemsToFavouritesUseCase(drugsProvider.get());
  }

  @Override
  public AddItemsToFavouritesUseCase get() {
    return newInstance(drugsProvider);
  }
}
