/*
 * A horizontal scroll view that reapplies a stored x offset on every layout pass and takes every
 * touch in its subtree for itself. setOffset only stores the value; a global layout listener,
 * added on attach and removed on detach, does the scrolling.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import norlator.mobile.wub.de.apothekeelixier.ui.base.OffsetView;

public class CustomHorizontalScrollView extends HorizontalScrollView implements OffsetView {
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	
	private int scrollOffset;
	
	public CustomHorizontalScrollView(Context context) {
		super(context);
	}
	
	private static void removeLayoutListener(
			View view,
			ViewTreeObserver.OnGlobalLayoutListener listener) {
		
		view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// This runs after each layout pass, so the view returns to scrollOffset whenever layout
		// happens, not just once.
		layoutListener = () -> CustomHorizontalScrollView.this.scrollTo(scrollOffset, 0);
		
		final ViewTreeObserver observer = getViewTreeObserver();
		if (observer.isAlive()) {
			observer.addOnGlobalLayoutListener(layoutListener);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		removeLayoutListener(this, layoutListener);
		layoutListener = null;
		
		super.onDetachedFromWindow();
	}
	
	/**
	 * Intercepting every event means child views never receive touches; all gestures go to
	 * onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.getChildAt(0) != null && getParent() != null) {
			int maxScrollX = this.getChildAt(0).getMeasuredWidth() -
					this.getMeasuredWidth();
			// At either edge, the parent may take the gesture again. Example: a child 1500 px wide
			// in a 1000 px view gives a maximum of 500, so at scrollX 0 or 500 the parent may
			// intercept.
			if (this.getScrollX() == 0
					|| this.getScrollX() == maxScrollX) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		
		return super.onTouchEvent(ev);
	}
	
	@Override
	public void setOffset(int offset) {
		this.scrollOffset = offset;
	}
}
