package norlator.mobile.wub.de.apothekeelixier.modules.photo.business;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Takes or picks photos for items and keeps them in the app's image directory.
 */
public interface PhotoManager {

    void deleteImage(String filename);

    boolean isExist(String filename);

    void dispatchPickImageIntent(int requestCode);

    File handleGalleryResult(Intent intent);

    File dispatchTakePictureIntent(int requestCode);

    File handlePhotoResult(Intent data, File tempFile);

    File saveImage(Uri fileUri);
}
