package com.dorlevel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 主界面各标签页的基类：所在的 activity、handler，以及带左右按钮的标题栏。
 * 右按钮显示状态文字（或图标），点击交给 onCallButtonClick。
 */
public class CzBaseFragment extends Fragment {

	public Activity activity;
	public Handler handler;

	protected TextView navLeftText;
	protected RelativeLayout navRightLayout;
	protected TextView navRightText;
	protected ImageView titleLineLeft;
	protected ImageView titleLineRight;
	protected ImageView navRightImage;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}

	/**
	 * 标题栏的控件由子类在自己的初始化中用 bindViews 绑定，绑定后再设置右按钮。
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (navRightLayout != null) {
			navRightLayout.setOnClickListener(new NavRightClickListener());
		}
	}

	protected void bindViews(View v) {
	}

	public void handleMessage(Message msg) {
	}

	/**
	 * 返回键，返回 true 表示已处理
	 */
	public boolean onBackKey(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 标题栏右按钮点击
	 */
	protected void onCallButtonClick() {
	}

	/**
	 * 标题栏右按钮显示状态文字
	 */
	public void showStatus(String msg) {
		navRightText.setText(msg);
	}

	/**
	 * 标题栏右按钮显示图标（文字左边）
	 */
	public void setNavRightIcon(int resId) {
		navRightText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	class NavRightClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onCallButtonClick();
		}
	}
}
