package norlator.mobile.wub.de.apothekeelixier.modules.photo.business;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;

import norlator.mobile.wub.de.apothekeelixier.utils.ImageUtils;
import javax.inject.Inject;

//-- Calculates the size of a picture file on the drive, halved until it fits the maximum texture size.
public class ImageSizeCalculator {

    @Inject ImageSizeCalculator() {
    }

    public Pair<Integer, Integer> getBoundedSize(Uri fileUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read and no pixels are loaded; an unreadable file leaves them
        // negative, so the loop is skipped.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUri.getPath(), options);

        // Capped at 2048 even when the texture limit is higher. Example: 5000x3000 halves to
        // 2500x1500, then to 1250x750.
        int maxSize = Math.min(ImageUtils.getMaxTextureSize(), 2048);
        while (options.outWidth > maxSize || options.outHeight > maxSize) {
            options.outWidth /= 2;
            options.outHeight /= 2;
        }
        return Pair.create(options.outWidth, options.outHeight);
    }
}
