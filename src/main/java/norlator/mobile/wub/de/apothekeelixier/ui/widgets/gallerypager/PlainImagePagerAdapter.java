/*
 * Pager adapter with one page per image file path. Each page is an ImageView sized to the given
 * bounds and filled by Picasso with the file decoded at that same size. Pages are added to the
 * container when created and removed when destroyed, and the returned view itself serves as the
 * page key.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

public class PlainImagePagerAdapter extends PagerAdapter {
    private List<String> filePaths;

    private Rect bounds;

    public PlainImagePagerAdapter(List<String> filePaths, Rect bounds) {
        this.filePaths = filePaths;
        this.bounds = bounds;
    }

    @Override
    public int getCount() {
        return filePaths.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(bounds.width(), bounds.height()));

        RequestCreator requestCreator = Picasso.with(container.getContext())
                .load(new File(filePaths.get(position)));

        // Resizing to the view's size keeps the decoded bitmap no larger than what is shown.
        requestCreator.resize(bounds.width(), bounds.height());
        requestCreator.into(imageView);

        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
