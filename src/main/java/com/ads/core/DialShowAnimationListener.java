/*
 * Hooks the dial-pad show animation, reaching the keyboard view through CzDialFragment.keyboardOf.
 * The view becomes VISIBLE as soon as the animation starts, so the motion is seen rather than only
 * its end.
 */
package com.ads.core;

import android.view.View;
import android.view.animation.Animation;

import com.dorlevel.fragment.CzDialFragment;

/**
 * 拨号键盘弹出动画: 开始时显示键盘
 */
public class DialShowAnimationListener implements Animation.AnimationListener {
	CzDialFragment dialFragment;

	public DialShowAnimationListener(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		CzDialFragment.keyboardOf(dialFragment).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
