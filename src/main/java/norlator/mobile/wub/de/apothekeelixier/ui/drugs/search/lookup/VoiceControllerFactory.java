/*
 * Provides VoiceRecognitionUseCase instances built on a VoiceManager. The VoiceManager provider is
 * stored at construction and resolved inside the static newInstance on every get, so each call
 * constructs a new use case. SearchStateFactory passes this type as the second VoiceInputViewModel
 * argument.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManager;

import javax.inject.Provider;

public final class VoiceControllerFactory implements Factory<VoiceRecognitionUseCase> {
  private final Provider<VoiceManager> voiceManagerProvider;

  public VoiceControllerFactory(Provider<VoiceManager> voiceManagerProvider) {
    this.voiceManagerProvider = voiceManagerProvider;
  }

  public static VoiceControllerFactory create(Provider<VoiceManager> voiceManagerProvider) {
    return new VoiceControllerFactory(voiceManagerProvider);
  }

  public static VoiceRecognitionUseCase newInstance(Provider<VoiceManager> voiceManagerProvider) {
    return new VoiceRecognitionUseCase(voiceManagerProvider.get());
  }

  @Override
  public VoiceRecognitionUseCase get() {
    return newInstance(voiceManagerProvider);
  }
}
