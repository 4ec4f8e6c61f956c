/*
 * Stand-in for the Google Maps engine, which Play services load onto a device - never here. A map
 * fragment hands each caller its map once the main thread is free, as the engine does when it has
 * loaded, and tells the map's loaded callback once. The map draws nothing: it keeps where its camera
 * was moved (from ShadowCameraUpdateFactory's updates), shows that as its visible region and tells
 * its camera-idle listener when the camera has come to rest after loading and after each move; every
 * other call on it, its settings, markers and icons is taken and answers empty. Registered in
 * robolectric.properties.
 */
package standin.device;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
public class ShadowSupportMapFragment {
    private GoogleMap map;
    private LatLngBounds region = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
    private float zoom;
    private Object idle;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) throws ReflectiveOperationException {
        if (map == null) {
            // Loading the engine also sets up the icon factory that markers draw with.
            for (Method method : BitmapDescriptorFactory.class.getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (Modifier.isStatic(method.getModifiers()) && parameters.length == 1 && parameters[0].isInterface()) {
                    method.invoke(null, part(parameters[0]));
                }
            }
            map = new GoogleMap(part(IGoogleMapDelegate.class));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** An engine part that takes every call; what it hands out is another such part, or nothing. */
    private <T> T part(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            String name = method.getName();
            Class<?> result = method.getReturnType();
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? self == args[0] : name.equals("hashCode") ? System.identityHashCode(self) : type.getName();
            }
            if (name.equals("moveCamera") || name.startsWith("animateCamera")) {
                Object target = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                if (target instanceof CameraPosition) {
                    zoom = ((CameraPosition) target).zoom;
                    target = ((CameraPosition) target).target;
                }
                region = target instanceof LatLng ? new LatLngBounds((LatLng) target, (LatLng) target) : (LatLngBounds) target;
                settled();
            } else if (name.equals("setOnCameraIdleListener")) {
                idle = args[0];
            } else if (name.equals("setOnMapLoadedCallback") && args[0] != null) {
                new Handler(Looper.getMainLooper()).post(() -> call(args[0], "onMapLoaded"));
                settled();
            } else if (result == CameraPosition.class) {
                return new CameraPosition(region.getCenter(), zoom, 0, 0);
            } else if (result == VisibleRegion.class) {
                LatLng nw = new LatLng(region.northeast.latitude, region.southwest.longitude);
                LatLng se = new LatLng(region.southwest.latitude, region.northeast.longitude);
                return new VisibleRegion(region.southwest, se, nw, region.northeast, region);
            }
            if (result.isPrimitive() && result != void.class) {
                return Array.get(Array.newInstance(result, 1), 0);
            }
            return result.isInterface() ? part(result) : null;
        }));
    }

    /** The camera has come to rest: its idle listener is told once the main thread is free. */
    private void settled() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (idle != null) {
                call(idle, "onCameraIdle");
            }
        });
    }

    private static void call(Object listener, String name) {
        try {
            Method method = listener.getClass().getMethod(name);
            method.setAccessible(true);
            method.invoke(listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
