/*
 * Looping pager adapter that shows one image file per real page. The given bounds are scaled by
 * ScreenScaler's ratio once, at construction, and that size is used for both the ImageView and
 * Picasso's decode. The inherited adapter maps each raw position to a real index and adds the view
 * to the container.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager.abstracts.LoopingPagerAdapter;
import norlator.mobile.wub.de.apothekeelixier.utils.ScreenScaler;

import java.io.File;
import java.util.List;

public class ScaledImagePagerAdapter extends LoopingPagerAdapter {
    private List<String> filePaths;
    private final int targetHeight;
    private final int targetWidth;

    public ScaledImagePagerAdapter(List<String> filePaths, Rect bounds) {
        this.filePaths = filePaths;
        // The int cast truncates: bounds of 400 by 300 with ratio 1.5 give 600 by 450, and a width
        // of 401 gives 601.
        targetWidth = (int) (bounds.width() * ScreenScaler.getRatio());
        targetHeight = (int) (bounds.height() * ScreenScaler.getRatio());
    }

    @Override
    public View createView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(targetWidth, targetHeight));

        RequestCreator requestCreator = Picasso.with(container.getContext())
                .load(new File(filePaths.get(position)));

        requestCreator.resize(targetWidth, targetHeight);
        requestCreator.into(imageView);

        return imageView;
    }

    @Override
    public int getRealCount() {
        return filePaths.size();
    }
}
