/*
 * Supplies CartValidator objects to dependency injection from an Android Context provider and an
 * ItemTitleProvider provider. get resolves both providers and constructs a new validator on each
 * call. newCartValidator builds one from values the caller already holds.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;

import javax.inject.Provider;

public final class CartValidator_Factory implements Factory<CartValidator> {
  private final Provider<Context> contextProvider;

  private final Provider<ItemTitleProvider> titleExtractorProvider;

  public CartValidator_Factory(Provider<Context> contextProvider,
      Provider<ItemTitleProvider> titleExtractorProvider) {
    this.contextProvider = contextProvider;
    this.titleExtractorProvider = titleExtractorProvider;
  }

  @Override
  public CartValidator get() {
    return provideInstance(contextProvider, titleExtractorProvider);
  }

  public static CartValidator_Factory create(Provider<Context> contextProvider,
      Provider<ItemTitleProvider> titleExtractorProvider) {
    return new CartValidator_Factory(contextProvider, titleExtractorProvider);
  }

  /**
   * Takes already resolved values, so no provider is consulted.
   */
  public static CartValidator newCartValidator(Context context,
      ItemTitleProvider titleExtractor) {
    return new CartValidator(context, titleExtractor);
  }

  /**
   * Calls the context provider before the title provider, matching the CartValidator constructor
   * order.
   */
  public static CartValidator provideInstance(Provider<Context> contextProvider,
      Provider<ItemTitleProvider> titleExtractorProvider) {
    return new CartValidator(contextProvider.get(), titleExtractorProvider.get());
  }
}
