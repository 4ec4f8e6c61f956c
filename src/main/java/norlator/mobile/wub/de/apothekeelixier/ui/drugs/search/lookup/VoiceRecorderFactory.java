/*
 * Provides VoiceSampleStreamer instances built on a VoiceManager. get hands the stored provider to
 * the static newInstance, which resolves it and constructs a new streamer on each call. This is
 * the third dependency SearchStateFactory passes to VoiceInputViewModel, after two use cases built
 * from a VoiceManager the same way.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManager;

import javax.inject.Provider;

public final class VoiceRecorderFactory implements Factory<VoiceSampleStreamer> {
  private final Provider<VoiceManager> managerProvider;

  public VoiceRecorderFactory(Provider<VoiceManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static VoiceRecorderFactory create(Provider<VoiceManager> managerProvider) {
    return new VoiceRecorderFactory(managerProvider);
  }

  public static VoiceSampleStreamer newInstance(Provider<VoiceManager> managerProvider) {
    return new VoiceSampleStreamer(managerProvider.get());
  }

  @Override
  public VoiceSampleStreamer get() {
    return newInstance(managerProvider);
  }
}
