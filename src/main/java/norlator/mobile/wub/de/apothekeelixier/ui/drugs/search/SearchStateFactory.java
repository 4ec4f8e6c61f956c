/*
 * Creates VoiceInputViewModel objects for Dagger out of a VoiceRecordUseCase, a
 * VoiceRecognitionUseCase and a VoiceSampleStreamer. Construction only stores the three providers.
 * Each get routes through the static newInstance, which resolves them in that order and builds a
 * new view model, so no two get calls share a result.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.VoiceRecordUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.VoiceRecognitionUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.VoiceSampleStreamer;

import javax.inject.Provider;

public final class SearchStateFactory implements Factory<VoiceInputViewModel> {
  /**
   * Provider names do not follow their types: listenerProvider supplies the VoiceRecordUseCase,
   * controllerProvider the VoiceRecognitionUseCase and recorderProvider the VoiceSampleStreamer.
   */
  private final Provider<VoiceRecordUseCase> listenerProvider;

  private final Provider<VoiceRecognitionUseCase> controllerProvider;

  private final Provider<VoiceSampleStreamer> recorderProvider;

  public SearchStateFactory(Provider<VoiceRecordUseCase> listenerProvider,
      Provider<VoiceRecognitionUseCase> controllerProvider,
      Provider<VoiceSampleStreamer> recorderProvider) {
    this.listenerProvider = listenerProvider;
    this.controllerProvider = controllerProvider;
    this.recorderProvider = recorderProvider;
  }

  public static SearchStateFactory create(Provider<VoiceRecordUseCase> listenerProvider,
      Provider<VoiceRecognitionUseCase> controllerProvider,
      Provider<VoiceSampleStreamer> recorderProvider) {
    return new SearchStateFactory(listenerProvider, controllerProvider, recorderProvider);
  }

  /**
   * Takes providers rather than values and resolves them only when the view model is built.
   */
  public static VoiceInputViewModel newInstance(Provider<VoiceRecordUseCase> listenerProvider,
      Provider<VoiceRecognitionUseCase> controllerProvider,
      Provider<VoiceSampleStreamer> recorderProvider) {
    return new VoiceInputViewModel(listenerProvider.get(), controllerProvider.get(),
        recorderProvider.get());
  }

  @Override
  public VoiceInputViewModel get() {
    return newInstance(listenerProvider, controllerProvider, recorderProvider);
  }
}
