/*
 * Inflates four tabs in a fixed order and keeps them in tabs, so a tab's position in that array is
 * the index passed to OnIndicateListener. A click selects only the clicked tab and then notifies
 * the listener. The dial tab's icon depends on two flags. While isCall is true the call icon
 * stays. Otherwise keyboardOpen picks the open or collapsed icon, and isCallShow and
 * setTabImageFouse keep the two flags in step. Badge views on two of the tabs are shown or hidden
 * with optional text.
 */
package com.dorlevel.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.R;

/**
 * 主界面底部的四个标签：拨号、通讯录、发现、我的。按下的标签成为当前标签，
 * 并以序号（0 到 3）通知 OnIndicateListener。
 */
public class FragmentIndicator extends LinearLayout implements View.OnClickListener {

	public interface OnIndicateListener {
		void onIndicate(View v, int which);
	}

	/** 拨号标签显示为呼叫状态 */
	public boolean isCall = false;

	private View[] tabs;
	private ImageView dialImage;
	private TextView dialText;
	private TextView foundRedView;
	private TextView meRedView;
	/**
	 * Kept so that leaving the call state brings back the icon for the keyboard's last known
	 * state. Starts as open.
	 */
	private boolean keyboardOpen = true;
	private OnIndicateListener onIndicateListener;

	public FragmentIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.cz_indicator_layout, this, true);
		// This order defines the indices: 0 dial, 1 contacts, 2 found, 3 me.
		tabs = new View[] { findViewById(R.id.cz_indicator_dial), findViewById(R.id.cz_indicator_contacts),
				findViewById(R.id.cz_indicator_found), findViewById(R.id.cz_indicator_me) };
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		dialImage = (ImageView) findViewById(R.id.cz_indicator_dial_img);
		dialText = (TextView) findViewById(R.id.cz_indicator_dial_text);
		foundRedView = (TextView) findViewById(R.id.cz_indicator_found_red);
		meRedView = (TextView) findViewById(R.id.cz_indicator_me_red);
	}

	public void setOnIndicateListener(OnIndicateListener listener) {
		this.onIndicateListener = listener;
	}

	/**
	 * 设置当前标签
	 */
	public void setIndicator(int which) {
		// A value outside 0 to 3, such as -1, clears the selection on every tab.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == which);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			// The listener is called only for a view that is one of the four tabs.
			if (tabs[i] == v) {
				setIndicator(i);
				if (onIndicateListener != null) {
					onIndicateListener.onIndicate(v, i);
				}
			}
		}
	}

	/**
	 * 发现标签的红点（可带文字）
	 */
	public void isShowFoundRedHot(boolean show, String text) {
		// The text is set even when the badge is being hidden.
		foundRedView.setText(text);
		foundRedView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 我的标签的红点（可带文字）
	 */
	public void isShowMeRedHot(boolean show, String text) {
		meRedView.setText(text);
		meRedView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 拨号标签图标：键盘打开与收起
	 */
	public void setTabImageFouse(boolean open) {
		keyboardOpen = open;
		// In the call state the flag is still recorded, but the call icon stays. Example:
		// setTabImageFouse(false) followed by isCallShow(false) shows the collapsed icon.
		if (!isCall) {
			dialImage.setImageResource(open ? R.drawable.cz_indicator_dial_open : R.drawable.cz_indicator_tab_img);
		}
	}

	/**
	 * 拨号标签文字：键盘打开时为“收起”，收起时为“拨号”
	 */
	public void setTabText(boolean open) {
		dialText.setText(open ? R.string.cz_indicator_dial_open : R.string.cz_indicator_dial);
	}

	/**
	 * 已输入号码时拨号标签显示为呼叫
	 */
	public void isCallShow(boolean show) {
		isCall = show;
		if (show) {
			dialImage.setImageResource(R.drawable.cz_indicator_call);
		} else {
			setTabImageFouse(keyboardOpen);
		}
	}
}
