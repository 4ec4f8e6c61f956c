/*
 * Stand-in for the graphics device: Robolectric has no EGL driver, so this shadow of Android's EGL10
 * implementation answers the queries the app makes (ImageUtils.getMaxTextureSize) for one display
 * with one config whose largest pbuffer is 4096 pixels wide. The EGLContext stand-in in this folder
 * hands out an EGL10 that takes its answers from here.
 */
package standin.device;

import com.google.android.gles_jni.EGLImpl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EGLImpl.class)
public class ShadowEGLImpl {
    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLConfig CONFIG = new EGLConfig() { };
    private static final int MAX_PBUFFER_WIDTH = 4096;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return DISPLAY;
    }

    @Implementation
    protected boolean eglInitialize(EGLDisplay display, int[] version) {
        if (version != null) {
            version[0] = 1;
            version[1] = 4;
        }
        return true;
    }

    @Implementation
    protected boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        if (configs != null && size > 0) {
            configs[0] = CONFIG;
        }
        count[0] = 1;
        return true;
    }

    @Implementation
    protected boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        if (attribute != EGL10.EGL_MAX_PBUFFER_WIDTH) {
            return false;
        }
        value[0] = MAX_PBUFFER_WIDTH;
        return true;
    }

    @Implementation
    protected boolean eglTerminate(EGLDisplay display) {
        return true;
    }
}
