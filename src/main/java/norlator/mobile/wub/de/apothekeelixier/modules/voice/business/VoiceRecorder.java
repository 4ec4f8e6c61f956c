/*
 * Records one microphone clip to recording.m4a and ends it on silence, at the 10-second limit or
 * on a recorder error. After startRecording, a caller polls checkRecording, which feeds amplitude
 * readings to the SilenceDetector and stops once it reports silence. State moves only from START
 * to RECORDING to SUCCESS, so an instance records at most once, and getRecording returns the file
 * only after a clean stop.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.voice.business;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.ToneGenerator;

import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;

import java.io.File;

import lombok.SneakyThrows;
import javax.inject.Inject;

public class VoiceRecorder implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {

    MediaRecorder mediaRecorder;
    SilenceDetector silenceDetector = new SilenceDetector();
    /**
     * Volatile because getRecording, startRecording and stopIfRecording read it without holding
     * the lock.
     */
    volatile RecorderState state = RecorderState.START;
    Exception lastError;
    File outputFile;


    @Inject public VoiceRecorder(Context context) {
        mediaRecorder = new MediaRecorder();
        outputFile = new File(context.getFilesDir(), "recording.m4a");
    }

    /**
     * stop can throw, for example when the recorder never started, so that is only logged and
     * release still runs; state is not changed, and lastError alone marks the failure.
     */
    private synchronized void handleError(Exception e) {
        lastError = e;
        try {
            mediaRecorder.stop();
        } catch (Exception e2) {
            AppLog.error("FINA ", e2);
        }
        mediaRecorder.release();
        playTone();
    }

    private static ToneGenerator toneGenerator;

    /**
     * One lazily created ToneGenerator is shared by all instances under the class lock; exceptions
     * are swallowed so a failed beep does not interrupt the caller.
     */
    private void playTone() {
        try {
            synchronized (VoiceRecorder.class) {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
            }
        } catch (Exception e) {
        }
    }

    /**
     * SneakyThrows lets the stored checked Exception escape undeclared, and since lastError is
     * never cleared every later call throws. A zero amplitude makes addSample return false, which
     * skips the silence check on that poll.
     */
    @SneakyThrows
    synchronized boolean checkRecording() {
        if (lastError != null) {
            throw lastError;
        }

        if (state == RecorderState.RECORDING
                && silenceDetector.addSample(mediaRecorder.getMaxAmplitude()) && silenceDetector.isSilent()) {
                AppLog.verbose("Silence detected, finishing recording");
                stopRecording();
        }
        return state == RecorderState.RECORDING;
    }

    synchronized void stopRecording() {
        if (state != RecorderState.RECORDING) {
            return;
        }
        // State becomes SUCCESS only if stop returns; if it throws, state stays RECORDING and
        // handleError stores the cause.
        try {
            mediaRecorder.stop();
            state = RecorderState.SUCCESS;
            mediaRecorder.release();
            playTone();
        } catch (RuntimeException e) {
            AppLog.error("Bad state: failed to stop recorder properly", e);
            handleError(e);
        }
    }

    public File getRecording() {
        if (state != RecorderState.SUCCESS) {
            throw new IllegalStateException("VoiceRecorder has no valid recordings (state=" + state + ")");
        }

        return outputFile;
    }

    void startRecording() {
        if (state != RecorderState.START) {
            throw new IllegalStateException("Cannot start recording, invalid state: " + state + ", expected: START");
        }

        // The setters below keep MediaRecorder's required order: audio source before output
        // format, encoder and output file after it, and prepare before start.
        outputFile.delete();
        mediaRecorder.reset();

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setAudioSamplingRate(44100);
        mediaRecorder.setAudioEncodingBitRate(96000);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(outputFile.toString());
        mediaRecorder.setMaxDuration(10000); // 10000 ms
        mediaRecorder.setOnInfoListener(this);
        mediaRecorder.setOnErrorListener(this);

        try {
            mediaRecorder.prepare();
            // Set before start, so if start throws the state is already RECORDING with lastError
            // set; a prepare failure leaves it at START.
            state = RecorderState.RECORDING;
            mediaRecorder.start();
            playTone();
        } catch (Exception e) {
            lastError = e;
            mediaRecorder.release();
        }
    }

    public void stopIfRecording() {
        if (state == RecorderState.RECORDING) {
            stopRecording();
        }
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        handleError(new Exception("Recording stopped because of an error (" + what + ")"));
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED ||
                what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            AppLog.verbose("Recording stopped because MAX duration was reached");
            stopRecording();
        }
    }

    private enum RecorderState {
        START,
        RECORDING,
        SUCCESS
    }
}
