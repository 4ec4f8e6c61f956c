/*
 * Builds VoiceManagerImpl from a VoiceService and a source of VoiceRecorder instances,
 * constructing a new manager on every get call.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.voice.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.voice.endpoints.VoiceService;

import javax.inject.Provider;

public final class VoiceRepositoryFactory implements Factory<VoiceManagerImpl> {
  private final Provider<VoiceService> voiceServiceProvider;

  private final Provider<VoiceRecorder> recorderProvider;

  public VoiceRepositoryFactory(
      Provider<VoiceService> voiceServiceProvider, Provider<VoiceRecorder> recorderProvider) {
    this.voiceServiceProvider = voiceServiceProvider;
    this.recorderProvider = recorderProvider;
  }

  @Override
  public VoiceManagerImpl get() {
    return newInstance(voiceServiceProvider, recorderProvider);
  }

  public static VoiceRepositoryFactory create(
      Provider<VoiceService> voiceServiceProvider, Provider<VoiceRecorder> recorderProvider) {
    return new VoiceRepositoryFactory(voiceServiceProvider, recorderProvider);
  }

  public static VoiceManagerImpl newInstance(
      Provider<VoiceService> voiceServiceProvider, Provider<VoiceRecorder> recorderProvider) {
    // The service is resolved now, but the recorder provider is passed unresolved, so the manager
    // obtains recorders itself; since a VoiceRecorder records only once, this permits several
    // recordings per manager when the binding supplies new instances.
    return new VoiceManagerImpl(voiceServiceProvider.get(), recorderProvider);
  }
}
