/*
 * Slides the second child sideways over the first by translation, kept between zero and minus the
 * first child's width. A horizontal move past the touch slop starts a drag and stops the parent
 * from intercepting, and on release the view snaps open if it is past half that width, otherwise
 * closed. A release, open and close each tell the listener, but setState with notify false does
 * not.
 */
package com.chauthai.swipereveallayout;

// Stand-in for SwipeRevealLayout (not served by any registry here): only the members this app calls.
// The first child is the secondary view, laid out at the right edge; the second child is the main
// view, which a leftward drag slides aside to reveal the secondary one.

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    /** Told by the layout when the user opens or closes it; set by ViewBinderHelper. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    StateListener stateListener;
    private boolean lockDrag;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private final int touchSlop;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void open(boolean animation) {
        setState(true, animation, true);
    }

    public void close(boolean animation) {
        setState(false, animation, true);
    }

    void setState(boolean open, boolean animation, boolean notify) {
        opened = open;
        View main = mainView();
        if (main != null) {
            main.animate().cancel();
            if (animation) {
                main.animate().translationX(open ? openOffset() : 0f).setDuration(200).start();
            } else {
                main.setTranslationX(open ? openOffset() : 0f);
            }
        }
        if (notify && stateListener != null) {
            stateListener.onStateChanged(this, open);
        }
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private float openOffset() {
        return getChildCount() > 1 ? -getChildAt(0).getWidth() : 0f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View secondary = getChildAt(0);
            int end = getWidth() - getPaddingRight();
            secondary.layout(end - secondary.getMeasuredWidth(), secondary.getTop(), end, secondary.getBottom());
            if (!dragging) {
                mainView().setTranslationX(opened ? openOffset() : 0f);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float t = startTranslation + ev.getX() - downX;
                    mainView().setTranslationX(Math.max(openOffset(), Math.min(0f, t)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Past half of the secondary view's width it snaps open, otherwise closed.
                    setState(mainView().getTranslationX() < openOffset() / 2f, true, true);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startTranslation = mainView().getTranslationX();
        dragging = false;
    }
}
