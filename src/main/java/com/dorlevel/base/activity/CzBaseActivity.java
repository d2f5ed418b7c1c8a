package com.dorlevel.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.application.CzApplication;
import com.dorlevel.widgets.MyProgressdialog;
import com.ads.core.ActivityMessageHandler;
import com.ads.core.BackClickListener;
import com.ads.core.HomeClickListener;
import com.quadalor.R;

/**
 * 各界面的基类：标题栏（返回按钮、标题、右按钮）在界面自己的布局之上，handler 的消息交给
 * handleMessage，另有进度框和启动界面的方法。每个界面都加入 CzApplication 的列表，
 * finishActivities 也会关闭它。
 */
public class CzBaseActivity extends Activity {

	public Activity activity;
	public Context context;
	public Resources resources;
	public Handler handler;
	public TextView titleView;

	private View titleBar;
	private Button backButton;
	private Button rightButton;
	private MyProgressdialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		resources = getResources();
		handler = new Handler(new ActivityMessageHandler(this));
		CzApplication.getInstance().addActivity(this);
	}

	/**
	 * 设置界面布局：标题栏在上，界面自己的布局在下
	 */
	public void setContentLayout(int layoutResID) {
		setContentView(R.layout.cz_base_layout);
		LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
		initBaseViews();
	}

	protected void initBaseViews() {
		initTitleBar();
		initStateBar();
	}

	protected void initTitleBar() {
		titleBar = findViewById(R.id.title_bar);
		titleView = (TextView) findViewById(R.id.title_name);
		backButton = (Button) findViewById(R.id.title_back);
		rightButton = (Button) findViewById(R.id.title_right);
		backButton.setOnClickListener(new BackClickListener(this));
		rightButton.setOnClickListener(new HomeClickListener(this));
	}

	/**
	 * 状态栏与标题栏同色
	 */
	protected void initStateBar() {
		getWindow().setStatusBarColor(resources.getColor(R.color.cz_base_title_bg));
	}

	/**
	 * 界面有自己的号码键盘时不弹出系统输入法
	 */
	protected void initWindow() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void setBackIcon(int resId) {
		backButton.setBackgroundResource(resId);
	}

	public void setTitleBarColor(int color) {
		titleBar.setBackgroundColor(color);
	}

	/**
	 * 右按钮显示文字 text，背景为 resId
	 */
	public void setTitleBar(String text, int resId) {
		rightButton.setText(text);
		setRightButtonDrawable(resId);
	}

	public void setRightButtonDrawable(int resId) {
		rightButton.setBackgroundResource(resId);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void showProgress(String msg) {
		if (progressDialog == null) {
			progressDialog = new MyProgressdialog(this);
		}
		progressDialog.setMsg(msg);
		progressDialog.show();
	}

	public void showLoading() {
		showProgress(resources.getString(R.string.cz_base_loading));
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void startActivityByClass(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public void openActivity(Activity activity, Class<?> cls) {
		startActivityByClass(activity, cls);
	}

	/**
	 * handler 收到的消息（ActivityMessageHandler）
	 */
	public void onHandleMessage(Message msg) {
		handleMessage(msg);
	}

	protected void handleMessage(Message msg) {
	}

	/**
	 * 标题栏返回按钮
	 */
	public void onBackClick() {
		finish();
	}

	/**
	 * 标题栏右按钮
	 */
	public void onHomeClick() {
		onRightClick();
	}

	protected void onRightClick() {
	}
}
