package com.dorlevel.application;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dianyou.api.promotesdk.DYPromoteOpenApi;
import com.dianyou.api.promotesdk.DYSDKLoadListener;
import com.dianyou.api.promotesdk.DianYouApplication;
import com.ads.core.AppConfig;
import com.ads.core.DeviceInfoManager;
import com.ads.core.X5InitCallback;
import com.ads.core.SdkLoadListener;
import com.ads.core.LogUtil;
import com.ads.core.CallState;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.smtt.sdk.QbSdk;
import com.lanlevio.api.UCSService;
import com.yzxtcp.UCSManager;

import java.util.LinkedList;

/**
 * Application entry point. It sets up device info, image loading, UCS, push and X5, and keeps a
 * list of open activities so they can be closed together.
 */
public class CzApplication extends DianYouApplication {

    private static final String TAG = CzApplication.class.getSimpleName();
    private static CzApplication instance;
    private LinkedList<Activity> activities = new LinkedList<Activity>();
    public static Context appContext;
    private DYSDKLoadListener sdkLoadListener;

	@Override
	public void onCreate() {
		LogUtil.info(TAG, "onCreate()..");
		super.onCreate();
		instance = this;
		// appContext and AppConfig.context are set only here, so both are null before onCreate runs.
		appContext = this.getApplicationContext();
		AppConfig.context = appContext;

		// 系统硬件信息
		DeviceInfoManager.getInstance().setDeviceModel(appContext, Build.BRAND + ":" + Build.MODEL);
		// 初始化ImageLoader
		initImageLoader(getApplicationContext());

		// UCS is initialised only when it is not already connected.
		if (!UCSManager.isConnect()) {
			UCSManager.init(appContext);
			UCSService.init(appContext, true);
		}

		// JPush推送
		try {
			JPushInterface.init(this);
			JPushInterface.setDebugMode(true);
			
			// X5内核
			QbSdk.initX5Environment(getApplicationContext(), new X5InitCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static CzApplication getInstance() {
		if (instance == null) {
			instance = new CzApplication();
		}
		return instance;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/* 将Activity添加进Application */
	public void addActivity(Activity activity) {
		// The list is null after finishActivities, so it is recreated on the next add.
		if (activities == null) {
			activities = new LinkedList<Activity>();
		}
		activities.add(activity);
	}

	public int getActivityCount() {
		return activities == null ? 0 : activities.size();
	}

	/* 退出应用之前将开启的Activity全部关闭 */
	public void finishActivities() {
		// The call status is reset to 0 before the activities are closed.
		CallState.callStatus = 0;
		if (activities != null) {
			for (Activity activity : activities) {
				if (activity != null) {
					activity.finish();
				}
			}
			ImageLoader.getInstance().clearMemoryCache(); // 清空缓存
			activities.clear();
			// Dropping the list makes getActivityCount return 0 until the next addActivity.
			activities = null;
		}
	}
	
	
	private void initImageLoader(Context context) {
		// Downloads use a 5 s connect timeout and a 30 s read timeout. Tasks run newest first
		// (LIFO) on 3 threads at priority 5 - 2 = 3.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.writeDebugLogs().build();

		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// attachBaseContext runs before onCreate, so the float ball is off and the load listener
		// is registered before any onCreate work.
		super.attachBaseContext(base);
		// 建议在此处禁用浮标
		setFloatBallEnabled(false);

		sdkLoadListener = new SdkLoadListener(this);
		// 注册SDK加载监听器
		DYPromoteOpenApi.get().registerDYSDKLoadListener(this, sdkLoadListener);
	}

	private void setFloatBallEnabled(boolean enabled) {
		if (enabled) {
			DYPromoteOpenApi.get().enableDefaultFloatBallSetting();
		} else {
			DYPromoteOpenApi.get().disableDefaultFloatBallSetting();
			// when you want to disable FloatBall, you should also call
			// hideFloatBallGlobal
			DYPromoteOpenApi.get().hideFloatBallGlobal(this);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Unregisters the same listener instance that attachBaseContext registered.
		DYPromoteOpenApi.get().unRegisterDYSDKLoadListener(this,
				sdkLoadListener);
	}

	public static void logDebug(String msg) {
		Log.d("dianyou", msg);
	}
}
