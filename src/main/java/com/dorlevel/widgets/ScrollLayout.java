/*
 * Lays its children side by side, each as wide as the container, and shows one page at a time by
 * scrolling the container sideways. Once a horizontal drag passes the touch slop, the content
 * follows the finger. On release, the fling speed or the drag distance picks the page to settle
 * on, and a Scroller animates there through computeScroll. currentScreen holds the page index, and
 * the listener is told only about changes to it.
 */
package com.dorlevel.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 引导页的横向翻页容器：每个子 view 是一整屏宽的一页。滑动一次翻一页；在最后一页向左滑时
 * 通知监听者离开引导页 (starSlip 为 false)。
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Pixels per second, compared with the tracker's X velocity computed over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int currentScreen = 0;
	private float lastMotionX;
	private float downX;
	private int touchSlop;
	private OnViewChangeListener onViewChangeListener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		this.onViewChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child gets the container's own measure specs, which makes each page as large as
		// the container.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans x from i*width to (i+1)*width. Example: with width 1080, page 2 spans
			// 2160 to 3240.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		if (changed) {
			// After a size change, realigns to the current page so that a new width does not leave
			// a page half shown.
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Keeps asking for frames until the Scroller reports that the animation has finished.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Taking over a move only once it passes the slop lets child views still receive taps.
			return Math.abs(ev.getX() - downX) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			downX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left makes deltaX positive, which scrolls the content towards the
			// next page.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// The checks run in order: leaving from the last page, then a fast fling either way,
			// then the page nearest the scroll position.
			int width = getWidth();
			if (currentScreen == getChildCount() - 1 && downX - x > width / 4) {
				// 最后一页继续向左滑：离开引导
				snapToScreen(currentScreen);
				if (onViewChangeListener != null) {
					onViewChangeListener.OnViewChange(currentScreen, false);
				}
			} else if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				// Rounds to the nearest page. Example: with width 1000 and scrollX 1600,
				// (1600+500)/1000 = 2.
				snapToScreen((getScrollX() + width / 2) / width);
			}
			break;
		}
		return true;
	}

	private void snapToScreen(int whichScreen) {
		// Clamped to a valid page. The duration is twice the pixel distance in ms, so 500 px takes
		// 1000 ms.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		// Settling back on the same page sends no callback, which is why leaving from the last
		// page reports separately.
		if (whichScreen != currentScreen) {
			currentScreen = whichScreen;
			if (onViewChangeListener != null) {
				onViewChangeListener.OnViewChange(currentScreen, true);
			}
		}
	}
}
