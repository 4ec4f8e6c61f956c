/*
 * Shows validation failures inline on text fields. A TextView gets the message, with icon c when
 * one is set, and any other view falls back to the toast inherited from c_2. Views that passed
 * have their error cleared.
 */
package e.a.a.a.a.b.e;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import e.a.a.a.a.b.c_2.c_3;

import java.util.Collection;

public class b_2 extends c_2 {

    // optional icon shown next to the error message
    private final Drawable c;

    /**
     * Uses no icon and does not move focus on error.
     */
    public b_2(Context context) {
        this(context, false, null);
    }

    public b_2(Context context, boolean focusOnError, Drawable errorIcon) {
        super(context, focusOnError);
        this.c = errorIcon;
    }

    @Override
    protected void a(c_3 invalidView) {
        View view = invalidView.a;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            final Drawable errorIcon = this.c;
            final String errorMessage = invalidView.b;
            // A null icon selects the one-argument setError, so the platform shows its default
            // error indicator.
            if (errorIcon != null) {
                textView.setError(errorMessage,
                        errorIcon
                );
            } else {
                textView.setError(errorMessage);
            }
        } else {
            super.a(invalidView);
        }
    }

    @Override
    protected void a(Collection<View> successfullyValidatedViews) {
        // Only TextViews are cleared. Other views are skipped because the toast path sets nothing
        // on them.
        for (View view : successfullyValidatedViews) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setError(null);
            }
        }
    }
}
