/*
 * Dagger factory that builds a LeafletConditionsCompletable from AppPreferences pulled from the
 * held provider, one new instance per get().
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class UtilsFactory implements Factory<LeafletConditionsCompletable> {
  /**
   * Named utilsProvider, but it supplies AppPreferences, the completable's sole constructor
   * argument.
   */
  private final Provider<AppPreferences> utilsProvider;

  public UtilsFactory(Provider<AppPreferences> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  @Override
  public LeafletConditionsCompletable get() {
    return newInstance(utilsProvider);
  }

  public static UtilsFactory create(Provider<AppPreferences> utilsProvider) {
    return new UtilsFactory(utilsProvider);
  }

  public static LeafletConditionsCompletable newInstance(Provider<AppPreferences> utils) {
    return new LeafletConditionsCompletable(utils.get());
  }
}
