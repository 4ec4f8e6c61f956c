/*
 * Draws one of four line icons picked by the icon state, each built from segments measured in one
 * unit, an eighth of the bounds' shorter side, around the bounds' centre. One shared paint carries
 * the colour, stroke width, alpha and filter, and changes to state, alpha or filter redraw at once
 * through invalidateSelf.
 */
package com.balysv.materialmenu;

// Stand-in for MaterialMenu's MaterialMenuDrawable (not served by any registry here): only the
// members this app calls. Draws a plain burger, arrow, X or check mark in the given colour; an
// animated change simply switches to the new icon.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    public enum Stroke {
        /** Line width in dp. */
        THIN(2);

        final int strokeWidth;

        Stroke(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }
    }

    private static final int SIZE_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(SIZE_DP * density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.strokeWidth * density);
    }

    public IconState getIconState() {
        return iconState;
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    public void animateIconState(IconState state) {
        setIconState(state);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The icon fills the middle three quarters of the bounds.
        float u = Math.min(b.width(), b.height()) / 8f;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        switch (iconState) {
            case BURGER:
                for (int i = -1; i <= 1; i++) {
                    canvas.drawLine(cx - 3 * u, cy + i * 2 * u, cx + 3 * u, cy + i * 2 * u, paint);
                }
                break;
            case ARROW:
                canvas.drawLine(cx - 3 * u, cy, cx + 3 * u, cy, paint);
                canvas.drawLine(cx - 3 * u, cy, cx, cy - 3 * u, paint);
                canvas.drawLine(cx - 3 * u, cy, cx, cy + 3 * u, paint);
                break;
            case X:
                canvas.drawLine(cx - 2.5f * u, cy - 2.5f * u, cx + 2.5f * u, cy + 2.5f * u, paint);
                canvas.drawLine(cx - 2.5f * u, cy + 2.5f * u, cx + 2.5f * u, cy - 2.5f * u, paint);
                break;
            case CHECK:
                canvas.drawLine(cx - 3 * u, cy, cx - u, cy + 2 * u, paint);
                canvas.drawLine(cx - u, cy + 2 * u, cx + 3 * u, cy - 2 * u, paint);
                break;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
