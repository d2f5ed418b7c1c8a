/*
 * Mutable static fields hold the process-wide call state, screen size and pending dial number;
 * CallAudio.isInCall reads isCalling.
 */
package com.ads.core;

import android.media.Ringtone;

/**
 * 通话状态与界面状态的全局变量
 */
public class CallState {

	/**
	 * 是否正在通话中
	 */
	public static boolean isCalling = false;
	public static boolean callAccepted = false;
	public static String callingNumber;
	public static String currentCallId;
	public static int callStatus = 0;
	public static boolean callbackFlag = false;
	public static boolean isRinging = false;
	public static Ringtone ringtone;

	/**
	 * 通话通知的 id
	 */
	public static int notificationId = 0x1001;

	/**
	 * 主界面当前选中的 tab
	 */
	public static int currentTabIndex = 0;

	/**
	 * 待拨打的号码
	 */
	public static String dialNumber = "";

	/**
	 * 屏幕密度与宽高
	 */
	public static float screenScale = 1.0f;
	/**
	 * Ints that read 0 until something writes them.
	 */
	public static int screenWidth;
	public static int screenHeight;

	public static String phoneModel;
	public static String deviceInfo;
}
