/*
 * Runs the launch screen. onCreate finishes at once unless the package name equals
 * AppConfig.packageName. Otherwise it picks the ad scheme by variant, reads the splash ad switch,
 * and initializes SDKs. It then loads config.properties into AppConfig, starts CzCoreService, and
 * runs startSplashFlow. On a first launch, or after a version change, that flow creates a shortcut
 * and posts codeSecond. Otherwise it shows the splash layout with a local ad, plus a SplashAD when
 * ads are enabled, whose dismiss and no-ad callbacks call scheduleNext(0). scheduleNext posts
 * codeStart or codeThird to SplashHandler depending on login state.
 */
package com.dorlevel.netPhone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.service.StartSDK;
import com.dorlevel.service.CzCoreService;
import com.dianyou.api.promotesdk.DYPromoteOpenApi;
import com.ads.core.LogUtil;
import com.ads.core.DeviceInfoReader;
import com.ads.core.PrefsUtil;
import com.ads.core.AppConfig;
import com.ads.core.CallState;
import com.ads.core.ContactCache;
import com.ads.core.ApiClient;
import com.ads.core.SplashHandler;
import com.ads.core.SplashCallback;
import com.ads.core.AdManager;
import com.ads.core.CallHelper;
import com.gl.v100.PhoneUtils;
import com.ads.core.SdkInitializer;
import com.quadalor.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Properties;

/**
 * 启动闪屏页面
 */
@SuppressLint("NewApi")
public class SplashActivity extends Activity implements SplashADListener {
	private Context context;
	private String messageLink;
	private String logTag = "SplashActivity";
	/**
	 * Message codes posted to SplashHandler. scheduleNext uses codeStart for a logged-in user and
	 * codeThird otherwise; startSplashFlow uses codeSecond and codeEnd.
	 */
	private final char codeStart = 1;
	private final char codeSecond = 2;
	private final char codeThird = 3;
	private final char codeEnd = 4;
	private ViewGroup adContainer;
	private ImageView splashImage;
	private View logoView;
	/**
	 * Set in onCreate: only the stored value "yes" enables the splash SDK ad.
	 */
	public boolean adEnabled = true;
	/**
	 * Created in the field initializer, so it exists before onCreate runs.
	 */
	private Handler handler = new SplashHandler(this);

	public static Context getContext(SplashActivity a) {
		return a.context;
	}

	public static View getLogoView(SplashActivity a) {
		return a.logoView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		String currentPackageName = getApplication().getPackageName();

		if (!currentPackageName.equals(AppConfig.packageName)) {
			finish();
		} else {
			// Only the "4g" and "3g" variants change AppConfig.adSpaceScheme; any other variant
			// keeps its current value.
			if (AppConfig.appVariant.equals("4g")) {
				AppConfig.adSpaceScheme = "fourgadspace://";
			} else if (AppConfig.appVariant.equals("3g")) {
				AppConfig.adSpaceScheme = "threegadspace://";
			}

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// A missing or different value disables the SDK ad.
			String unicon_ad_flag = PrefsUtil.getString(context, "JKEY_IS_UNICON_SPLASH_AD");
			if ("yes".equals(unicon_ad_flag)) {
				adEnabled = true;
			} else {
				adEnabled = false;
			}
			
		
			initSdks();
			// Must run before startSplashFlow, because it can reset jkey_frist_login_app after a
			// version change.
			initConfig(); // store phone info
			startService(new Intent(this, CzCoreService.class));
			startSplashFlow();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 初始化 feedback 等 sdk
	 */
	private void initSdks() {
		
		// 初始化反馈SDK
		FeedbackAPI.init(getApplication(), AppConfig.context.getString(R.string.feedback_key));
		if (DYPromoteOpenApi.get().checkSDKLoaded(this)) {
			DYPromoteOpenApi.get().deleteGameCenterShortcut(this);
		}

		SdkInitializer.getInstance().init(this, new SplashCallback(this));

		// The StartSDK app registration runs only when the stored value is exactly "yes".
		if ("yes".equals(PrefsUtil.getString(context, "JKEY_ISSHOW_STARTSDK"))) {
		
				StartSDK.getInstance(this).registerApp();
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// The push registration ID is logged on every resume.
		String registrationID = JPushInterface.getRegistrationID(context);
		Log.i(logTag, "registrationID:" + registrationID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * 开始闪屏流程
	 */
	private void startSplashFlow() {
		// Runs first, so the daily and weekly flags are set before the main screen reads them.
		updateStartDate();
		// 联系人缓存为空时加载联系人，并保存手机联系人个数
		if (ContactCache.contacts == null || ContactCache.contacts.size() == 0) {
			
			ContactCache.load();
			
			int num = CallHelper.countContacts(context);
			PrefsUtil.putInt(context, "ContactLocalNum", num);
		}
		// Refresh runs on every launch, whether or not the cache was just loaded.
		ContactCache.refresh();

		try {
			// Defaults to true, so the first run ever, or a run after initConfig resets it, takes
			// the shortcut path.
			if (PrefsUtil.getBoolean(context, "jkey_frist_login_app", true)) {
				PhoneUtils.createShortcut(context, getString(R.string.app_name), R.drawable.icon);
				PrefsUtil.putBoolean(context, "jkey_frist_login_app", false);
				// This path skips the splash layout and both ads.
				handler.sendEmptyMessage(this.codeSecond);
			}
			// 显示 splash界面
			else {
				setContentView(R.layout.splashregister);
				splashImage = (ImageView) findViewById(R.id.splash_image);
				logoView = findViewById(R.id.app_logo);
				logoView.setVisibility(View.GONE);
				// The local ad is shown even when adEnabled is false; its result only picks the
				// delay below.
				boolean localAdShown = AdManager.getInstance().showSplashAd(context, splashImage);
				if (adEnabled) {
					if (localAdShown) {
						// Waits 2000 ms when the local ad was shown, and posts immediately
						// otherwise.
						handler.sendEmptyMessageDelayed(this.codeEnd, 2000L);
					} else {
						handler.sendEmptyMessage(this.codeEnd);
					}
					adContainer = (ViewGroup) this.findViewById(R.id.splash_container);
					new SplashAD(this, adContainer, AppConfig.context.getString(R.string.gdt_appid),
							AppConfig.context.getString(R.string.gdt_splashid), this);
				} else {	
					// Without the SDK ad, the next screen comes after 1500 ms.
					scheduleNext(1500);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void scheduleNext(int delayMillis) {
		// The install is recorded only for a logged-in user while recordinstall_with_uid is unset
		// or true.
		boolean isLoggedIn = PhoneUtils.isLoggedIn(context);
		if (isLoggedIn) {
			boolean isRecord= PrefsUtil.getBoolean(context, "recordinstall_with_uid", true);
			if (isRecord) {
				ApiClient.getInstance(context).recordInstall();
			}
		}
		
		if (isLoggedIn) {
			// 已登录进入主界面，否则进入登录界面
			this.handler.sendEmptyMessageDelayed(codeStart, delayMillis);
		} else {
			this.handler.sendEmptyMessageDelayed(codeThird, delayMillis);
		}
	}

	 public static Uri getMessageUri(SplashActivity o) {
	        return o.parseIntentData();
	    }

	    /**
	     * A non-empty messagelink extra is opened, and the activity finishes, but the intent's
	     * data URI is still returned to the caller.
	     */
	    private Uri parseIntentData() {
	        Intent localIntent = getIntent();
	        messageLink = localIntent.getStringExtra("messagelink");
	        if ((messageLink != null) && (messageLink.length() > 0)) {
                PhoneUtils.openLink(context, messageLink, null);
                finish();
	        }

	        return localIntent.getData();
	    }
	    
	    private void initConfig() {
	        PhoneUtils.loadScreenMetrics(this);
	        CallState.phoneModel = Build.MODEL;
	        LogUtil.info(logTag, "手机型号:" + CallState.phoneModel);
	        CallState.deviceInfo = DeviceInfoReader.read(context);

	        Properties configProperties = new Properties();
	        try {
	            // If the file cannot be read, the properties stay empty and every getProperty
	            // below falls back to its default.
	            InputStream configStream = getAssets().open("config.properties");
	            configProperties.load(configStream);
	            configStream.close();
	        } catch (IOException e1) {
	            e1.printStackTrace();
	        }
	        // hideBalance is true when isshowbalanceb is "no" or missing; contact_wx defaults to
	        // shown, and inviete defaults to "5".
	        AppConfig.hideBalance = "no".equals(configProperties.getProperty("isshowbalanceb", "no"));
	        AppConfig.showWechatContact = "yes".equals(configProperties.getProperty("contact_wx", "yes"));
	        AppConfig.inviteCount = configProperties.getProperty("inviete", "5");
	        AppConfig.versionName = PhoneUtils.getAppVersionName(context);

	        PrefsUtil.putString(context, "invited", AppConfig.inviteCount);
	        // When the stored version differs from the running one (including an empty first
	        // value), it is replaced and first-launch mode is set again.
	        String oldVersion = PrefsUtil.getStringOrDefault(context, "DfineV", "");
	        if (!AppConfig.versionName.equals(oldVersion)) {
	            // 版本变化时重新标记为首次启动
	            PrefsUtil.putString(context, "DfineV", AppConfig.versionName);
	            PrefsUtil.putBoolean(context, "jkey_frist_login_app", true);
	        }

	        // Logging is enabled only when istestv is exactly "yes".
	        String istestv = configProperties.getProperty("istestv", "no");
	        if (istestv.equals("yes")){
	            LogUtil.setEnabled(true);
	        }else{
	            LogUtil.setEnabled(false);
	        }
	        configProperties.clear();
	    }
	    
	    @SuppressLint("NewApi")
	    public void updateStartDate() {
	        // Uses day-of-year only, with 0 meaning never stored.
	        int localDate = PrefsUtil.getIntOrDefault(context, "NOW_START_TIME", 0);
	        Calendar calendar = Calendar.getInstance();
	        // 每年的第几天
	        int date = calendar.get(Calendar.DAY_OF_YEAR);
	        // Across a year change, day 2 against a stored 365 gives 363, which passes both the
	        // daily check and the seven-day check.
	        int dateDiff = Math.abs(date - localDate);

	        // A different day, or the first run, re-arms the message popup, the found and sign tab
	        // flags, and resets the soft-call failure count.
	        if ((dateDiff >= 1 || localDate == 0)) {
	            PrefsUtil.putBoolean(context, "Jkey_Show_message_bounced", true);
	            PrefsUtil.putInt(context, "JKEY_SOFTCALL_FAIL", 0);
	            PrefsUtil.putBoolean(context, "JKEY_BOTTOM_FOUND", true);
	            PrefsUtil.putBoolean(context, "JKEY_BOTTOM_SIGN", true);
	        }
	        // Seven or more days apart also sets the package and balance expiry flags.
	        if (dateDiff >= 7) {
	            PrefsUtil.putBoolean(context, "JKEY_PACKAGE_EXPIRED_FLAG", true);
	            PrefsUtil.putBoolean(context, "JKEY_BALANCE_EXPIRED_FLAG", true);
	        }
	        PrefsUtil.putInt(context, "NOW_START_TIME", date);
	    }
	    
		@Override
		public void onADClicked() {

		}

		@Override
		public void onADDismissed() {
			// Both the dismiss and no-ad callbacks move on with no extra delay.
			scheduleNext(0);
		}

		@Override
		public void onADPresent() {

		}

		@Override
		public void onADTick(long millisUntilFinished) {
		}

		@Override
		public void onNoAD(int errorCode) {
			scheduleNext(0);
		}
}
