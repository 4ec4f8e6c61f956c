/*
 * ViewPager whose setCurrentItem takes a real page number and turns it into a raw index. With a
 * LoopingPagerAdapter the index lands in the middle copy of the repeated pages; otherwise it wraps
 * modulo the page count. setCurrentItemNormal passes an index straight to ViewPager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager.abstracts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CarouselViewPager extends ViewPager {
    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        int repeatCount = adapter.getCount();
        int position = 0;
        if (adapter instanceof LoopingPagerAdapter) {
            repeatCount = ((LoopingPagerAdapter) adapter).getRealCount();
            // Precedence makes this (20 / 2) * realCount: with 3 real pages the position is 30, so
            // item 4 maps to 30 + 4 % 3 = 31.
            position = LoopingPagerAdapter.CAROUSEL_SIZE / 2 * repeatCount;
        }

        // Start in the middle of the looped range
        if (repeatCount > 0) {
            super.setCurrentItem(position + (item % repeatCount));
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = getAdapter();
        int repeatCount = adapter.getCount();

        int position = 0;

        if (adapter instanceof LoopingPagerAdapter) {
            repeatCount = ((LoopingPagerAdapter) adapter).getRealCount();
            position = LoopingPagerAdapter.CAROUSEL_SIZE / 2 * repeatCount;
        }

        // A count of 0 skips the call, which also avoids a modulo by zero.
        if (repeatCount > 0) {
            super.setCurrentItem(position + (item % repeatCount), smoothScroll);
        }
    }

    public void setCurrentItemNormal(int item) {
        super.setCurrentItem(item);
    }

}
