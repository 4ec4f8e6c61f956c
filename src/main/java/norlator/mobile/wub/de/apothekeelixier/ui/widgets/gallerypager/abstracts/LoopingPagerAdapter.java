/*
 * Base adapter that repeats a subclass's real pages CAROUSEL_SIZE times, so the pager can be
 * swiped far in both directions. Raw positions are folded back to real indexes before createView
 * is called.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager.abstracts;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class LoopingPagerAdapter extends PagerAdapter {

    public static final int CAROUSEL_SIZE = 20;

    public abstract View createView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        // 3 real pages give 60 raw positions.
        return getRealCount() * CAROUSEL_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createView(container, getRealPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    public int getRealPosition(int position) {
        int count = getRealCount();
        if (count > 0) {
            // With 3 real pages, raw position 31 becomes 1; an empty adapter returns the position
            // unchanged.
            return position % count;
        } else {
            return position;
        }
    }
}
