/*
 * A Scroller whose startScroll ignores the requested duration and always uses the one set by
 * setDuration, so every scroll it runs takes the same time; that duration is 0 until setDuration
 * is called.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.widgets.gallerypager;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    private int duration;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
