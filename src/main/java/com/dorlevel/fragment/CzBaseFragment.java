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
 * Base of the main screen's tab fragments: the host activity, a handler, and the title bar with a
 * left and a right nav item. The right nav shows a status text (or an icon) and its click goes to
 * onCallButtonClick.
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
	 * The title bar views are bound by bindViews during the subclass's own setup, so the right nav
	 * is wired once they exist.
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
