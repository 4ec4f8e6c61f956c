package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup

import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceManager
import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceRecorder
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Passes a call to the voice manager that will create a voice recorder.
 */
class VoiceRecordUseCase
@Inject constructor(private val voiceManager: VoiceManager)
{
    // Returns the manager's stream unchanged. This class adds no scheduling or error handling of
    // its own.
    fun recordVoiceInput(): Observable<VoiceRecorder> =
            voiceManager.recordVoiceInput()
}
