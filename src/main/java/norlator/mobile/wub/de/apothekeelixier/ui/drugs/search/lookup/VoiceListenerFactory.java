/*
 * Provides VoiceRecordUseCase instances built on a VoiceManager. get forwards the stored provider
 * to the static newInstance, which resolves it and constructs a new use case on each call.
 * SearchStateFactory supplies this type as the first VoiceInputViewModel argument.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManager;

import javax.inject.Provider;

public final class VoiceListenerFactory implements Factory<VoiceRecordUseCase> {
  private final Provider<VoiceManager> managerProvider;

  public VoiceListenerFactory(Provider<VoiceManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static VoiceListenerFactory create(Provider<VoiceManager> managerProvider) {
    return new VoiceListenerFactory(managerProvider);
  }

  public static VoiceRecordUseCase newInstance(Provider<VoiceManager> managerProvider) {
    return new VoiceRecordUseCase(managerProvider.get());
  }

  @Override
  public VoiceRecordUseCase get() {
    return newInstance(managerProvider);
  }
}
