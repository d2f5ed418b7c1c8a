/*
 * Runs the main screen, which has four tab fragments; a tab is shown by hiding the other three in
 * one transaction. onCreate restores a saved setting, binds the views, and loads cached ad data
 * into the dial and found fragments. It then sets up the tab indicator and routes any launch
 * extras: a push alert opens a link or JPushActivity, and otherwise a "uri" extra is opened or
 * dialed. Messages reach the private handleMessage through the static dispatchMessage. They carry
 * API results by flag, the upgrade tip (6) and the dial-pad tab state (150). The current tab is
 * shared through CallState.currentTabIndex, which onResume compares with indicatorIndex to re-sync
 * the visible fragment.
 */
package com.dorlevel.netPhone;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.dorlevel.application.CzApplication;
import com.dorlevel.fragment.CzDialFragment;
import com.dorlevel.fragment.CzMeFragment;
import com.dorlevel.html.CzFoundFragment;
import com.dorlevel.jpush.JPushActivity;
import com.dorlevel.widgets.BulletinDialog;
import com.dorlevel.widgets.FragmentIndicator;
import com.dorlevel.widgets.UpdateDialog;
import com.ads.core.ApiRequest;
import com.ads.core.LogUtil;
import com.ads.core.PrefsUtil;
import com.ads.core.AppConfig;
import com.ads.core.CallState;
import com.ads.core.ApiClient;
import com.ads.core.AutoUpdateTask;
import com.ads.core.BulletinContent;
import com.ads.core.BulletinListener;
import com.ads.core.MainHandler;
import com.ads.core.MainIndicatorListener;
import com.ads.core.MainDismissListener;
import com.ads.core.AdManager;
import com.ads.core.CallHelper;
import com.ads.core.SysMsgTask;
import com.gl.v100.PhoneUtils;
import com.ads.core.UrlOpener;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 主界面 ，包含 底部 4个 tab 切换
 */
@SuppressLint("NewApi")
public class CzMainActivity extends FragmentActivity implements View.OnClickListener { 
	public Context context;
	private ImageView guideImage;
	public FragmentIndicator indicator;
	/**
	 * Filled once by showFragment in the order dial, contacts list, found, me. loadAds and
	 * handleFlag cast slots 0, 2 and 3 to concrete fragment types, so this order must hold.
	 */
	public Fragment[] fragments;
	public Handler handler;
	/**
	 * Tab this activity last showed. onResume calls showFragment only when
	 * CallState.currentTabIndex differs from it.
	 */
	public int indicatorIndex = 0;
	@SuppressWarnings("unused")
	private final char codeStart = 150;
	@SuppressWarnings("unused")
	private final char codeEnd = 151;
	private final int stepLimit = 6;
	/**
	 * Counts taps on the guide image. The first tap swaps its background, and any later tap hides
	 * it and stores JKEY_ME_GUIDE as false.
	 */
	int guideClickCount = 0;

	/**
	 * 供外部类访问 guideImage
	 * @param m:activity
	 * @return guideImage
	 */
	public static ImageView getGuideImage(CzMainActivity m) {
		// Static accessor so code outside the class can reach the private guide image.
		return m.guideImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cz_main_layout);
		context = this;
		// Created before initIndicator, which hands this handler to ApiClient.
		handler = new MainHandler(this);
		// Only a non-empty stored setting replaces AppConfig.savedSetting; an empty one leaves the
		// current value in place.
		String str = PrefsUtil.getString(context, PrefsUtil.KEY_SAVED_SETTING);
		if (str.length() > 0) {
			AppConfig.savedSetting = str;
		}
		
		// initViews must run before loadAds, because its showFragment call fills fragments, and
		// loadAds reads slots 0 and 2 from that array.
		initViews();
		loadAds();
		// Relies on the indicator field that initViews has just bound.
		initIndicator();
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// An empty or missing push alert is treated as a normal launch, so only the "uri"
				// extra is checked.
				if (TextUtils.isEmpty(extras.getString(JPushInterface.EXTRA_ALERT))) {
					Uri localUri = (Uri) intent.getParcelableExtra("uri");
					if (localUri != null) {
						handleUri(localUri);
					}
				} else {
					String message = extras.getString("jpushUrl");
					String title = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
					// A "jpushUrl" takes priority. http and https links open in a titled page,
					// with a null title passed as empty, and any other link goes to
					// PhoneUtils.openLink. Without it, all extras are forwarded to JPushActivity.
					if (!TextUtils.isEmpty(message)) {
						if ((message.startsWith("http://")) || (message.startsWith("https://"))) {
							UrlOpener.openUrlWithTitle(message, title == null ? "" : title, context, null);
						} else {
							PhoneUtils.openLink(CzMainActivity.this, message, null);
						}
					} else {
						Intent localIntent = new Intent();
						localIntent.setClass(context, JPushActivity.class);
						localIntent.putExtras(extras);
						// CLEAR_TOP closes any activities above an existing JPushActivity in the
						// task instead of stacking a second one.
						localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(localIntent);
					}
				}
			}

		}

		// Registers with the application so finishActivities, called on the back key, can close
		// this screen.
		CzApplication.getInstance().addActivity(this);
	}

	/***
	 * 处理 intent 中带有的 uri
	 * 
	 * @param uri
	 */
	private void handleUri(Uri uri) {
		if (uri != null) {
			// URIs in the ad-space scheme go to UrlOpener; every other URI is treated as a number
			// to dial.
			if (uri.toString().startsWith(AppConfig.adSpaceScheme)) { // 处理广告位 scheme
				UrlOpener.open(uri.toString(), this, 0, null);
			} else {
				String scheme = uri.toString();
				// The %2B86 removal must run before the bare %2B removal, or "%2B86" would leave a
				// leading 86. For example, tel:%2B86%20138 becomes tel:138, and substring(4) then
				// yields 138.
				scheme = scheme.replaceAll("%20", "");
				scheme = scheme.replaceAll("%2B86", "");
				scheme = scheme.replaceAll("%2B", "");
				// 要拨打的号码
				String number = scheme.substring(4);
				// If any percent escape is left, no call is started.
				if (number.indexOf("%") == -1) {
					CallHelper.startCall(number, number, "", context, "");
				}
			}
		}
	}

	private void initIndicator() {

		Intent intent = getIntent();
		// The "indicator" extra picks the starting tab and defaults to 0. Copying it into
		// CallState.currentTabIndex means the first onResume sees no difference and does not
		// switch again.
		indicatorIndex = intent.getIntExtra("indicator", 0);
		CallState.currentTabIndex = indicatorIndex;
		ApiClient.getInstance(this).setHandler(handler);

		String trafficAppId = PrefsUtil.getString(context, "JKEY_TRAFFIC_APPID");
		if (TextUtils.isEmpty(trafficAppId)) {

		}
		boolean is_found_flag = PrefsUtil.getBoolean(context, "JKEY_BOTTOM_FOUND", false);
		String found_flag_text = PrefsUtil.getString(context, "JKEY_FOUND_FLAG_TEXT");
		boolean newdata_flag = PrefsUtil.getBoolean(context, "JKEY_FOUND_FLAG", false);
		// The found tab's red dot shows only when both flags are true;
		// SplashActivity.updateStartDate sets JKEY_BOTTOM_FOUND on each new day.
		if (is_found_flag && newdata_flag) {
			indicator.isShowFoundRedHot(is_found_flag, found_flag_text);
		}
	}

	/****
	 *  检查新版本
	 */
	public void checkUpgrade() {
		// 如果新版本没更新，则不启动升级提示对话框
		int cancelCount = PrefsUtil.getInt(context, "JKEY_CANCEL_NUMBER");
		// The tip needs a positive cancel count, a stored upgrade URL longer than five characters,
		// a mode other than "manual", and room under the daily limit. Message 6 then builds the
		// UpdateDialog in handleMessage.
		if (cancelCount > 0) {
			String api_upgrade_url = PrefsUtil.getString(context, "JKey_UpgradeUrl");
			if (api_upgrade_url.length() > 5) {
				String mandatory = PrefsUtil.getString(context, "JKey_UpgradeMandatory");
				// shouldShowUpgradeTip comes last in the && because it increments the daily
				// counter. Evaluated earlier, it would count tips that are never shown.
				if (!mandatory.equals("manual") && shouldShowUpgradeTip()) {
					handler.sendEmptyMessage(6);
				}
			}
		}
	}

	/***
	 * View 初始化
	 */
	private void initViews() {
		indicator = (FragmentIndicator) findViewById(R.id.tob_btn_layout);
		guideImage = (ImageView) findViewById(R.id.me_guide_img);
		guideImage.setOnClickListener(this);
		// Shows the tab from the launch intent; this also fills fragments and binds the tab click
		// listener.
		showFragment(getIntent().getIntExtra("indicator", 0));
	}

	/***
	 * onNewIntent: 处理下拉状态栏的跳转
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Runs before the superclass call, so a missed-call tap switches to the dial tab as soon
		// as the intent arrives.
		handleMissedCallIntent(intent);
		super.onNewIntent(intent);
	}

	/**
	 * 处理未接来电通知的跳转
	 * @param intent
	 */
	private void handleMissedCallIntent(Intent intent) {
		// Tab 0 is the dial page, matching fragments[0].
		int indicate = 0;
		boolean isMissCallNotify = intent.getBooleanExtra("is_miss_call_notification", false);
		LogUtil.info("VsMainActivity", "handleMissedCallNotify(), isMissCallNotify = " + isMissCallNotify);
		// 点击状态栏默认返回进入 拨号界面
		if (isMissCallNotify) {
			switchFragment(indicate);
			indicator.setIndicator(indicate);
			CallState.currentTabIndex = indicate;
			indicatorIndex = indicate;
			// isopen is sent as the inverse of the stored keyboard flag, so a shown or unset
			// keyboard sends false. Both branches send the same indicator.
			Intent leadIntent = new Intent("jkey_close_user_lead");
			if (PrefsUtil.getBoolean(context, "jkey_keybord_is_show", true)) {
				leadIntent.putExtra("isopen", false);
				leadIntent.putExtra("indicator", indicatorIndex);
			} else {
				leadIntent.putExtra("isopen", true);
				leadIntent.putExtra("indicator", indicatorIndex);
			}
			context.sendBroadcast(leadIntent);
		}
	}
	/***
	 * 使用FragmentManager 加载不同的Fragment
	 * @param index
	 */
	public void showFragment(int index) {
		// Fragments come from the layout and are looked up only on the first call; later calls
		// reuse the array.
		if (fragments == null) {
			fragments = new Fragment[4];
			// 添加fragment
			fragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_dial);
			fragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_contacts_list);
			fragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_found);
			fragments[3] = getSupportFragmentManager().findFragmentById(R.id.fragment_me);
		}
		// 指定tab的index
		indicator.setIndicator(index);
		// 显示fragment
		if (index > 4) {
			switchFragment(0);
		}
		switchFragment(index);
		// 跟tab的点击事件绑定
		indicator.setOnIndicateListener(new MainIndicatorListener(this));
	}

	/**
	 * 供外部调用分发消息
	 * @param act
	 * @param msg
	 */
	public static void dispatchMessage(CzMainActivity act, Message msg) {
		// Static bridge into the private handleMessage for callers outside the class.
		act.handleMessage(msg);
	}

	private void handleMessage(Message message) {
		switch (message.what) {
		case ApiRequest.MSG_SUCCESS:
			Bundle flagBundle = message.getData();
			// The bundle's "flag" string names which request succeeded, and handleFlag routes on
			// it.
			handleFlag(flagBundle);
			break;
		case 6:
			// Version text and upgrade notes are read from preferences when the message is
			// handled, not when checkUpgrade posts it.
			UpdateDialog tip = new UpdateDialog(context, true);
			String new_version = PrefsUtil.getString(context, "JKey_new_version");
			
			String upgradeInfo = PrefsUtil.getString(context, "JKey_UpgradeInfo");
			tip.setText(new_version, upgradeInfo);
			tip.show();
			break;
		//150 底部 拨号 指示灯控制 显示与否
		case 150:
			Bundle bundle = message.getData();
			// A missing isopen entry counts as false.
			boolean isOpen = bundle.getBoolean("isopen", false);
			indicator.setTabText(isOpen);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载广告数据
	 */
	  private void loadAds() {
	        // Each ad source loads in its own try block, so a malformed entry for one does not
	        // stop the others. The same method reruns when handleFlag receives the ad config flag.
	        try {
	            // 预加载启动页广告
	            AdManager.getInstance().parseAdItems(PrefsUtil.getString(context, "jkey_splash_addata"));
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }

	        // 拨号页广告
	        CzDialFragment dialFragment = (CzDialFragment) fragments[0];
	        try {
	            String itemsStr = PrefsUtil.getString(context, "jkey_dialpage_addata");
	            dialFragment.loadAds(itemsStr);
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        
	        //发现页广告
	        CzFoundFragment foundFragment = (CzFoundFragment) fragments[2];
	        try {
	           
	            String itemsStr = PrefsUtil.getString(context, "jkey_addata_discover");
	            foundFragment.loadAds(itemsStr);
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        
	        
	    }
	  
		/**
		 * Flags are checked in turn, and each match returns. A null or unknown flag falls through
		 * and does nothing.
		 */
		private void handleFlag(Bundle flagBundle) {
			String flag = flagBundle.getString("flag");
			if ("action.actionAdsConfig".equals(flag)) {
				// 加载广告数据
				loadAds();
				return;
			}
			// Background tasks report with their class simple name as the flag, so renaming
			// AutoUpdateTask or SysMsgTask changes what is matched here.
			if (AutoUpdateTask.class.getSimpleName().equals(flag)) {
				// Auto update is on unless the preference was explicitly stored as false.
				boolean autoUpdate = PrefsUtil.getBoolean(context, "jkey_open_autoupdate", true);
				if (autoUpdate) {
					checkUpgrade();
				}
				return;
			}
			if (SysMsgTask.class.getSimpleName().equals(flag)) {
				BulletinContent bulletinContent = new BulletinContent();
				bulletinContent.title = flagBundle.getString("title");
				bulletinContent.content = flagBundle.getString("content");
				showBulletin(bulletinContent, null);
				return;
			}
			if ("/action/get_traffic_token".equals(flag)) {
				// Slot 3 must hold a CzMeFragment for this cast to succeed.
				CzMeFragment czMeFragment = (CzMeFragment) fragments[3];
				czMeFragment.refreshTraffic(true);
			}
		}
		
	 
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the notification with CallState.notificationId every time the screen returns.
		final NotificationManager nm = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		nm.cancel(CallState.notificationId);
		MobclickAgent.onResume(context);
		// Switches only when the shared tab index was changed while this screen was in the
		// background.
		if (CallState.currentTabIndex != indicatorIndex) {
			showFragment(CallState.currentTabIndex);
		}

		// 拨号页时根据键盘状态更新底部 tab
		if (CallState.currentTabIndex == 0) {
			// An unset keyboard preference counts as shown, and it drives both the tab icon and
			// its text.
			boolean ifOpen = PrefsUtil.getBoolean(this, "jkey_keybord_is_show", true);
			indicator.setTabImageFouse(ifOpen);
			indicator.setTabText(ifOpen);
		}
		// Updated after any switch, so the next resume compares against the tab now on screen.
		indicatorIndex = CallState.currentTabIndex;
        // Stores whole minutes since the epoch; for example, 3,600,000 ms becomes 60.
        long minutes = System.currentTimeMillis() / 60000L;
		PrefsUtil.putLong(context, "JKEY_HOME_TIMERECORD", minutes);

	}

	/**
	 * 通知 handler 更新底部 tab 的拨号键盘开关状态
	 * @param isOpen
	 */
	public void postTabOpenState(boolean isOpen) {
		Message localMessage = null;
		if (handler.obtainMessage() != null) {
			localMessage = this.handler.obtainMessage();
		} else {
			localMessage = new Message();
		}
		// Matches case 150 in handleMessage, which passes the isopen flag to indicator.setTabText.
		localMessage.what = 150;
		Bundle localBundle = new Bundle();
		localBundle.putBoolean("isopen", isOpen);
		localMessage.setData(localBundle);
		this.handler.sendMessage(localMessage);
	}

	/***
	 * 使用 FragmentManager 切换加载不同的Fragment
	 * @param index
	 */
    public void switchFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides all four fragments and shows the chosen one in a single transaction, so one tab is
        // visible; the index must be 0 to 3.
        transaction.hide(fragments[0]).hide(fragments[1]).hide(fragments[2]).hide(fragments[3]);
        // commitAllowingStateLoss lets the switch proceed after state has been saved, such as from
        // onNewIntent; the cost is that the change may not be restored.
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }
    
	/***
     * 当Back键退出程序
     * 
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes every activity registered with the application, instead of
        // just popping this one.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {  
			CzApplication.getInstance().finishActivities();
            return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }
	
    /**
     * 显示公告对话框
     * @param bulletinContent
     * @param bulletinListener
     */
    public void showBulletin(BulletinContent bulletinContent, BulletinListener bulletinListener) {
    	BulletinDialog bulletinDialog = new BulletinDialog(context, bulletinContent, bulletinListener);
    	// A tap outside the dialog dismisses it.
    	bulletinDialog.setCanceledOnTouchOutside(true);
    	bulletinDialog.show();
    	bulletinDialog.setOnDismissListener(new MainDismissListener(this));
    }
    
    /**
     * Allows at most jkey_upgradetipsnumber tips per calendar day. It counts them in
     * jkey_upgradecurrenttipsnumber and resets the count when the stored day differs from today.
     */
    public boolean shouldShowUpgradeTip() {
        int tipLimitPerDay = Integer.parseInt(PrefsUtil.getString(context, "jkey_upgradetipsnumber"));
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdFormat.format(new Date());
        String showTipDay = PrefsUtil.getString(context, "jkey_upgrade_day");
        int showedCount = 0;
        // On the very first call, today is stored, so the next check takes the else branch and
        // reads the saved count.
        if (showTipDay.length() == 0){
            showTipDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            PrefsUtil.putString(context, "jkey_upgrade_day", showTipDay);
        }

        // With a limit of 2: the first call today reads 0 and stores 1, returning true; the second
        // reads 1 and stores 2, returning true; the third reads 2, which is not below 2, and
        // returns false.
        if (!currentDate.equals(showTipDay)) {
            showTipDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            PrefsUtil.putString(context, "jkey_upgrade_day", showTipDay);
            PrefsUtil.putInt(context, "jkey_upgradecurrenttipsnumber", 0);
        } else {
            showedCount = PrefsUtil.getInt(context, "jkey_upgradecurrenttipsnumber");
        }

        if (showedCount < tipLimitPerDay) {
            PrefsUtil.putInt(context, "jkey_upgradecurrenttipsnumber", showedCount + 1);
            return true;
        } else {
            return false;
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_guide_img:
			// The first tap shows the second guide image, and the next tap dismisses the guide.
			if (guideClickCount == 0) {
				guideImage.setBackgroundResource(R.drawable.me_guide_b);

			} else if (guideClickCount > 0) {
				// Storing JKEY_ME_GUIDE as false records that the guide has been dismissed.
				guideImage.setVisibility(View.GONE);
				PrefsUtil.putBoolean(context, "JKEY_ME_GUIDE", false);
			}
			guideClickCount++;
			break;
		default:
			break;
		}

	}
}
