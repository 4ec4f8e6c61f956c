/*
 * A vertical scroll view that pins its y position to a stored offset at each layout pass and
 * claims every touch in its subtree. setOffset only records the value; a global layout listener,
 * added on attach and removed on detach, performs the scroll.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import norlator.mobile.wub.de.apothekeelixier.ui.base.OffsetView;

public class CustomVerticalScrollView extends ScrollView implements OffsetView {
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	
	private int scrollOffset;
	
	public CustomVerticalScrollView(Context context) {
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
		
		// This fires after every layout pass, so any layout moves the view back to scrollOffset.
		layoutListener = () -> CustomVerticalScrollView.this.scrollTo(0, scrollOffset);
		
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
	 * Always returning true means children never get touch events; everything goes to
	 * onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.getChildAt(0) != null && getParent() != null) {
			int maxScrollY = this.getChildAt(0).getMeasuredHeight() -
					this.getMeasuredHeight();
			// At the top or bottom, the parent may intercept again. Example: content 3000 px tall
			// in a 2000 px view gives a maximum of 1000, so scrollY 0 or 1000 hands control back
			// to the parent.
			if (this.getScrollY() == 0
					|| this.getScrollY() == maxScrollY) {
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
