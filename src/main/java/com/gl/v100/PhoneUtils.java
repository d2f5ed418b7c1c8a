/*
 * Collects stateless static helpers that the app's screens and services call directly, backed
 * mostly by PrefsUtil keys, AppConfig values and the screen size kept in CallState. The largest
 * part, openLink, turns a link type code into an Intent (or an in-place tab switch, a dialog, or
 * nothing) and hands it to startActivitySafely. Many of those branches call ensureLoggedIn first,
 * which reads the stored user id and password through isLoggedIn and offers a login dialog when
 * they are missing. loadScreenMetrics must run before appendCommonParams, because the screen width
 * and height it stores are sent with every web URL. clearUserData undoes a login by wiping stored
 * credentials and local data, closing connections and restarting at the login screen.
 */
package com.gl.v100;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.core.AppConfig;
import com.ads.core.BackgroundTask;
import com.ads.core.CallState;
import com.ads.core.DialNegativeListener;
import com.ads.core.DialPositiveListener;
import com.ads.core.DialogManager;
import com.ads.core.DianyouCallback;
import com.ads.core.LinkInfo;
import com.ads.core.LogUtil;
import com.ads.core.PasswordEncoder;
import com.ads.core.PrefsUtil;
import com.ads.core.ThreadPools;
import com.ads.core.UrlBuilder;
import com.ads.core.UrlOpener;
import com.ads.core.UserDatabase;
import com.dorlevel.application.CzApplication;
import com.dorlevel.bakcontact.CzBackUpContactsActivity;
import com.dorlevel.html.CzWebViewActivity;
import com.dorlevel.me.CzBalanceActivity;
import com.dorlevel.me.CzChangePasswordActivity;
import com.dorlevel.me.CzChangePhoneActivity;
import com.dorlevel.me.CzContactUsActivity;
import com.dorlevel.me.CzDisplayPhonoActivity;
import com.dorlevel.me.CzInformationActivity;
import com.dorlevel.me.CzInviteActivity;
import com.dorlevel.me.CzTaskEarnMoneyActivity;
import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.netPhone.SplashActivity;
import com.dorlevel.recharge.CzRechargeActivity;
import com.dorlevel.recharge.CzRechargeCompletedActivity;
import com.dorlevel.recharge.CzRechargePayTypes;
import com.dorlevel.set.CzDialSetTypeActivity;
import com.dorlevel.set.CzSetActivity;
import com.dorlevel.softphone.ConnectionService;
import com.dorlevel.start.CzLoginActivity;
import com.dianyou.api.promotesdk.DYPromoteOpenApi;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;
import com.yzxtcp.UCSManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the many SimpleDateFormat instances built without a Locale, which
 * then use the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class PhoneUtils {
    /**
     * Log tag passed to LogUtil by the helpers in this class.
     */
    public static final String TAG = "CzUtil";
    /**
     * Time in milliseconds of the last click isRapidClick accepted. It is static, so a single
     * debounce window is shared by every caller in the process, and it starts at 0, so the first
     * click is always accepted.
     */
    private static long lastClickTime;

    /**
     * 读取输入流的内容
     */
    public static String readStream(InputStream ins)throws Exception{
        // InputStreamReader with no charset decodes with the platform default charset.
        InputStreamReader isr = new InputStreamReader(ins);
        BufferedReader bufr = new BufferedReader(isr);
        StringBuffer sb = new StringBuffer();
        String line;
        while((line=bufr.readLine())!=null){
            // readLine strips line terminators and none are added back, so a multi-line body comes
            // back joined into one line.
            sb.append(line);
        }
        // Closing the BufferedReader also closes the wrapped InputStreamReader and the caller's
        // stream. This is skipped if readLine throws, because there is no finally block.
        bufr.close();
        return sb.toString();
    }
    /**
     * 从Xml资源加载文字颜色
     */
    public static void applyTextColorFromXml( Context context, TextView textview, int resid){
        XmlResourceParser parser = context.getResources().getXml(resid);
        try {
            // Any failure while building the ColorStateList, such as a malformed selector, is
            // swallowed, and the TextView keeps its current color.
            ColorStateList csl = ColorStateList.createFromXml(context.getResources(), parser);
            textview.setTextColor(csl);
        } catch (Exception e) {
        } finally {
            // The parser is closed in finally, so it is released whether or not the color was
            // applied.
            parser.close();
        }
    }
    public static void postBackgroundTask(String type,String url) {
        // The BackgroundTask constructor takes the URL first and the type second, the reverse of
        // this method's parameter order.
        BackgroundTask task = new BackgroundTask( url, type);
        ThreadPools.defaultExecutor.execute(task);
    }
    public static String formatCurrentTime(String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(System.currentTimeMillis()));
    }
    /**
     * Returns true while the current moment is at or before formatTime, given as "yyyy-MM-dd
     * HH:mm:ss". An unparsable string also returns true, so bad input counts as not yet passed.
     */
    public static boolean isTimeNotPassed(String formatTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date timedate = null;
        try {
            timedate = sdf.parse(formatTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        Date date = new Date(System.currentTimeMillis());
        // The comparison is made on epoch milliseconds. A formatTime equal to the current
        // millisecond still counts as not passed.
        return date.getTime() > timedate.getTime() ? false : true;
    }
    /**
     * Both bounds parse to midnight at the start of their day, so the range is inclusive of stDate
     * but ends at the first instant of endDate. An endDate of today therefore gives false for any
     * moment after midnight. Bad input throws ParseException to the caller.
     */
    public static boolean isDateInRange(String stDate, String endDate) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = format.parse(stDate);
        Date d2 = format.parse(endDate);
        Date date = new Date(System.currentTimeMillis());
        return date.getTime() >= d1.getTime() && date.getTime() <= d2.getTime() ? true : false;
    }

    public static void sendBroadcastAction(Context context, String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * 是否重复点击
     *
     * @return true 重复点击
     */
    public static boolean isRapidClick() {
        // The window is open on both ends: an elapsed time of exactly 0 or 500 ms counts as a new
        // click.
        boolean flag = false;
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        // A rapid click does not move lastClickTime, so a burst is measured from the last accepted
        // click. With clicks at 1000, 1300 and 1600 ms, the second is rejected (300 ms) and the
        // third is accepted (600 ms from 1000).
        if (0L < elapsed && elapsed < 500L)
            flag = true;
        else
            lastClickTime = now;
        return flag;
    }
    public static String getAppVersionName(Context context) {
        // Stays "" when getPackageInfo throws, so callers always get a non-null string.
        String versionName = "";
        try {
            PackageInfo packinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packinfo.versionName;
            if (versionName == null || versionName.length() <= 0)
                return "";
        } catch (Exception e) {
            LogUtil.error("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    /**
     * 获取屏幕宽高和密度
     */
    public static void loadScreenMetrics(Activity act) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's size in pixels and its density scale. These are stored
        // globally in CallState, where appendCommonParams later reads the width and height.
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CallState.screenScale = metrics.density;
        CallState.screenWidth = metrics.widthPixels;
        CallState.screenHeight = metrics.heightPixels;
        LogUtil.debug(TAG, "屏幕宽:" + CallState.screenWidth + ",高:"
                + CallState.screenHeight+  "密度:" +CallState.screenScale);
    }
    /**
     * Returns a device id cached under "tcpsid", creating it on first use. An id of length 0 or 1
     * counts as missing. The fallbacks are tried in order: the Wi-Fi MAC address, then the SIM
     * subscriber id if it is longer than one character, then getMoSid's generated id.
     */
    public static String getTcpSid(Context context) {
        String tcpsid = PrefsUtil.getString(context, "tcpsid");


        if (tcpsid.length() <= 1) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifi.getConnectionInfo();
            if (wifiinfo.getMacAddress() != null
                    && wifiinfo.getMacAddress().length() > 0) {
                PrefsUtil.putString(context, "tcpsid",
                        wifiinfo.getMacAddress());
            } else {
                // getSimSubscriberId is called twice, once to test its length and once to store
                // it. Both calls query TelephonyManager again.
                if (PhoneUtils.getSimSubscriberId(context)
                        .length() > 1) {
                    PrefsUtil.putString(context, "tcpsid",
                            PhoneUtils.getSimSubscriberId(context));
                } else {
                    PrefsUtil.putString(context, "tcpsid",
                            PhoneUtils.getMoSid(context));
                }

            }
            // Reads the value back from preferences, so the caller gets exactly what was stored,
            // whichever source it came from.
            tcpsid = PrefsUtil.getString(context,"tcpsid");

        }

        return tcpsid;
    }
    public static String getSimSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null, for example with no SIM present, becomes "", so callers can call length() without
        // a null check.
        String imsi = tm.getSubscriberId();
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }
    public static String getMoSid(Context context) {
        // Returns a generated id stored under "jkey_mo_sid". Any stored value of 3 characters or
        // fewer counts as absent and is replaced.
        String sid = PrefsUtil.getString(context, "jkey_mo_sid");
        if(sid.length()<=3){
            double random = Math.random();
            // 1000 + random*9000 is rounded, so serial falls between 1000 and 10000 and has four
            // or five digits.
            int serial = (int) Math.round((10*10*10)+random*9*1000);
            // The id is AppConfig.sidPrefix, then the current epoch seconds, then serial, joined
            // as text with no separators.
            sid = AppConfig.sidPrefix+System.currentTimeMillis()/1000+serial;
            PrefsUtil.putString(context, "jkey_mo_sid",
                    sid);
        }
        return sid;
    }


    /**
     * 判定手机号码是否合法
     */
    public static boolean isValidPhoneNumber(final String number) {
        // Checks are tried in order, and the first matching prefix decides the result. A leading
        // "1" needs exactly 11 characters, so "13800138000" is true and "1380013800" is false.
        if (number.startsWith("1")) {
            return number.length() == 11;
        }
        // A "0" prefix with at least 4 characters is valid if the second character is also '0', or
        // if the total length is 10 to 12. "01012345678" (11 characters) passes. Because every
        // "0086..." string also matches here, it is judged by this rule.
        if(number.startsWith("0") && number.length() >= 4) {
            return number.charAt(1) == number.charAt(0) || (number.length() >= 10 && number.length() <= 12);
        }
        // Strips "+86" and checks the rest again, so "+8613800138000" becomes "13800138000" and is
        // true.
        if(number.startsWith("+86")) {
            return isValidPhoneNumber(number.substring(3));
        }
        if(number.startsWith("+860")) {
            return isValidPhoneNumber(number.substring(4));
        }
        if(number.startsWith("86")) {
            // Needs at least 13 characters before stripping "86", which leaves 11 or more.
            // "8613800138000" passes, while a shorter "86..." is false without recursing.
            return (number.length() >= 13)
                    ? isValidPhoneNumber(number.substring(2))
                    : false;
        }
        if(number.startsWith("0086")) {
            return isValidPhoneNumber(number.substring(4));
        }
        if(number.startsWith("+0086")) {
            return isValidPhoneNumber(number.substring(5));
        }

        // Anything else, including an empty string, is rejected. A null number throws
        // NullPointerException at the first startsWith.
        return false;
    }
    /**
     * 判定手机号码格式是否合法
     * @return 合法则返回true,否则返回false
     */
    public static boolean isValidMobileNumber(final String number) {
        boolean isValid = true;
        if (number.startsWith("18") || number.startsWith("15") || number.startsWith("13") || number.startsWith("14") || number.startsWith("17")) {
            isValid = number.length() == 11;
        }
        else if (number.startsWith("0") && number.length() >= 4) {
            // With a "0" prefix, only the second character matters here. There is no alternative
            // length range as in isValidPhoneNumber.
            isValid = number.charAt(1) == number.charAt(0);
        }
        else if (number.startsWith("+86")) {
            // Prefixed forms are passed to the looser isValidPhoneNumber, so "+86" followed by any
            // 11-character number starting with "1" passes, even with a prefix not listed above.
            isValid = isValidPhoneNumber(number.substring(3));
        }
        else if (number.startsWith("+860")) {
            isValid = isValidPhoneNumber(number.substring(4));
        }
        else if (number.startsWith("86")) {
            isValid = (number.length() >= 13) ? isValidPhoneNumber(number.substring(2)) : false;
        }
        else {
            isValid = false;
        }
        return isValid;
    }


    /**
     * 获得手机运营商 联通/移动/电信
     */
    public static String getPhoneCarrier(String inputStr) {
        if(inputStr.startsWith("+86") || inputStr.startsWith("086")) {
            return getCarrierByPrefix(inputStr.substring(3));
        }
        if(inputStr.startsWith("+086") || inputStr.startsWith("0086")) {
            return getCarrierByPrefix(inputStr.substring(4));
        }
        if(inputStr.startsWith("86")) {
            // A bare "86" is stripped only when at least 13 characters are present. A shorter
            // string returns null instead of being looked up with the "86" left in place.
            return (inputStr.length() >= 13) ? getCarrierByPrefix(inputStr.substring(2)) : null;
        }
        return getCarrierByPrefix(inputStr);
    }
    /**
     * The result is the label of the first list holding a matching three-digit prefix, with a
     * leading "-" so it can be appended to a number. The lists share no prefix, so the order only
     * affects speed.
     */
    public static String getCarrierByPrefix(String inputStr) {
        String[] chinaMobilePrefixes = { "134", "135", "136", "137", "138", "139", "147",
                "150", "151", "152", "157", "158", "159", "182", "187", "188",
                "183", "184" };
        String[] chinaUnicomPrefixes = { "130", "131", "132", "155", "156", "185", "186",
                "154" };
        String[] chinaTelecomPrefixes = { "133", "153", "180", "189", "181" };
        //根据手机号前面数字来判断属于哪个服务商  移动
        for (String k : chinaMobilePrefixes) {
            if (inputStr.startsWith(k)) {
                return "-移动";
            }
        }
        //根据手机号前面数字来判断属于哪个服务商 联通
        for (String k : chinaUnicomPrefixes) {
            if (inputStr.startsWith(k)) {
                return "-联通";
            }
        }
        //根据手机号前面数字来判断属于哪个服务商 电信
        for (String k : chinaTelecomPrefixes) {
            if (inputStr.startsWith(k)) {
                return "-电信";
            }
        }
        return null;
    }

    public static String getLine1PhoneNumber(Context context) {
        // getLine1Number may return null when the SIM does not provide the number, and that case
        // becomes "".
        String phoneNumber = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        if(phoneNumber == null) {
            phoneNumber = "";
        }
        else if(phoneNumber.startsWith("+86")) {
            // Only the "+86" or "86" country prefix is removed. Other international forms are
            // returned unchanged.
            phoneNumber = phoneNumber.substring(3);
        }
        else if(phoneNumber.startsWith("86")) {
            phoneNumber = phoneNumber.substring(2);
        }
        return phoneNumber;
    }
    /**
     * 创建一个快捷方式
     */
    public static void createShortcut(Context context, String name, int resourceId) {
        // The shortcut is requested through the launcher's install-shortcut broadcast. Launchers
        // that do not handle this action ignore it.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 不允许重复创建
        intent.putExtra("duplicate", false);
        // 应用的名字
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // 快捷图片
        Parcelable ico = Intent.ShortcutIconResource.fromContext(context, resourceId);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ico);
        // 点击快捷图片，运行的程序主入口
        Intent cutIntent = new Intent(context, SplashActivity.class);
        cutIntent.setAction("android.intent.action.MAIN");
        cutIntent.addCategory("android.intent.category.LAUNCHER");
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, cutIntent);
        // 发送广播
        context.sendBroadcast(intent);
    }
    /**
     * 检查用户是否登陆
     * @return true:已登录；false:未登陆
     */
    public static boolean isLoggedIn(Context context) {
        // Logged in means both the stored user id and password are longer than 2 characters.
        // Nothing is checked with a server.
        String userId = PrefsUtil.getString(context, "jkey_user_id", "");
        String userPwd = PrefsUtil.getString(context, "jkey_user_password", "");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userPwd) && userId.length()>2 && userPwd.length() > 2) {
            return true;
        }
        return false;
    }
    /**
     * 打开链接
     * <p>0101  跳转到主界面(indicator 0)</p>
     * <p>0000  跳转到主界面(indicator 0)</p>
     * <p>1000  跳转到主界面(indicator 1)</p>
     * <p>2000  跳转到充值界面</p>
     * <p>3000  跳转到主界面(indicator 2)</p>
     * <p>3011  跳转到系统设置</p>
     * <p>3010  跳转到充值完成页面</p>
     * <p>2001  跳转到充值完成页面</p>
     * <p>0301  跳转到主界面(indicator 2)</p>
     * <p>3001  跳转到主界面(indicator 2)</p>
     * <p>3002  跳转到每日赚币</p>
     * <p>3003  跳转到赚币 邀请朋友</p>
     * <p>3026  跳转到显号设置</p>
     * <p>3027  跳转到呼叫设置</p>
     * <p>0302  跳转到支付方式界面</p>
     * <p>"3005"  跳转到vip显示</p>
     * <p>3014  跳转到修改绑定手机页面</p>
     * <p>3008  跳转到备份联系人</p>
     * <p>3019  跳转到帮助中心</p>
     * <p>3018  跳转到联系我们</p>
     * <p>4008  跳转到游戏中心</p>
     * @param type 链接类型
     * @param value JSONObject对象
     */
    public static void openLink(Context context, String type, Object value) {
        // Branches that switch tabs in place, call ensureLoggedIn, show a dialog or reject input
        // return early. All others fill in the intent and fall through to the shared start at the
        // end.
        LogUtil.debug("GDK", "link=" + type);
        Intent intent = new Intent();
        if (type.equals("0101") || type.equals("0000")) {
            // When already inside CzMainActivity, the tab is switched in place and no activity is
            // started. From any other context, CzMainActivity is started with the tab index in the
            // "indicator" extra, and CallState.currentTabIndex is recorded.
            if (context instanceof CzMainActivity) {
                CzMainActivity activity = (CzMainActivity) context;
                activity.switchFragment(0);
                activity.indicator.setIndicator(0);
                return;
            } else {
                intent.putExtra("indicator", 0);
                CallState.currentTabIndex = 0;
                intent.setClass(context, CzMainActivity.class);
            }
        } else if (type.equals("1000")) {
            if (context instanceof CzMainActivity) {
                CzMainActivity activity = (CzMainActivity) context;
                activity.switchFragment(1);
                activity.indicator.setIndicator(1);
                return;
            } else {
                intent.putExtra("indicator", 1);
                CallState.currentTabIndex = 1;
                intent.setClass(context, CzMainActivity.class);
            }
        } else if (type.equals("2000")) {
            MobclickAgent.onEvent(context, "RechageClick");
            intent.setClass(context, CzRechargeActivity.class);
        } else if (type.equals("2001")) {
            MobclickAgent.onEvent(context, "RechageClick");
            intent.setClass(context, CzRechargeCompletedActivity.class);
        } else if (type.equals("0301")) {
            intent.putExtra("indicator", 2);
            CallState.currentTabIndex = 2;
            intent.setClass(context, CzMainActivity.class);
        } else if (type.equals("3000")) {
            intent.putExtra("indicator", 2);
            CallState.currentTabIndex = 2;
            intent.setClass(context, CzMainActivity.class);
            // Unlike the "0101" and "1000" branches, this one does not return after switching in
            // place, so the start at the end of the method also runs with the "indicator" 2
            // intent.
            if (context instanceof CzMainActivity) {
                CzMainActivity activity = (CzMainActivity) context;
                activity.switchFragment(2);
                activity.indicator.setIndicator(2);
            } else {
                intent.putExtra("indicator", 2);
                CallState.currentTabIndex = 2;
                intent.setClass(context, CzMainActivity.class);
            }
        } else if (type.equals("3011")) {
            intent.setClass(context, CzSetActivity.class);
        } else if (type.equals("3001")) {
            // Unlike "0301", this branch does not update CallState.currentTabIndex.
            intent.putExtra("indicator", 2);
            intent.setClass(context, CzMainActivity.class);
        } else if (type.equals("3002")) {
            // ensureLoggedIn has already shown the login prompt when it returns false, so
            // returning here leaves that dialog as the only response.
            if (!PhoneUtils.ensureLoggedIn(context)) {
                return;
            }
            intent.setClass(context, CzTaskEarnMoneyActivity.class);
        } else if (type.equals("3003")) {
            if (!PhoneUtils.ensureLoggedIn(context)) {
                return;
            }
            intent.setClass(context, CzInviteActivity.class);
        }else if (type.equals("4008")) {
            String url = PrefsUtil.getString(context, "game_center_url");
            // The web view receives a three-element "AboutBusiness" array: a title, a second value
            // (empty here), and the URL to load.
            String values[] = new String[3];
            values[0] = context.getString(R.string.user_me_tv);
            values[1] = "";
            values[2] = url;
            intent.putExtra("AboutBusiness", values);
            intent.setClass(context, CzWebViewActivity.class);
        } else if (type.equals("3026")) {
            intent.setClass(context, CzDisplayPhonoActivity.class);
        } else if (type.equals("3027")) {
            intent.setClass(context, CzDialSetTypeActivity.class);
        }
        else if (type.equals("5001")) {
            // Delegates fully to openDianyouCenter, which does its own checks and launching, so
            // the shared intent start is skipped.
            openDianyouCenter(context);
            return;
        }
        else if (type.equals("0302")) {
            if (value != null) {
                try {
                    // value must be a JSONObject with "goodsid", "goodsvalue", "goodsname" and
                    // "goodsdes". A missing key or another type is caught below and nothing is
                    // opened.
                    JSONObject params = (JSONObject) value;

                    String brand = "";

                    // brandid is always sent as "", and the remaining extras get fixed defaults.
                    intent.putExtra("brandid", brand);


                    intent.putExtra("goodsid", params.getString("goodsid"));
                    intent.putExtra("goodsvalue", params.getString("goodsvalue"));
                    intent.putExtra("goodsname", params.getString("goodsname"));
                    intent.putExtra("goodsdes", params.getString("goodsdes"));
                    intent.putExtra("recommend_flag", "n" );
                    intent.putExtra("convert_price","");
                    intent.putExtra("present","");
                    intent.putExtra("pure_name","");
                    intent.setClass(context, CzRechargePayTypes.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        }
        else if (type.equals("3005")) {
            if (!PhoneUtils.ensureLoggedIn(context)) {
                return;
            }
            MobclickAgent.onEvent(context, "Acc_Vip");
            String url = PrefsUtil.getString(context, "vip_center_url");
            String values[] = new String[3];
            values[0] = context.getString(R.string.user_vip_tv);
            values[1] = "";
            values[2] = url;
            intent.putExtra("AboutBusiness", values);
            intent.setClass(context, CzWebViewActivity.class);
        } else if (type.equals("0401")
                || type.equals("3016")) {
            if (!PhoneUtils.ensureLoggedIn(context)) {
                return;
            }
            intent.setClass(context, CzBalanceActivity.class);
        } else if (type.equals("3015")) {
            String url = PrefsUtil.getString(context, PrefsUtil.VS_CHARGESRULE_URL);
            // Account and encoded password are appended only when the stored URL has no query
            // string. A URL that already contains "?" is used unchanged.
            if (url.indexOf("?") == -1) {
                url += "?userDto.account="
                        + PrefsUtil.getString(context, "jkey_user_id")
                        + "&userDto.password="
                        + PasswordEncoder.encode(PrefsUtil.getString(context,
                        "jkey_user_password"));
            }
            String values[] = new String[3];
            values[0] = context.getString(R.string.cz_charges_that);
            values[1] = "";
            values[2] = url;
            intent.putExtra("AboutBusiness", values);
            intent.setClass(context, CzWebViewActivity.class);
        } else if (type.equals("3024")) {
            if (!PhoneUtils.ensureLoggedIn(context)) {
                return;
            }

            String url = PrefsUtil.getString(context, "call_log");
            String values[] = new String[3];
            values[0] = context.getResources().getString(R.string.balance_expend);
            values[1] = "";
            //拼上公共参数
            url = PhoneUtils.appendCommonParams(url, context);
            values[2] = url;

            intent.putExtra("AboutBusiness", values);
            intent.setClass(context, CzWebViewActivity.class);
        } else if (type.equals("3025")) {
            if (!PhoneUtils.ensureLoggedIn(context)) {
                return;
            }
            String url = PrefsUtil.getString(context, "account_details");
            String values[] = new String[3];
            values[0] = context.getResources().getString(R.string.payment_details);
            // Here the second slot of "AboutBusiness" is "false" instead of "", and
            // CzWebViewActivity reads that value.
            values[1] = "false";
            //拼上公共参数
            url = PhoneUtils.appendCommonParams(url, context);
            values[2] = url;

            intent.putExtra("AboutBusiness", values);
            intent.setClass(context, CzWebViewActivity.class);
        }
        else if (type.equals("3008")) {
            if (!PhoneUtils.ensureLoggedIn(context)) {
                return;
            }
            intent.setClass(context, CzBackUpContactsActivity.class);
        } else if (type.equals("3013")) {
            intent.setClass(context, CzLoginActivity.class);
        } else if (type.equals("3010")) {
            intent.setClass(context, CzRechargeCompletedActivity.class);
        } else if (type.equals("3014")) {
            if (!PhoneUtils.ensureLoggedIn(context)) {
                return;
            }
            intent.setClass(context, CzChangePhoneActivity.class);
        } else if (type.equals("3017")) {
            // This URL comes from a string resource read through AppConfig.context, not from
            // preferences.
            String url = AppConfig.context.getString(R.string.wap_url);
            if (url.indexOf("?") == -1) {
                url += "?userDto.account="
                        + PrefsUtil.getString(context, "jkey_user_id")
                        + "&userDto.password="
                        + PasswordEncoder.encode(PrefsUtil.getString(context,
                        "jkey_user_password"));
            }
            String values[] = new String[3];
            values[0] = AppConfig.brandName + "官网";
            values[1] = "";
            values[2] = url;
            intent.putExtra("AboutBusiness", values);
            intent.setClass(context, CzWebViewActivity.class);
        } else if (type.equals("3018")) {
            intent.setClass(context, CzContactUsActivity.class);
        } else if (type.equals("3019")) {
            String url = PrefsUtil.getString(context, PrefsUtil.JKEY_HELP_CENTER_URL);
            if (url.indexOf("?") == -1) {
                url += "?userDto.account="
                        + PrefsUtil.getString(context, "jkey_user_id")
                        + "&userDto.password="
                        + PasswordEncoder.encode(PrefsUtil.getString(context,
                        "jkey_user_password"));
            }
            String values[] = new String[3];
            values[0] = context.getString(R.string.help_title);
            values[1] = "";
            values[2] = url;
            intent.putExtra("AboutBusiness", values);
            intent.setClass(context, CzWebViewActivity.class);
        }
        else if (type.equals("4002")) {
            if (ensureLoggedIn(context)) {
                // type is exactly "4002" here, so substring(4, 4) always yields "" for the "title"
                // extra.
                intent.putExtra("title", type.substring(4, type.length()));
                intent.setClass(context, CzInformationActivity.class);
            } else {
                return;
            }
        }else if (type.equals("4007")) {
            intent.putExtra("indicator", 2);
            // Sets a global flag read elsewhere in addition to sending the tab index.
            AppConfig.tabJumpPending = true;
            intent.setClass(context, CzMainActivity.class);
        } else if (type.equals("4009")) {
            // 4009 不设置目标页面
            return;
        }
        else if (type.equals("3022")) {
            if (!PhoneUtils.ensureLoggedIn(context)) {
                return;
            }
            intent.setClass(context, CzChangePasswordActivity.class);
        }
        else if (type.trim().equals("call")) {
            // value must be a JSONObject with a "phone" key. A missing key returns before any
            // dialog, while a null or non-JSON value throws out of openLink.
            JSONObject callInfo = (JSONObject)  value;
            String phone = null;
            try {
                phone = callInfo.getString("phone");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            String title = context.getResources().getString(R.string.prompt);
            String body = "拨打电话号码" + phone;
            String sign = "网络电话拨打";
            DialPositiveListener positiveListener = new DialPositiveListener(phone, context);
            DialNegativeListener negativeListener = new DialNegativeListener(context, phone);
            // The dialog offers two ways to place the call. Each button's listener receives the
            // number, and the method returns without starting an activity.
            DialogManager.getInstance().showDialog(context, title, body, sign,"手机拨打", positiveListener, negativeListener);
            return;
        }
        else
            return;
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP makes an existing
        // instance of the target, such as CzMainActivity, come to the front with the activities
        // above it closed, instead of stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, intent);
        return;
    }
    /**
     * 启动一个Activity
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // Calls startActivity directly with no error handling, so an intent with no matching
        // activity throws to the caller.
        context.startActivity(intent);
    }
    /**
     * 拨打号码
     */
    public static void dialNumber(Context context, String number) {
        LogUtil.debug("GDK", number );
        Uri uri = Uri.parse("tel:" + number);
        // ACTION_DIAL opens the dialer with the number filled in. The user still has to press
        // call.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(phoneIntent);
    }
    /**
     * 下载图片
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        try {
            if (url != null && !"".equals(url)) {
                URL u = new URL(url);
                urlConnection = (HttpURLConnection) u
                        .openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                is = urlConnection.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                // The stream is closed only on success. The connection is always released by
                // disconnect in finally.
                is.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
        return bitmap;
    }
    /**
     * 向Bundle中写入公共参数: brandid uid phone pv v pwd
     */
    public static void putCommonParams(Bundle bundle, Context context) {
        bundle.putString("brandid", AppConfig.brandId);
        bundle.putString("uid", PrefsUtil.getString(context, "jkey_user_id"));
        bundle.putString("phone", PrefsUtil.getString(context,"PREFS_PHONE_NUMBER"));
        bundle.putString("pv", "android");
        bundle.putString("v", AppConfig.versionName);
        bundle.putString("pwd", PasswordEncoder.encode(PrefsUtil.getString(context, "jkey_user_password")));
    }
    /**
     * 根据包名判断该应用APP是否已安装
     */
    public static boolean isPackageInstalled(Context context, String pkName) {
        if (pkName == null || "".equals(pkName)) {
            return false;
        } else {
            try {
                // Getting ApplicationInfo without an exception means the package is known. The
                // GET_UNINSTALLED_PACKAGES flag also matches packages that were uninstalled but
                // kept their data.
                context.getPackageManager().getApplicationInfo(pkName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
    /**
     * 在url中拼上公用参数:brandid v phone uid sdk pv pwd screenw screenh
     */
    public static String appendCommonParams(String url, Context context) {
        // All values go into a Hashtable, so the order of parameters in the resulting query is not
        // fixed.
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("uid", PrefsUtil.getString(context,
                "jkey_user_id"));

        params.put("phone", PrefsUtil.getString(context,
                "PREFS_PHONE_NUMBER"));
        params.put("pv", "android");
        params.put("v", AppConfig.versionName);
        params.put("sdk",Build.VERSION.SDK_INT + "");
        params.put("brandid", AppConfig.brandId);
        params.put("pwd", PasswordEncoder.encode(PrefsUtil.getString(context,
                "jkey_user_password")));

        // These come from CallState, which holds real values only after loadScreenMetrics has run.
        params.put("screenw", CallState.screenWidth+"");
        params.put("screenh", CallState.screenHeight+"");


        // Appends with "&" when the URL already has a query and with "?" otherwise. For example,
        // "a?x=1" becomes "a?x=1&..." and "a" becomes "a?...".
        if (url.indexOf("?") != -1) {
            url = (url + "&" + UrlBuilder.buildQuery(params));
        } else {
            url = (url + "?" + UrlBuilder.buildQuery(params));
        }
        return url;
    }
    /**
     * Returns true when credentials are stored. Otherwise it shows a prompt whose confirm button
     * opens CzLoginActivity and returns false at once, without waiting for the user, so callers
     * must stop on false.
     */
    public static boolean ensureLoggedIn(Context context) {
        if (!isLoggedIn(context)) {

            DialogManager.getInstance().showDialog(context, AppConfig.context.getString(R.string.product)
                    + context.getResources().getString(R.string.prompt), AppConfig.context.getString(R.string.not_login_info),
                    context.getResources().getString(R.string.cz_ok),
                    context.getResources().getString(R.string.cz_cancel),
                    new LoginDialogListener(context), null);
            return false;
        }
        return true;
    }
    /**
     * Opens the login screen from a dialog button. The "which" argument is ignored, so any button
     * wired to this listener leads to login.
     */
    public static class LoginDialogListener implements DialogInterface.OnClickListener {
        Context context;
        LoginDialogListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(context, CzLoginActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * 号码只含数字且不超过24位时原样返回，否则返回null
     */
    public static String getValidPhoneNumber(Context context, String number) {
        LogUtil.debug(TAG,"Entering VsUtil.getValidPhoneNumber(Context context,String tempStr)...");
        {
            if (!isDigitsOnly(number)) {
                return null;
            }
            return number;

        }
    }

    private static boolean isDigitsOnly(String str) {
        // Empty strings and strings over 24 characters are rejected before the regex, because
        // "[0-9]*" also matches "". A null str throws NullPointerException at length().
        if("".equals(str) || str.length() > 24) {
            return false;
        }
        return str.matches("[0-9]*");
    }

    /**
     * 获取蒙板的颜色
     * @param alpha 透明度
     */
    public static int getOverlayColor(int alpha) {
        // The alpha channel is 510 divided by the argument, so a larger argument gives a more
        // transparent grey: 2 gives 255, 3 gives 170, 4 gives 127. An argument of 0 throws
        // ArithmeticException.
        return Color.argb((255 * 2) / alpha, 89, 89, 89);
    }
    /**
     * 判断指定包名的服务是否正在运行
     *
     * @param packageName 服务所在的包名
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceRunning(Context context, String packageName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(50);
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getPackageName().equals(packageName)) {
                isRunning = true;
                break;
            }
            else {
                isRunning = false;
            }
        }
        return isRunning;
    }
    public static boolean containsTwo(String string) {
        // True when the digit '2' appears anywhere in the string, for example "3021" or "2". An
        // empty string gives false.
        return string.indexOf("2") >= 0;
    }

    /**
     * timestamp must be a "yyyy-MM-dd" day string. It is compared to the labels for today,
     * yesterday and the day before, produced by the same formatter. Calendar.add handles month and
     * year boundaries.
     */
    public static String formatDisplayDate(String timestamp, String hour) {
        LogUtil.debug(TAG,"timestamp="+timestamp+"= hour==="+hour);
        Date date = null;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = calendar.getTime();
        String today = sdf.format(date);// 今天
        calendar.add(Calendar.DATE, -1);
        date = calendar.getTime();
        String yesterday = sdf.format(date);// 昨天
        calendar.add(Calendar.DATE, -1);
        date = calendar.getTime();
        String dayBeforeYesterday = sdf.format(date);// 前天

        // 判断今天与当前时间日期是否相等
        if (timestamp.equals(today)) {
            // Today's entries show only the time. Older entries get a relative word or the full
            // date placed before the time.
            return hour;
        } else {
            // 判断昨天与当前时间日期是否相等
            if (timestamp.equals(yesterday)) {
                hour = "昨天 " + hour;
                return hour;
            } else {
                // 判断前天与当前时间日期是否相等
                if (timestamp.equals(dayBeforeYesterday)) {
                    hour = "前天 " + hour;
                    return hour;
                } else {
                    hour = timestamp + " " + hour;
                    return hour;
                }

            }
        }
    }
    public static void openLinkInfo(LinkInfo linkInfo, Activity activity) {
        try {
            // The one-argument URLDecoder.decode uses the platform default charset. The decoded
            // form is used for "wap", "html" and "web", while "in" and "sdk" pass the raw URL.
            String url = URLDecoder.decode(linkInfo.getUrl());
            if ("in".equals(linkInfo.getType())) {
                UrlOpener.open(linkInfo.getUrl(), activity, 0, null);
            } else if ("wap".equals(linkInfo.getType())) {// 网页；
                // The static linkOpenFailed flag is cleared before each attempt and set only by
                // the catch below. The "in" type leaves it untouched, and unknown types do nothing
                // at all.
                CzInformationActivity.linkOpenFailed = false;
                UrlOpener.openUrlWithTitle(url, linkInfo.getTitle(), activity, null);
            } else if ("html".equals(linkInfo.getType())) {// 内置html;
                CzInformationActivity.linkOpenFailed = false;
                UrlOpener.openUrlWithTitle(url, linkInfo.getTitle(), activity, null);
            } else if ("sdk".equals(linkInfo.getType())) {// sdk
                CzInformationActivity.linkOpenFailed = false;
                UrlOpener.open(linkInfo.getUrl(), activity, 0, null);
            } else if ("web".equals(linkInfo.getType())) {// 网页；
                CzInformationActivity.linkOpenFailed = false;
                UrlOpener.open(url, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CzInformationActivity.linkOpenFailed = true;
        }
    }

    /**
     * Uses the same "yyyy-MM-dd HH:mm:ss" pattern that isTimeNotPassed and formatChineseDate
     * parse.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" string as a year-month-day date with Chinese unit
     * characters, dropping the time. Unparsable input is returned unchanged.
     */
    public static String formatChineseDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }
    /**
     * The order matters: stored credentials and settings are cleared first, then the local
     * database, then the UCS connection and ConnectionService are stopped. The app's activities
     * are finished last, so the login screen started after them is not closed too.
     */
    public static void clearUserData(Context context) {
        PrefsUtil.putString(context, "jkey_user_password", "");
        PrefsUtil.putString(context, "jkey_user_id", "");
        PrefsUtil.putString(context, "kc_token", "");// 清除用户个人信息
        PrefsUtil.putString(context, "JKEY_USER_NAME", "");// 清除用户个人信息
        PrefsUtil.putString(context, "JKEY_GENDER", "");// 清除用户个人信息
        PrefsUtil.putString(context, "jkey_birthday", "");// 清除用户个人信息
        PrefsUtil.putString(context, "APPSERVER_TEMPLATE_CONFIG", "");
        PrefsUtil.putString(context, "appserver_sysmsg__flag", "");
        PrefsUtil.putString(context, "APPSERVER_DEFAULT_CONFIG", "");
        PrefsUtil.putBoolean(context, "JKEY_ME_GUIDE", false);
        PrefsUtil.putString(context, "JKEY_TRAFFIC_APPID", "");
        try {
            // A database error is ignored, so logout still finishes even when the local data
            // cannot be cleared.
            UserDatabase.clear(context);
        } catch (SQLiteException e) {

        }
        // 断开UCS连接
        UCSManager.disconnect();
        Intent serviceIntent = new Intent(context,
                ConnectionService.class);
        context.stopService(serviceIntent);
        CzApplication.getInstance().finishActivities();
        // 跳转到登录页面
        Intent loginIntent = new Intent(context,
                CzLoginActivity.class);

        context.startActivity(loginIntent);

    }


    public static boolean isAppInForeground(Context context) {
        String packageName = AppConfig.packageName;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is fetched. The app counts as foreground when that task's top
        // activity belongs to AppConfig.packageName.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            //应用程序位于堆栈的顶层
            if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static Drawable getTintedDrawable(Context context, int resid, int colorId){
        Drawable drawable = ContextCompat.getDrawable(context,resid);
        Drawable.ConstantState state = drawable.getConstantState();
        // The drawable is copied from its ConstantState and mutated, so the tint applies only to
        // this copy and not to other users of the same resource.
        Drawable tinted = DrawableCompat.wrap(state!=null?state.newDrawable():drawable).mutate();
        // colorId is a color resource id, resolved to a color value before tinting.
        DrawableCompat.setTint(tinted,context.getResources().getColor(colorId));
        return tinted;
    }

    /**
     * 打开点游中心
     */
    public static void openDianyouCenter(Context context){
            // Missing storage permission shows a toast and opens this app's system settings page,
            // leaving the user to grant it and try again.
            if(!DYPromoteOpenApi.hasRWExternalStoragePermission(context)){
                Toast.makeText(
                       context
                        ,"缺少读写sdcard权限,请先设置权限",  Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                return;
            }
        // Then stops with a toast if DYPromoteOpenApi reports the device unsupported. Only when
        // both checks pass is the center started, with DianyouCallback.
        if(!DYPromoteOpenApi.get().isSupport()  ){
            Toast.makeText(context, "当前设备不支持", Toast.LENGTH_SHORT).show() ;
            return;
        }
        DYPromoteOpenApi.get().startDianyouCenter(context, new DianyouCallback(context));
    }
    }
