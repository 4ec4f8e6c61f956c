package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup

import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManager
import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceRecorder
import norlator.mobile.wub.de.apothekeelixier.modules.voice.domain.RecognitionResponses
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case that interacts with the voice manager to send a voice recording
 * as a speech recognition request.
 */
class VoiceRecognitionUseCase
@Inject constructor(private val voiceManager: VoiceManager)
{
    // Returns the manager's Single unchanged, so the caller gets its responses and errors without
    // added scheduling or mapping.
    fun recognize(recorder: VoiceRecorder): Single<RecognitionResponses> =
            voiceManager.sendRecognitionRequest(recorder)
}
