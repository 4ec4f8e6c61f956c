/*
 * Stand-in for the graphics device's entry point. Robolectric never instruments javax.* classes, so
 * the platform EGLContext (and the EGLImpl it creates) load unshadowed and fail in their native
 * init; this copy, ahead of android-all on the test class path, hands out an EGL10 whose answers
 * are those of standin.device.ShadowEGLImpl (calls it has no answer for return false or null).
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

import standin.device.ShadowEGLImpl;

public abstract class EGLContext {
    private static final ShadowEGLImpl DEVICE = new ShadowEGLImpl();

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                try {
                    Method answer = ShadowEGLImpl.class.getDeclaredMethod(method.getName(), method.getParameterTypes());
                    answer.setAccessible(true);
                    return answer.invoke(DEVICE, args);
                } catch (NoSuchMethodException e) {
                    return method.getReturnType() == boolean.class ? Boolean.FALSE
                            : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
