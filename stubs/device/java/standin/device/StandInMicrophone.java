/*
 * Stand-in for the microphone behind MediaRecorder, which Robolectric records nothing from. The
 * words said with say() are what the recording holds (as text, the form the back-end stand-in's
 * speech gateway reads), and the level reads as speech for half a second, then as a quiet room.
 * Registered in robolectric.properties.
 */
package standin.device;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@Implements(MediaRecorder.class)
public class StandInMicrophone extends ShadowMediaRecorder {
    private static String words = "";
    private String path;
    private long started;

    /** What the user says into the microphone from now on. */
    public static void say(String spoken) {
        words = spoken;
    }

    @Override
    @Implementation
    protected void setOutputFile(String path) {
        super.setOutputFile(path);
        this.path = path;
    }

    @Override
    @Implementation
    protected void start() {
        super.start();
        started = System.currentTimeMillis();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(words.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected int getMaxAmplitude() {
        return System.currentTimeMillis() - started < 500 ? 4000 : 100;
    }
}
