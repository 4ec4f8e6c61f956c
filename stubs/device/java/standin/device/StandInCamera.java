/*
 * Stand-in for the camera and for Play services' barcode decoder, neither of which exists on this
 * host. The camera source the app builds gets a frame by show(), which goes to the detector the app
 * handed to CameraSource.Builder; the barcode detector then reports the codes that show() holds in
 * front of the camera. Nothing is decoded here: what the device would read is given as it is.
 * The app's magazine matcher (OpenCvDetector) gets the same frame, a picture the test gives or a
 * blank one. Registered in robolectric.properties.
 */
package standin.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.util.SparseArray;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class StandInCamera {
    private static Detector<?> detector;
    private static Barcode[] inView = new Barcode[0];

    private StandInCamera() {
    }

    /** A code of the given Barcode format (e.g. Barcode.QR_CODE) with its text. */
    public static Barcode code(int format, String rawValue) {
        Barcode barcode = new Barcode();
        barcode.format = format;
        barcode.rawValue = rawValue;
        barcode.displayValue = rawValue;
        return barcode;
    }

    /** One blank camera frame showing these codes, handed to the detector of the last camera built. */
    public static void show(Barcode... codes) {
        show(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), codes);
    }

    /** One camera frame of this picture showing these codes, in the camera's NV21 format. */
    public static void show(Bitmap picture, Barcode... codes) {
        if (detector == null) {
            throw new IllegalStateException("The app has built no camera source");
        }
        inView = codes;
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        // Luminance plane, then the chroma plane (grey: 128) at half resolution.
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            nv21[i] = (byte) ((299 * ((p >> 16) & 255) + 587 * ((p >> 8) & 255) + 114 * (p & 255)) / 1000);
        }
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        detector.receiveFrame(new Frame.Builder().setImageData(ByteBuffer.wrap(nv21), w, h, ImageFormat.NV21).build());
    }

    @Implements(CameraSource.Builder.class)
    public static class ShadowCameraSourceBuilder {
        @RealObject
        private CameraSource.Builder real;

        @Implementation
        protected void __constructor__(Context context, Detector<?> frameDetector) {
            detector = frameDetector;
            Shadow.invokeConstructor(CameraSource.Builder.class, real,
                    ClassParameter.from(Context.class, context), ClassParameter.from(Detector.class, frameDetector));
        }

        @Resetter
        public static void reset() {
            detector = null;
            inView = new Barcode[0];
        }
    }

    @Implements(BarcodeDetector.class)
    public static class ShadowBarcodeDetector {
        @Implementation
        protected SparseArray<Barcode> detect(Frame frame) {
            SparseArray<Barcode> found = new SparseArray<>();
            for (int i = 0; i < inView.length; i++) {
                found.append(i, inView[i]);
            }
            return found;
        }

        @Implementation
        protected boolean isOperational() {
            return true;
        }

        @Implementation
        protected void release() {
        }
    }
}
