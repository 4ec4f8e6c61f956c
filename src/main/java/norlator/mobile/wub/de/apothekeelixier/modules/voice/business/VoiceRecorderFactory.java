/*
 * Supplies a VoiceRecorder on each get call, built from the Context resolved from its provider at
 * that moment.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.voice.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceRecorderFactory implements Factory<VoiceRecorder> {
  private final Provider<Context> contextProvider;

  public VoiceRecorderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoiceRecorder get() {
    return newInstance(contextProvider);
  }

  public static VoiceRecorderFactory create(Provider<Context> contextProvider) {
    return new VoiceRecorderFactory(contextProvider);
  }

  public static VoiceRecorder newInstance(Provider<Context> contextProvider) {
    // A new recorder per call matters because a VoiceRecorder can complete only one recording.
    return new VoiceRecorder(contextProvider.get());
  }
}
