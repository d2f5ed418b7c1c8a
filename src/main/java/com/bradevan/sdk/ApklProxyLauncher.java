package com.bradevan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dianyou.api.promotesdk.DYPromoteOpenApi;
import com.dianyou.api.promotesdk.ad;
import com.dianyou.api.promotesdk.j;
import com.dianyou.api.promotesdk.v;

import java.io.File;

public class ApklProxyLauncher extends Activity {
	
	private static final String TAG = ApklProxyLauncher.class.getSimpleName();
	private static final String APK_PATH = "apkpath";
	private static final String HOST_PACKAGE_NAME = "hostpackagename";
	private static final String GAME_CENTER_PKG_NAME = "com.dianyou.app.market";
	
	/**
	 * Reads the leading number from names shaped "version_x_y..." and needs at least three
	 * "_"-separated parts. For example, "12_a_b.apk" gives 12, while "12_a.apk", "x_a_b.apk" and
	 * "_a_b.apk" give -1. A result of -1 means no usable version.
	 */
	private int fetchVersionFromApkName(String apkName){
		
		String[] retArray = apkName.split("_");
		String version = null;
		if(retArray != null && retArray.length > 2){
			version = retArray[0];
			
		}else{
			return -1;
		}
		
		int ret = -1;
		try{
			if(TextUtils.isDigitsOnly(version)){
				ret = Integer.parseInt(version);
			}
		}catch(Exception e){
		}
		
		return ret;
	}
	
	private void handleGameCenterLaunchIntent(Intent intent, String gcCachePath){
		
		// Game-center targets are not checked with exists(). Only the loading image is prepared
		// here.
		File apklPath = j.d(this.getApplicationContext());
		if(apklPath != null){
			intent.putExtra(APK_PATH, apklPath.getAbsolutePath());
		}
		
		File imgCachePath = new File(gcCachePath,GAME_CENTER_PKG_NAME + ".jpg");
		String imgPath = imgCachePath.getAbsolutePath();
		// The default image is copied only when no cached image exists, so an existing one is
		// kept.
		if(!imgCachePath.exists()){
			ad.a(this.getApplicationContext(), "dianyou_bkg_portrait.png", imgPath);
		}
		intent.putExtra("show-loading", true);
		intent.putExtra("show-loading-image", imgPath);
		intent.putExtra("orientation", false);
	}
	
	private void handleGameLaunchIntent(Intent intent, File targetFile){
		
		// 其他应用的逻辑处理
		File parentFile = targetFile.getParentFile();
		String[] retArray = parentFile.list(new ApkFileFilter());
		int srcVersion;
		// Runs only when the directory can be listed and the target's own name carries a version.
		if(retArray != null && (srcVersion = fetchVersionFromApkName(targetFile.getName())) >= 0){
			
			String maxVerName = null;
			int maxVersion = -1;
			int cur;
			for(String name : retArray){
				
				cur = fetchVersionFromApkName(name);
				// Uses a strict comparison, so on a tie the first name in listing order wins.
				if(cur > maxVersion){
					
					maxVersion = cur;
					maxVerName = name;
				}
			}
			
			// 如果版本库中存在更高的版本，则直接启动
			if(maxVersion > srcVersion){
				
				intent.putExtra(APK_PATH, new File(parentFile, maxVerName).getAbsolutePath());
			}
			
			j.a(parentFile);
		}
	}
	
	/**
	 * Each failed check finishes this activity without launching anything: no intent, no apkpath,
	 * a host package other than this app, or an empty path.
	 */
	private void handleRedirectApkLastPath() {
		Intent intent = this.getIntent();
		if(intent == null){
			
			this.finish();
			return;
		}
		
		if(!intent.hasExtra(APK_PATH)){
			
			v.a("%s>> no apkpath", TAG);
			
			this.finish();
			return;
		}
		
		String apkPath = intent.getStringExtra(APK_PATH);
		String hostPkg = intent.getStringExtra(HOST_PACKAGE_NAME);
		v.a(" before---%s>> apkPath>>%s,hostPkg>>%s", TAG,apkPath,hostPkg);
		if(TextUtils.isEmpty(hostPkg) || !hostPkg.equals(this.getPackageName())){
			
			this.finish();
			return;
		}
		
		if(TextUtils.isEmpty(apkPath)){
			
			this.finish();
			return;
		}
		
		File targetFile = new File(apkPath);
		File parentFile = targetFile.getParentFile();
		String gcCachePath = j.a(this.getApplicationContext());
		String gcDownPath = j.b(this.getApplicationContext());
		// The directories are compared as absolute path strings.
		if(gcCachePath.equals(parentFile.getAbsolutePath()) || gcDownPath.equals(parentFile.getAbsolutePath())){
			
			// 游戏中心的逻辑处理
			handleGameCenterLaunchIntent(intent,gcCachePath);
		}else{
			
			if(!targetFile.exists()){
				
				this.finish();
				return;
			}
			
			handleGameLaunchIntent(intent,targetFile);
		}
		
		v.a(" after---%s>> apkPath>>%s,hostPkg>>%s,imagePath>>%s", TAG,
				String.valueOf(intent.getStringExtra(APK_PATH)),
				hostPkg,
				String.valueOf(intent.getStringExtra("show-loading-image")));
		
		
		intent.setClassName(this.getApplicationContext(), "com.bradevan.sdk.ApklLauncher2");
		// Starts the target in a fresh task and clears the activities of the existing one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		this.startActivity(intent);
		
		Handler handler = new Handler();
		// Runs 2000 ms after startActivity returns.
		handler.postDelayed(new DelayedLaunchRunnable(this), 2000);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		long start = System.currentTimeMillis();
		// When the sdk is not loaded, the activity finishes before reading the intent.
		if(!DYPromoteOpenApi.get().isApklLoaded(this.getApplicationContext())){
			
			v.a("%s>>%s", TAG,"apkl sdk not loaded");
			this.finish();
			return;
		}
		
		this.handleRedirectApkLastPath();
		long end = System.currentTimeMillis();
		v.a("%s>> endTime>>%s", TAG,"" + (end - start));
	}
	
}
