/*
 * Dexter single-permission listener that forwards a grant to the subclass's onGranted and does
 * nothing on denial.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public abstract class PermissionGrantedListener implements PermissionListener {

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        onGranted(response);
    }

    public abstract void onGranted(PermissionGrantedResponse response);

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continues the request at once, so it goes ahead without showing a rationale.
        token.continuePermissionRequest();
    }
}
