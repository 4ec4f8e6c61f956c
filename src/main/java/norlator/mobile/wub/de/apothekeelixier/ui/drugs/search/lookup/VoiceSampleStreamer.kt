package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup

import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManager
import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceRecorder
import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.Sample
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Wires a voice recorder to the voice manager to retrieve a stream of samples recorded
 * of the audio processed by the voice recorder.
 */
class VoiceSampleStreamer
@Inject constructor(private val voiceManager: VoiceManager)
{
    // Returns the manager's sample stream for this recorder unchanged. No buffering, scheduling or
    // error handling is added here.
    fun streamSamples(recorder: VoiceRecorder): Observable<Sample> =
            voiceManager.listenForSamples(recorder)
}
