/*
 * Hooks the dial-pad hide animation, reaching the keyboard view through CzDialFragment.keyboardOf.
 * The view is set to GONE only when the animation ends, so it stays visible while it slides away.
 */
package com.ads.core;

import android.view.View;
import android.view.animation.Animation;

import com.dorlevel.fragment.CzDialFragment;

/**
 * 拨号键盘收起动画: 结束时隐藏键盘
 */
public class DialHideAnimationListener implements Animation.AnimationListener {
	CzDialFragment dialFragment;

	public DialHideAnimationListener(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		CzDialFragment.keyboardOf(dialFragment).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
