/*
 * Wraps Dexter requests for one or several runtime permissions. Both request methods first choose
 * a listener. The caller's listener wins when given; otherwise a snackbar listener shows the
 * message in the given view when any permission is denied, with a "Settings" button that opens the
 * app settings. check() starts the request, and results reach the listener later rather than being
 * returned.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.app.Activity
import android.view.ViewGroup
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener

object PermissionRequester {

    private fun defaultMultiplePermissionsListener(
        v: ViewGroup?,
        permissionsDeniedMessage: String,
        listener: MultiplePermissionsListener?
    ) =
        listener ?: SnackbarOnAnyDeniedMultiplePermissionsListener
            .Builder.with(v, permissionsDeniedMessage)
            .withOpenSettingsButton("Settings")
            .build()

    private fun defaultPermissionListener(
        v: ViewGroup?,
        permissionsDeniedMessage: String,
        listener: PermissionListener?
    ) =
        listener ?: SnackbarOnDeniedPermissionListener
            .Builder.with(v, permissionsDeniedMessage)
            .withOpenSettingsButton("Settings")
            .build()

    fun requestPermissions(
        activity: Activity?,
        v: ViewGroup?,
        message: String,
        listener: MultiplePermissionsListener?,
        vararg permissionStrings: String
    ) {
        // The vararg array is spread so each string becomes a separate requested permission.
        Dexter.withActivity(activity)
            .withPermissions(*permissionStrings)
            .withListener(defaultMultiplePermissionsListener(v, message, listener))
            .check()
    }

    fun requestPermission(
        activity: Activity?,
        v: ViewGroup?,
        permissionString: String,
        message: String,
        listener: PermissionListener?
    ) {
        // The argument order differs from requestPermissions: here the permission comes before the
        // message.
        Dexter.withActivity(activity)
            .withPermission(permissionString)
            .withListener(defaultPermissionListener(v, message, listener))
            .check()
    }
}
