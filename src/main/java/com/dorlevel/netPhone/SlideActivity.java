/*
 * Runs the first-launch guide: pages in a ScrollLayout with one dot per page, where the disabled
 * dot marks the current page. Swipe callbacks with starSlip true move the dot and log analytics
 * for pages 1 and 2. A callback with starSlip false, or a tap on any of the three go buttons,
 * leaves the guide and finishes the activity. The destination is fixed in onCreate through
 * openMain: the main screen for a logged-in user without forced login, and the login screen
 * otherwise.
 */
package com.dorlevel.netPhone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlevel.application.CzApplication;
import com.dorlevel.start.CzLoginActivity;
import com.dorlevel.widgets.OnViewChangeListener;
import com.dorlevel.widgets.ScrollLayout;
import com.ads.core.PrefsUtil;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;

/***
 * 首次启动时的滑动引导界面
 */
public class SlideActivity extends Activity implements View.OnClickListener, OnViewChangeListener {
	/**
	 * Supplies the page count and reports page changes through OnViewChange.
	 */
	private ScrollLayout scrollLayout;
	/* 定义一个布局 */
	private LinearLayout dotLayout;
	/* 表示一个点 */
	private ImageView[] dots;
	/* 界面个数 */
	private int count;
	/* 当前的位置 */
	private int currentItem;
	private Button goButton1, goButton2, goButton3;
	private Context mContext;
	private boolean openMain = false;
	/**
	 * The login screen is started only on the first starSlip-false callback; later callbacks just
	 * call finish again.
	 */
	int loginRedirectCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.vs_viewpager_image);
		mContext = this;

		initViews();
		// Page 0 is logged here, because onPageChanged logs only pages 1 and 2.
		MobclickAgent.onEvent(mContext, "Sta_StartScreen1");
		openMain = PhoneUtils.isLoggedIn(mContext);
		// openMain is true only when the user is logged in and the force-login preference is
		// unset. It decides whether the guide leads to the main screen or the login screen.
		openMain = !PrefsUtil.getBoolean(mContext, PrefsUtil.KEY_FORCE_LOGIN, false)
				&& openMain;
		// Registering lets the application close this screen together with the others.
		CzApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	/* 通过id获取控件 */
	private void initViews() {
		scrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayout);
		dotLayout = (LinearLayout) findViewById(R.id.llayout);
		scrollLayout.SetOnViewChangeListener(this);

		/* 获取屏界面的个数 */
		count = scrollLayout.getChildCount();
		// dotLayout must have at least as many children as there are pages, and each child must be
		// an ImageView.
		dots = new ImageView[count];
		for (int i = 0; i < count; i++) {
			dots[i] = (ImageView) dotLayout.getChildAt(i);
			dots[i].setEnabled(true);
			// The tag stores each dot's page index.
			dots[i].setTag(i);
		}
		currentItem = 0;
		// Disabled marks the current page; every other dot stays enabled.
		dots[currentItem].setEnabled(false);
		scrollLayout.SetOnViewChangeListener(this);
		goButton1 = (Button) findViewById(R.id.go_to_btn_11);
		goButton2 = (Button) findViewById(R.id.go_to_btn_12);
		goButton3 = (Button) findViewById(R.id.go_to_btn_13);
		goButton1.setOnClickListener(this);
		goButton2.setOnClickListener(this);
		goButton3.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * 当滑动状态改变时调用 position:当前页索引值
	 */
	@Override
	public void OnViewChange(int position, boolean starSlip) {
		onPageChanged(position, starSlip);

	}

	private void onPageChanged(int position, boolean starSlip) {
		if (starSlip) {
			// Out-of-range positions and the page already shown are ignored, so the dots stay as
			// they are.
			if (position < 0 || position > count - 1 || currentItem == position) {
				return;
			}
			if (position == 1) {
				MobclickAgent.onEvent(mContext, "Sta_StartScreen2");
			} else if (position == 2) {
				MobclickAgent.onEvent(mContext, "Sta_StartScreen3");
			}

			// Re-enables the old dot before disabling the new one, so exactly one dot is disabled
			// at a time.
			dots[currentItem].setEnabled(true);
			dots[position].setEnabled(false);
			currentItem = position;
		} else {
			// Only when starSlip is false does the guide leave, using the destination chosen in
			// onCreate.
			if (openMain) {
				navigateTo(this, CzMainActivity.class);
			} else {
				if (loginRedirectCount < 1) {
					navigateTo(this, CzLoginActivity.class);
				}
				loginRedirectCount++;
			}

			// The guide finishes even when the login start is skipped.
			finish();
		}
	}

	private void navigateTo(Activity activity, Class<? extends Activity> clazz) {
		Intent intent = new Intent(activity, clazz);
		launchIntent(activity, intent);
		
	}

	private void launchIntent(Activity activity, Intent intent) {
		activity.startActivity(intent);
		
	}

	
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// All three buttons share one path; unlike onPageChanged, this path has no count guard on
		// the login start.
		switch (v.getId()) {
		case R.id.go_to_btn_11:
		case R.id.go_to_btn_12:
		case R.id.go_to_btn_13:
			MobclickAgent.onEvent(mContext, "SLIDE_GOTO");
			if (openMain) {
				navigateTo(this, CzMainActivity.class);
			} else {
				navigateTo(this, CzLoginActivity.class);
			}
			finish();
			break;
		default:
			break;
		}
	}
}
