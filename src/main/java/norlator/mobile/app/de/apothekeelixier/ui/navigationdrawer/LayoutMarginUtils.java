package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout utils for Android layout params.
 */
public final class LayoutMarginUtils {
    /**
     * Set a left margin on views and reset the right margin to zero.
     *
     * @param view       the view to set the left margin
     * @param leftMargin the margin of the view
     */
    public static final void setLeftMargin(View view,
                                           int leftMargin) {
        applyMargins(view,
                leftMargin);
    }

    /**
     * Helper to apply the margins to the given view.
     *
     * @param view       the view to set the left margin
     * @param leftMargin the margin of the view
     */
    private static final void applyMargins(View view,
                                           int leftMargin) {
        // The cast throws ClassCastException when the params are not MarginLayoutParams. Null
        // params, as on a view with none set, leave the view unchanged.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = leftMargin;
        }
        if (layoutParams != null) {
            layoutParams.rightMargin = 0;
        }
        if (layoutParams != null) {
            // Start and end are written alongside left and right so both pairs hold the same
            // values. No requestLayout follows, so the change appears on the next layout pass.
            layoutParams.setMarginStart(leftMargin);
        }

        if (layoutParams != null) {
            layoutParams.setMarginEnd(0);
        }
    }

}
