/*
 * A ViewPager that pages itself under an IAutoScroller and animates every page change with one
 * fixed duration. The constructor swaps ViewPager's own scroller for a FixedDurationScroller,
 * whose duration setAnimationTime sets. While scrolling is enabled, attaching to the window,
 * gaining focus and ending a temporary detach resume the auto scroller, and the opposite events
 * stop it. A finished touch is reported to the auto scroller. nextPage and setCurrentItem wrap
 * past the last page back to page 0, then go through either the carousel mapping or plain
 * ViewPager paging.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager.abstracts.CarouselViewPager;

import java.lang.reflect.Field;

/**
 * This class controls the animation time and duration for carousel or slider. {@link CarouselViewPager} & {@link FixedDurationScroller}
 *
 */
public class AutoScrollingViewPager extends CarouselViewPager implements IAutoScroller.IAutoScrollable {
    /**
     * Gates every autoScroller call except those in setScrollerEnabled, which calls it directly,
     * so autoScroller must be assigned before that setter runs.
     */
    private boolean scrollerEnabled;
    private boolean carouselEnabled;
    protected IAutoScroller autoScroller;
    private FixedDurationScroller scroller;

    @Override
    public void nextPage() {
        // Asks for the next raw index with animation; an index past the adapter's end is turned
        // into 0 by setCurrentItem.
        setCurrentItem(getCurrentItem() + 1, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (scrollerEnabled) {
            autoScroller.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        if (scrollerEnabled) {
            autoScroller.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();

        if (scrollerEnabled) {
            autoScroller.resume();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // Returning true claims every gesture, so child views do not get it and the touches go to
        // onTouchEvent.
        return true;
    }

    @Override
    public void onStartTemporaryDetach() {

        if (scrollerEnabled) {
            autoScroller.stop();
        }
        super.onStartTemporaryDetach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the end of a gesture, ACTION_UP, counts as user interaction, so one swipe reports
        // one interaction.
        if (scrollerEnabled && event.getAction() == MotionEvent.ACTION_UP) {
            autoScroller.onUserInteraction();
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (scrollerEnabled) {
            if (hasWindowFocus) {
                autoScroller.resume();
            } else {
                autoScroller.stop();
            }
        }
    }

    protected AutoScrollingViewPager(Context context) {
        super(context);
        // ViewPager keeps its scroller in a private field, so the fixed-duration one is put there.
        scroller = new FixedDurationScroller(context);
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // A failed lookup is rethrown as IllegalStateException, so construction fails instead
            // of running with the stock scroller.
            scrollerField.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAnimationTime(int time) {
        scroller.setDuration(time);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // With 5 pages, item 5 becomes 0 with no animation, so the jump back from the last page is
        // instant; getAdapter() must not be null here.
        if (item >= getAdapter().getCount()) {
            item = 0;
            smoothScroll = false;
        }

        if (carouselEnabled) {
            super.setCurrentItem(item, smoothScroll);
        } else {
            super.setCurrentItemNormal(item);
        }
    }


    public void setScrollerEnabled(boolean scrollerEnabled) {
        this.scrollerEnabled = scrollerEnabled;
        if (scrollerEnabled) {
            autoScroller.resume();
        } else {
            autoScroller.disable();
        }
    }

    public void setShowTime(int time) {
        if (scrollerEnabled) {
            autoScroller.setShowTime(time);
        }
    }

}
