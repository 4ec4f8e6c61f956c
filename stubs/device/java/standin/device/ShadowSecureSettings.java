/*
 * Stand-in for the device's identity: a real device always has an ANDROID_ID, Robolectric's secure
 * settings start without one. This shadow answers ANDROID_ID with one fixed id of this stand-in
 * device while nothing else was stored; every other setting is Robolectric's own. Registered in
 * robolectric.properties.
 */
package standin.device;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

@Implements(Settings.Secure.class)
public class ShadowSecureSettings extends ShadowSettings.ShadowSecure {
    private static final String DEVICE_ID = "5d3f9a1c7e2b4a60";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? DEVICE_ID : value;
    }
}
