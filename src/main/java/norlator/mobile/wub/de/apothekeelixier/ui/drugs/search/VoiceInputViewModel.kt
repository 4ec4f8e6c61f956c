/*
 * Runs a voice query as a state machine over VoiceState. toggleRecording starts recording from
 * IDLE or RESULTS and stops the active recorder while LISTENING. The recording stream hands over a
 * VoiceRecorder, whose amplitude samples are streamed to the UI. When recording completes, that
 * recorder is passed to the recognition use case and its keys become recognitionResults.
 * voiceRecorder is the shared state that links these steps and is cleared once recognition starts.
 * Failures in recording or recognition fire errorSignal, and all three subscriptions are disposed
 * in onCleared.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.logi
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.voice.business.VoiceRecorder
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.VoiceRecognitionUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.VoiceRecordUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.VoiceSampleStreamer
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class VoiceInputViewModel @Inject constructor(
    private val recordVoiceInputUseCase: VoiceRecordUseCase,
    private val sendRecognitionRequestUseCase: VoiceRecognitionUseCase,
    private val listenForSamplesUseCase: VoiceSampleStreamer
) : ViewModel() {

    /**
     * Holds the recorder from the current recording stream, and toggleRecording uses it to stop
     * that recording. It is null between recordings.
     */
    private var voiceRecorder: VoiceRecorder? = null

    enum class VoiceState {
        IDLE,
        LISTENING,
        RECOGNIZING,
        RESULTS
    }

    val state = MutableLiveData<VoiceState>().apply { value = VoiceState.IDLE }

    val errorSignal = SingleLiveEvent<Unit>()

    val isRecording = MutableLiveData<Boolean>().apply { value = false }

    val amplitude = MutableLiveData<Float>()

    val recognitionResults = MutableLiveData<MutableList<String>>()

    private var recordingDisposable: Disposable = Disposables.empty()
    private var recognitionDisposable: Disposable = Disposables.empty()
    private var samplingDisposable: Disposable = Disposables.empty()

    /**
     * Disposes any earlier recognition first, so only the latest recording's results reach
     * RESULTS.
     */
    private fun startRecognition(recorder: VoiceRecorder) {
        state.value = VoiceState.RECOGNIZING
        recognitionDisposable.dispose()
        recognitionDisposable = sendRecognitionRequestUseCase.recognize(recorder)
            .singleIoMain()
            .subscribe({
                state.value = VoiceState.RESULTS
                recognitionResults.value = it.keys
            }, {
                AppLog.error("VoiceRecognitionFailed!", it)
                errorSignal.call()
            })
    }

    /**
     * isRecording goes true when sampling starts and back to false when the sample stream
     * completes.
     */
    private fun startSampling(recorder: VoiceRecorder) {
        samplingDisposable.dispose()
        isRecording.value = true
        samplingDisposable = listenForSamplesUseCase.streamSamples(recorder)
            .observableIoMain()
            .subscribe({
                logi("Sample: ${it.time}, ${it.amplitude}")
                amplitude.value = it.amplitude
            }, {
                loge("Sampling exception", it)
            }, {
                logi("Sampling done")
                isRecording.value = false
            })
    }

    private fun startRecording() {
        state.value = VoiceState.LISTENING
        // Cancelling a pending recognition here keeps old results from arriving while a new
        // recording is in LISTENING.
        recognitionDisposable.dispose()
        recordingDisposable.dispose()
        recordingDisposable = recordVoiceInputUseCase.recordVoiceInput()
            .observableIoMain()
            .subscribe({
                // Sampling starts only once per distinct recorder, and repeated emissions of the
                // same recorder are ignored.
                if (voiceRecorder != it) {
                    startSampling(it)
                    voiceRecorder = it
                }
            }, {
                AppLog.error("Voice recording failed!", it)
                errorSignal.call()
            }, {
                // On completion, the recorder captured during the stream is handed to recognition.
                // If the stream completed without ever emitting one, this is reported as an error.
                if (voiceRecorder != null) {
                    startRecognition(voiceRecorder!!)
                    voiceRecorder = null
                    isRecording.value = false
                } else {
                    AppLog.error(
                        "Voice recording failed!",
                        IllegalStateException("Empty VoiceRecorder after finishing recording")
                    )
                    errorSignal.call()
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        recordingDisposable.dispose()
        recognitionDisposable.dispose()
        samplingDisposable.dispose()
    }

    fun toggleRecording() {
        when (state.value) {
            // Taps while RECOGNIZING fall through to Unit and are ignored, so a recognition in
            // progress cannot be interrupted by a new recording.
            VoiceState.IDLE, VoiceState.RESULTS -> startRecording()
            VoiceState.LISTENING -> voiceRecorder?.stopIfRecording()
            else -> Unit
        }
    }
}
