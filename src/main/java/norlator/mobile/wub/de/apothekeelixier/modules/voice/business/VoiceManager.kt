/*
 * Declares the voice-input flow: record while emitting the recorder, stream samples from a running
 * recorder, then upload its recording for recognition.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.voice.business

import norlator.mobile.wub.de.apothekeelixier.modules.voice.domain.RecognitionResponses
import io.reactivex.Observable
import io.reactivex.Single

interface VoiceManager {

    fun recordVoiceInput(): Observable<VoiceRecorder>

    fun listenForSamples(recorder: VoiceRecorder): Observable<Sample>

    fun sendRecognitionRequest(recorder: VoiceRecorder): Single<RecognitionResponses>

}
