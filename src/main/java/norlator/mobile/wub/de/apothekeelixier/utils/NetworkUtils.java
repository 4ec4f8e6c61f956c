/*
 * Reports whether a mobile or Wi-Fi network is connected, checking mobile first and then Wi-Fi.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(final Context context) {

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A missing network info for a type counts as not connected for that type.
            if (null != ni) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != ni) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

        } catch (Exception e) {
            // Any exception, such as one from a missing connectivity service, is printed, and the
            // method falls through to false.
            e.printStackTrace();
        }

        return false;

    }
}
