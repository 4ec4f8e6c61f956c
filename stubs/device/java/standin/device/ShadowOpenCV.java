/*
 * Stand-in for OpenCV for Android's native library, which is built for Android and does not load
 * on this host: OpenCVLoader loads the desktop build of the same OpenCV version (served as
 * org.bytedeco:opencv, whose opencv_java library answers the same Java classes), and
 * Utils.bitmapToMat, which only the Android library has, copies the bitmap's pixels into an RGBA
 * Mat as it does. Registered in robolectric.properties.
 */
package standin.device;

import android.graphics.Bitmap;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowOpenCV {
    private ShadowOpenCV() {
    }

    @Implements(OpenCVLoader.class)
    public static class ShadowOpenCVLoader {
        @Implementation
        protected static boolean initDebug() {
            try {
                org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
                return true;
            } catch (Throwable notLoaded) {
                // As OpenCVLoader does when its library is missing.
                return false;
            }
        }
    }

    @Implements(Utils.class)
    public static class ShadowUtils {
        @Implementation
        protected static void bitmapToMat(Bitmap bitmap, Mat mat, boolean unPremultiplyAlpha) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            byte[] rgba = new byte[w * h * 4];
            for (int i = 0; i < pixels.length; i++) {
                rgba[4 * i] = (byte) (pixels[i] >> 16);
                rgba[4 * i + 1] = (byte) (pixels[i] >> 8);
                rgba[4 * i + 2] = (byte) pixels[i];
                rgba[4 * i + 3] = (byte) (pixels[i] >>> 24);
            }
            mat.create(h, w, CvType.CV_8UC4);
            mat.put(0, 0, rgba);
        }
    }
}
