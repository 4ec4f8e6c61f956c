/*
 * Creates LanguageSelectionEnabledSingle instances for Dagger, each wrapping a
 * PharmacyDetailsLoader taken from startHelperProvider. The provider is stored at construction and
 * read only inside newInstance, so every get() call builds a new use case around whatever loader
 * the provider returns at that moment.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class HandlerFactory implements Factory<LanguageSelectionEnabledSingle> {
  private final Provider<PharmacyDetailsLoader> startHelperProvider;

  public HandlerFactory(Provider<PharmacyDetailsLoader> startHelperProvider) {
    this.startHelperProvider = startHelperProvider;
  }

  public static HandlerFactory create(Provider<PharmacyDetailsLoader> startHelperProvider) {
    return new HandlerFactory(startHelperProvider);
  }

  public static LanguageSelectionEnabledSingle newInstance(
      Provider<PharmacyDetailsLoader> startHelperProvider) {
    return new LanguageSelectionEnabledSingle(startHelperProvider.get());
  }

  @Override
  public LanguageSelectionEnabledSingle get() {
    return newInstance(startHelperProvider);
  }
}
