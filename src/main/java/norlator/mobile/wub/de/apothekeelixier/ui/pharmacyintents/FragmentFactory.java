/*
 * Dagger factory that builds a new CreatePhoneIntentUseCase on each get call from the MapIntents
 * instance its provider returns at that moment.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents;

import javax.inject.Provider;

public final class FragmentFactory implements Factory<CreatePhoneIntentUseCase> {
  private final Provider<MapIntents> utilsProvider;

  public FragmentFactory(Provider<MapIntents> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  @Override
  public CreatePhoneIntentUseCase get() {
    return newInstance(utilsProvider);
  }

  public static FragmentFactory create(Provider<MapIntents> utilsProvider) {
    return new FragmentFactory(utilsProvider);
  }

  /**
   * Looks up the provider once per call and passes that result straight to the constructor.
   */
  public static CreatePhoneIntentUseCase newInstance(Provider<MapIntents> utilsProvider) {
    return new CreatePhoneIntentUseCase(utilsProvider.get());
  }
}
