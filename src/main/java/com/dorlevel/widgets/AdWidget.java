/*
 * Builds a swipeable pager of ad images with a row of dots, one per ad, and keeps the selected dot
 * in step with the shown page. adViews is the one source for both the pager adapter and the
 * auto-scroll task. Auto-scroll is a Runnable that posts itself again on scrollHandler: start
 * cancels any pending run before posting, stop cancels it, and the caller can swap in its own
 * handler.
 */
package com.dorlevel.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ads.core.AdManager;
import com.dorlevel.item.CzAdConfigItem;
import com.quadalor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位：一排可左右滑动的广告图，底部有页码圆点，自动轮播。Each image opens its ad through
 * AdManager when clicked.
 */
public class AdWidget extends FrameLayout {

	private static final long SCROLL_DELAY = 3000;

	private ViewPager viewPager;
	private LinearLayout pointLayout;
	/**
	 * Each ad view lives in this list, and the adapter adds it to the pager or removes it.
	 */
	private List<ImageView> adViews = new ArrayList<ImageView>();
	private Handler scrollHandler = new Handler();
	private Runnable scrollTask = new AutoScrollTask();

	public AdWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before isNeedPointBg, which uses the pointLayout created here.
	 */
	public void addAdData(List<CzAdConfigItem> adItems) {
		adViews.clear();
		viewPager = new ViewPager(getContext());
		pointLayout = new LinearLayout(getContext());
		pointLayout.setGravity(Gravity.CENTER);
		for (CzAdConfigItem item : adItems) {
			ImageView imageView = new ImageView(getContext());
			// Image loading and click handling are left to AdManager, with item.b passed to the
			// loader.
			AdManager.getInstance().loadAdImage(getContext(), imageView, item.b);
			AdManager.getInstance().bindClickListener(getContext(), imageView, item);
			adViews.add(imageView);
			ImageView point = new ImageView(getContext());
			point.setImageResource(R.drawable.cz_adwidget_dot);
			point.setPadding(4, 4, 4, 4);
			pointLayout.addView(point);
		}
		viewPager.setAdapter(new AdPagerAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPoint(position);
			}
		});
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(pointLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The first dot is selected here because onPageSelected does not fire for the starting
		// page.
		selectPoint(0);
	}

	/**
	 * 圆点栏是否带半透明底色
	 */
	public void isNeedPointBg(boolean needBg) {
		// 0x66000000 is black with alpha 0x66, about 40%; 0 is fully transparent.
		pointLayout.setBackgroundColor(needBg ? 0x66000000 : 0);
	}

	public void startAutoScroll() {
		// Removing first stops repeated starts from stacking several timers, which would scroll
		// faster.
		scrollHandler.removeCallbacks(scrollTask);
		scrollHandler.postDelayed(scrollTask, SCROLL_DELAY);
	}

	/**
	 * 在给定的 handler 上轮播
	 */
	public void startAutoScroll(Handler handler) {
		// The pending run is removed from the old handler before the switch so it does not keep
		// firing there.
		scrollHandler.removeCallbacks(scrollTask);
		scrollHandler = handler;
		startAutoScroll();
	}

	public void stopAutoScroll() {
		scrollHandler.removeCallbacks(scrollTask);
	}

	private void selectPoint(int position) {
		for (int i = 0; i < pointLayout.getChildCount(); i++) {
			pointLayout.getChildAt(i).setSelected(i == position);
		}
	}

	class AutoScrollTask implements Runnable {
		@Override
		public void run() {
			if (viewPager != null && adViews.size() > 1) {
				// Example with 3 ads: page 2 moves to (2+1)%3 = 0, wrapping to the first. With one
				// ad or none the page stays put.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adViews.size());
			}
			// Posts itself again even when nothing scrolled, so the timer keeps running until
			// stopAutoScroll.
			scrollHandler.postDelayed(this, SCROLL_DELAY);
		}
	}

	class AdPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return adViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The pages are the ImageViews themselves, so identity is the match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(adViews.get(position));
			return adViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
