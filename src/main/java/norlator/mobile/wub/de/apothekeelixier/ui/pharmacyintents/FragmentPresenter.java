/*
 * Dagger factory that builds a new CreateNavigationIntentUseCase on each get call from the
 * MapIntents instance its provider supplies.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents;

import javax.inject.Provider;

public final class FragmentPresenter implements Factory<CreateNavigationIntentUseCase> {
  private final Provider<MapIntents> utilsProvider;

  public FragmentPresenter(Provider<MapIntents> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  @Override
  public CreateNavigationIntentUseCase get() {
    return newInstance(utilsProvider);
  }

  public static FragmentPresenter create(Provider<MapIntents> utilsProvider) {
    return new FragmentPresenter(utilsProvider);
  }

  /**
   * Resolves MapIntents once per call and passes the result to the constructor without checking
   * it.
   */
  public static CreateNavigationIntentUseCase newInstance(Provider<MapIntents> utilsProvider) {
    return new CreateNavigationIntentUseCase(utilsProvider.get());
  }
}
