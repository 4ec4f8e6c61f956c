/*
 * Picks images from the gallery or camera and copies them into app storage, using an injected
 * activity and PhotoStorage. A camera capture takes two calls: dispatchTakePictureIntent creates a
 * temp file and starts the camera with that file as output, and the caller keeps the file to pass
 * to handlePhotoResult, which copies it to the app image path. A gallery pick goes through
 * dispatchPickImageIntent and handleGalleryResult, which copies the chosen content into a new
 * file. When a copy fails the result is null, and the partial destination is deleted where
 * possible.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.photo.business;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import norlator.mobile.wub.de.apothekeelixier.commons.GenericFileProvider;
import norlator.mobile.wub.de.apothekeelixier.events.photo.storage.PhotoStorage;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage;

import java.io.File;
import java.io.IOException;
import javax.inject.Inject;

public class PhotoManagerImpl implements PhotoManager {
    @Inject
    public PhotoManagerImpl() {
    }


    @Override
    public void deleteImage(String filename) {
        photoStorage.deleteImage(filename);
    }

    @Override
    public boolean isExist(String filename) {
        // Resolves the name through the same path rule that handlePhotoResult uses for its
        // destination.
        File file = new File(PhotoStorage.getImagePath(filename));
        return file.exists();
    }

    @Override
    public void dispatchPickImageIntent(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
        // saveImage later copies.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
    }

    @Override
    public File handleGalleryResult(Intent intent) {
        // getData holds the picked content URI; a null intent throws here.
        Uri fileUri = intent.getData();
        return saveImage(fileUri);
    }

    @Override
    public File dispatchTakePictureIntent(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read and write grants let the camera app use the provider URI it writes the photo
        // to.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        File photoFile = null;
        // If no app handles image capture, nothing starts and null is returned.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                photoFile = photoStorage.createImageFile(AppStorage.INSTANCE.getExternalPicturesDir());
            } catch (IOException ex) {
                AppLog.error("Error during photo file creation", ex);
            }
            // If the file could not be created the intent is not sent, and the null result tells
            // the caller that nothing started.
            if (photoFile != null) {
                // The file is shared as a content URI from the app's file provider, because the
                // camera runs in another app.
                Uri photoURI = GenericFileProvider.getUri(photoFile, activity);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(takePictureIntent, requestCode);
            }
        }
        return photoFile;
    }

    @Override
    public File handlePhotoResult(Intent data, File tempFile) {
        // The stored image keeps the temp file's name.
        String photoName = tempFile.getName();
        File destinationFile = new File(PhotoStorage.getImagePath(photoName));
        try {
            photoStorage.copyImage(Uri.fromFile(tempFile), destinationFile);
        } catch (IOException ex) {
            AppLog.error("Moving file after taking picture failed", ex);
            // A partly written destination is removed so no broken image remains; a failed delete
            // is only logged.
            if (destinationFile.exists() && !destinationFile.delete()) {
                AppLog.warn("Could not delete temporary file " + destinationFile);
            }
            return null;
        }
        return destinationFile;
    }

    @Override
    public File saveImage(Uri fileUri) {
        File destinationFile = null;
        try {
            // The file is created first so it can be deleted if the copy fails.
            destinationFile = photoStorage.createImageFile(AppStorage.INSTANCE.getImageDirectory());
            return photoStorage.copyImage(fileUri, destinationFile);
        } catch (IOException ex) {
            // createImageFile may fail before anything is assigned, so a delete is tried only when
            // a file was made.
            if (destinationFile != null) {
                if (!destinationFile.delete()) {
                    AppLog.warn("Could not delete temporary file " + destinationFile);
                }
            }
        }
        return null;
    }

    /**
     * Set by the members injector after construction; it starts the intents and supplies the
     * package manager and file provider context.
     */
    @Inject AppCompatActivity activity;

    @Inject PhotoStorage photoStorage;
}
