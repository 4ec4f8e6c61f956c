/*
 * Lays out a 3 by 3 dot grid centred in the whole view, each cell a third of the smaller padded
 * side. A disabled view takes no touches. Each touch adds the dot under the finger to the pattern,
 * once and in order, and onDraw enlarges those dots, joins them with lines and trails a line to
 * the finger. The pattern is cleared on each new touch, release or cancel, and a release with no
 * dot touched reports abandonment instead of a result.
 */
package com.bcgdv.asia.lib.connectpattern;

// Stand-in for ConnectPatternView (not served by any registry here): only the members this app
// calls. Draws a 3 x 3 grid of dots; a finger drawn across them connects the dots it touches, and on
// release the listener gets their indices (0 to 8, row by row) in the order they were touched.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ConnectPatternView extends View {

    public interface OnConnectPatternListener {
        void onPatternStart();

        void onPatternEntered(ArrayList<Integer> result);

        void onPatternAbandoned();
    }

    private final ArrayList<Integer> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnConnectPatternListener listener;
    private float touchX;
    private float touchY;

    public ConnectPatternView(Context context) {
        this(context, null);
    }

    public ConnectPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.GRAY);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnConnectPatternListener(OnConnectPatternListener listener) {
        this.listener = listener;
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float dotX(int index) {
        return (getWidth() - 3 * cellSize()) / 2f + (index % 3 + 0.5f) * cellSize();
    }

    private float dotY(int index) {
        return (getHeight() - 3 * cellSize()) / 2f + (index / 3 + 0.5f) * cellSize();
    }

    /** The dot whose touch circle (a third of a cell across) holds the point, or -1. */
    private int dotAt(float x, float y) {
        float radius = cellSize() / 3f;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - dotX(i), y - dotY(i)) <= radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onPatternStart();
                addDot();
                break;
            case MotionEvent.ACTION_MOVE:
                addDot();
                break;
            case MotionEvent.ACTION_UP:
                ArrayList<Integer> result = new ArrayList<>(pattern);
                pattern.clear();
                if (listener != null) {
                    if (result.isEmpty()) listener.onPatternAbandoned();
                    else listener.onPatternEntered(result);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pattern.clear();
                if (listener != null) listener.onPatternAbandoned();
                break;
        }
        invalidate();
        return true;
    }

    private void addDot() {
        int dot = dotAt(touchX, touchY);
        if (dot >= 0 && !pattern.contains(dot)) {
            pattern.add(dot);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dotRadius = cellSize() / 10f;
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(dotX(i), dotY(i), pattern.contains(i) ? dotRadius * 1.5f : dotRadius, dotPaint);
        }
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(dotX(pattern.get(i - 1)), dotY(pattern.get(i - 1)),
                    dotX(pattern.get(i)), dotY(pattern.get(i)), linePaint);
        }
        if (!pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(dotX(last), dotY(last), touchX, touchY, linePaint);
        }
    }
}
