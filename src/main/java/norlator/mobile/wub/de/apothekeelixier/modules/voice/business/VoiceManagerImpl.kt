/*
 * Records audio, watches it and uploads it as RxJava streams. recordVoiceInput takes a fresh
 * recorder from the provider, starts it and re-emits it every 100 ms; listenForSamples polls that
 * recorder's silence detector on the same period; sendRecognitionRequest uploads its recorded file
 * as a multipart form. Both polling loops run until checkRecording returns false, so their
 * lifetime follows the recorder's.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.voice.business

import norlator.mobile.wub.de.apothekeelixier.modules.voice.domain.RecognitionResponses
import norlator.mobile.wub.de.apothekeelixier.modules.voice.endpoints.VoiceService
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.Single
import javax.inject.Provider
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import javax.inject.Inject

class VoiceManagerImpl @Inject constructor(
        private val voiceService: VoiceService,
        val mVoiceRecorderProvider: Provider<VoiceRecorder>
) : VoiceManager {

    private var recognizerName: String = "Recog"
    /**
     * Upload limit sent as text: 2097152 is 2 × 1024 × 1024.
     */
    private var maxFileSize: String = "2097152"

    override fun recordVoiceInput(): Observable<VoiceRecorder> {
        return Observable.create<VoiceRecorder> { subscriber ->

            val recorder: VoiceRecorder

            try {
                recorder = mVoiceRecorderProvider.get()

                //create and handle unsubscribes
                val unsubscribe = Disposables.fromAction(Action {
                    AppLog.verbose(">> recorder: unsubscribe, stop recording")
                    recorder.stopIfRecording()
                })
                // Set before startRecording, so disposing at any later point stops the recorder.
                subscriber.setDisposable(unsubscribe)

                recorder.startRecording()
                AppLog.verbose(">> recorder: start recording")

                // Emits the same recorder every 100 ms and blocks the subscribing thread until
                // recording stops.
                do {
                    Thread.sleep(100)

                    subscriber.onNext(recorder)
                } while (recorder.checkRecording())

                // A last emission after the loop lets observers see the finished recorder before
                // completion.
                subscriber.onNext(recorder)
                subscriber.onComplete()
            } catch (ex: Exception) {
                subscriber.onError(ex)
            }
        }
    }


    override fun listenForSamples(recorder: VoiceRecorder): Observable<Sample> {
        return Observable.create<Sample> { subscriber ->
            try {
                do {
                    // Only the latest sample is read per poll: newer ones replaced within 100 ms
                    // are skipped and an unchanged one is emitted again.
                    val sample = recorder.silenceDetector.lastSample
                    if (sample != null) {
                        subscriber.onNext(sample)
                    }
                    Thread.sleep(100)

                } while (recorder.checkRecording())
                subscriber.onComplete()
            } catch (ex: Exception) {
                subscriber.onError(ex)
            }
        }
    }

    override fun sendRecognitionRequest(recorder: VoiceRecorder): Single<RecognitionResponses> {

        val recognizerNamePart = RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), recognizerName)
        val maxFileSizePart = RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), maxFileSize)
        val filePart = RequestBody.create(MediaType.parse("audio/3gpp"), recorder.recording)

        val filePart2 = MultipartBody.Part.createFormData("File", recorder.recording.name, filePart)

        // ResponseFilter empties a result whose single response has zero confidence.
        return voiceService.recognitionRequest(recognizerNamePart, maxFileSizePart, filePart2)
                .map(ResponseFilter)
    }

}
