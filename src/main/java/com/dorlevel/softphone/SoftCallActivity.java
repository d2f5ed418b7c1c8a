/*
 * Drives the screen for an outgoing call placed through the UCSCall and UCSService SDK, from
 * dialing to teardown. onCreate reads the callee and call type from the intent, builds the views
 * and registers CallStateReceiver for the dial-state, callback, answer and call-time actions. It
 * then either connects first through requestToken or, when already connected, starts the ringback
 * and schedules a timeout check. Call progress arrives in handleMessage as numbered messages,
 * which update the status line through the local Handler, save one call-log record and end the
 * call. The static CallState flags and this activity's fields are exposed through static accessors
 * to the helper classes that are handed this activity.
 */
package com.dorlevel.softphone;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlevel.application.CzApplication;
import com.dorlevel.base.activity.CzBaseActivity;
import com.dorlevel.service.CzCallNotificationService;
import com.ads.core.ActivityTracker;
import com.ads.core.BindPhoneClickListener;
import com.ads.core.CallActions;
import com.ads.core.CallAudio;
import com.ads.core.CallHelper;
import com.ads.core.CallLogRecord;
import com.ads.core.CallState;
import com.ads.core.CallStateReceiver;
import com.ads.core.CancelClickListener;
import com.ads.core.ConnectDelayedTask;
import com.ads.core.ContactResolver;
import com.ads.core.DialogManager;
import com.ads.core.LogUtil;
import com.gl.v100.PhoneUtils;
import com.ads.core.PrefsUtil;
import com.ads.core.SetStatusTextTask;
import com.ads.core.SoftCallExitTask;
import com.ads.core.SoftCallFinishTask;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.api.UCSCall;
import com.lanlevio.api.UCSService;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import java.io.File;
import java.text.DecimalFormat;

public class SoftCallActivity extends CzBaseActivity implements View.OnClickListener, SensorEventListener, ILoginListener {
    private ImageButton keyboardButton; // 输入键盘按钮
    private ImageButton handsFreeButton; // 免提按钮
    /**
     * Read from the called_num extra in onCreate and not defaulted when absent; this is the number
     * sent in the ACTION_DIAL broadcast and in the notification intent.
     */
    public String calledNumber; // 被叫号
    private String calledName; // 被叫姓名
    private String localName; // 号码归属地
    private TextView callNameView; // 被叫姓名
    private TextView localView; // 号码归属地
    private String timerText; // 计时字符串
    private TextView callTimeAdView;// 中间显示
    private String costText; // 通话费用字符串
    private MediaPlayer mediaPlayer; // 铃声播放
    private Vibrator vibrator;//震动
    private String callbackPath; // 回拨文件路径
    File callbackFile;
    private PowerManager.WakeLock wakeLock;// 解锁
    private KeyguardManager keyguardManager = null; //解锁
    private KeyguardManager.KeyguardLock keyguardLock = null; //解锁
    private boolean keypadVisible = false; // 初始键盘显示标志
    private Handler handler;
    /**
     * A second copy of the called_num extra, read in initCallInfo and set to empty when missing;
     * the call record and CallState.callingNumber use this copy.
     */
    private String calledNum; // 被叫号码
    private ImageView leftButton; // 左上角挂断按钮
    private LinearLayout contactInfoLayout; // 联系人姓名/号码/键盘布局区域
    private LinearLayout infoLayout; // 电话被叫名称区域
    private EditText inputEdit; // 用户输入号码编辑框
    private RelativeLayout keyboardLayout;// 键盘布局区域
    private ImageView gifImage;
    /**
     * Constructed with this activity, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver callReceiver = new CallStateReceiver(this); //电话呼叫监听
    private long lastBackPressTime =0; // 上次点击后退键的时间

    private final char placeholderCharD = 'e';
    private final char placeholderCharE = '2';
    private final char placeholderCharF = 'ǹ';
    private final char placeholderCharG = 'Ɣ';
    private final char placeholderCharH = 'g';
    private Context context = this;
    //判断通话的类型
    private int callType = 0;

    private final char placeholderCharU = 'l';
    private final char placeholderCharV = 'o';
    private final char placeholderCharW = 'p';
    private final char placeholderCharX = 'm';
    private final char placeholderCharY = 'q';
    private final char placeholderCharZ = 'r';
    private final char placeholderCharAa = 's';
    private final char placeholderCharAb = 't';
    private final char placeholderCharAc = 'u';
    private final char placeholderCharAd = 'w';
    private final char placeholderCharAe = '\u0086';
    private final char placeholderCharAf = '\u0087';
    /**
     * Set from outside through setCallStartTime; saveCallRecord treats it as whole seconds, so 0
     * records an unanswered call (status 0) and any positive value records a connected one (status
     * 2).
     */
    private long callStartTime = 0; //通话时长（秒）
    /**
     * Read by the 404 timeout message: while this is false and CallState.isCalling is false, the
     * timeout ends the call.
     */
    private boolean timeoutHandled = false;
    /**
     * Guards saveCallRecord so the several end paths (message cases, endCall, endCallAfterDelay)
     * write at most one log entry; reset in onCreate.
     */
    private boolean recordSaved = false;
    /**
     * Upper bound for the stored JKEY_SOFTCALL_FAIL counter; the 404 case raises the counter only
     * while it is below this value.
     */
    private int maxRetries = 3;
    /**
     * Mirrors the value last passed to UCSCall.setSpeakerphone from the speaker button, and picks
     * which button background is shown next.
     */
    private boolean speakerOn = false; //免提（扬声器）
    private boolean callConnected = false;
    /**
     * Parsed from the string form Build.VERSION.SDK, which holds the API level as digits.
     */
    public int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
    private final String tag = "SoftCallActivity";

    /**
     * The cast selects the Handler field inherited from CzBaseActivity, not this class's own field
     * of the same name; onCreate sends the 20 second timeout message through that inherited
     * handler.
     */
    public static Handler getHandler(SoftCallActivity activity) {
        return ((CzBaseActivity) activity).handler;
    }

    public static Activity getActivity(SoftCallActivity activity) {
        return activity.activity;
    }

    public static TextView getCallTimeAdView(SoftCallActivity activity) {
        return activity.callTimeAdView;
    }

    public static int getCallType(SoftCallActivity activity) {
        return activity.callType;
    }

    public static void setCallStartTime(SoftCallActivity activity, long time) {
        activity.callStartTime = time;
    }

    // CallStateReceiver 每收到一个状态广播即标记呼叫已有回应, 20秒超时检查(404)不再结束通话
    public static void setTimeoutHandled(SoftCallActivity activity, boolean handled) {
        activity.timeoutHandled = handled;
    }

    public static int getMaxRetries(SoftCallActivity activity) {
        return activity.maxRetries;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info("yunzhixun", "oncreate");

        // callType stays 0 without the extra; 0 shows the calling status, and any value other than
        // 1 plays the ringback and sends the dial broadcast, while 1 skips both and is logged with
        // directCall 3.
        if (getIntent().hasExtra("callType")) {
            callType = getIntent().getIntExtra("callType", 0);
        }

        if (getIntent().hasExtra("called_num")) {
            calledNumber = getIntent().getStringExtra("called_num");
        }

        //  开启硬件加速
        try {
            // Any failure while setting the hardware-acceleration flag is swallowed so the layout
            // below is still set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        setContentLayout(R.layout.vs_callphone_layout);

        initWindow();
        initTitleBar();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Resets the static CallState flags and this activity's record state so values left by an
        // earlier call do not affect this one.
        CallState.isCalling = false;
        CallState.callAccepted = false;
        recordSaved = false;
        callStartTime = 0;
        // This local Handler must exist before any showStatus call, because showStatus posts
        // SetStatusTextTask to it; it is separate from the inherited handler that carries the 404
        // message.
        handler = new Handler();
        // 初始化View控件
        initViews();
        // 初始化回拨文件路径
        initRecordFile(activity);

        // 监听呼叫是否拨出
        IntentFilter filter = new IntentFilter();
        // Registered before dialing starts below, so state broadcasts sent while connecting reach
        // the receiver.
        filter.addAction(CallActions.ACTION_DIAL_STATE);
        filter.addAction(CallActions.ACTION_CALLBACK);
        filter.addAction(CallActions.ACTION_ANSWER);
        filter.addAction(CallActions.ACTION_CALL_TIME);
        registerReceiver(callReceiver, filter);

        // 显示呼叫界面信息
        initCallInfo();

        startService(new Intent(activity, CzCallNotificationService.class));//启动通知栏服务

        // Without the NT extra this activity places the call itself; with it no token request or
        // dial is made here, any passed state is rebroadcast and CallState.isCalling is set
        // directly.
        if (!getIntent().getBooleanExtra("NT", false)) {
            callTimeAdView.setVisibility(View.VISIBLE);

            LogUtil.info(tag, "免费电话呼叫中前");
            // 服务未连接,先连接
            if (!UCSService.isConnected()) {
                // 请求Token
                requestToken();
            } else {
                // 已连接,拨打电话
                onConnected();
                // 20秒后检查是否呼叫超时
                super.handler.sendEmptyMessageDelayed(404, 20000);
            }
            ActivityTracker.add(this);

            if (callType == 0) {
                showStatus("正在呼叫...");
            }
            // 是底部弹起的免费电话
        } else {
            ActivityTracker.add(this);

            int state = getIntent().getIntExtra("state", 0); //默认是0
            // 0 is the default for a missing extra, so only an explicit state is forwarded as an
            // ACTION_DIAL_STATE broadcast to the receiver registered above.
            if (state != 0) {
                sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", state).setPackage(getPackageName()));
            }
            sendBroadcast(new Intent("action_close_notification").setPackage(getPackageName()));//关闭回拨提示界面

            CallState.isCalling = true;

        }
        // The wake lock must be created before it is acquired; together the two calls turn the
        // screen on and disable the keyguard for the call screen.
        initWakeLock(); //唤醒屏幕
        acquireWakeLockAndDisableKeyguard();//解锁屏幕

        // Reports the caller number stored in preferences and the callee number as a background
        // task.
        PhoneUtils.postBackgroundTask("主叫号码:" + PrefsUtil.getString(activity, "PREFS_PHONE_NUMBER") + "\t\t被叫号码：" + calledNumber, "主叫号码被叫号码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    /**
     * 停止播放呼叫状态提示音
     */
    public synchronized void stopRingtone() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * 初始化View控件
     */
    public void initViews() {
        contactInfoLayout = (LinearLayout) findViewById(R.id.contact_info_ll);
        callNameView = (TextView) findViewById(R.id.vs_callphone_callName);
        localView = (TextView) findViewById(R.id.vs_callphone_local);
        callTimeAdView = (TextView) findViewById(R.id.vs_callphone_calltime_ad);
        handsFreeButton = (ImageButton) findViewById(R.id.vs_callphone_hf_btn);
        keyboardButton = (ImageButton) findViewById(R.id.vs_callphone_keyboard_btn);
        leftButton = (ImageView) findViewById(R.id.vs_callphone_leftbtn);
        infoLayout = (LinearLayout) findViewById(R.id.softcall_info_layout);
        gifImage = (ImageView) findViewById(R.id.softcall_gif_img);
        inputEdit = (EditText) findViewById(R.id.vs_callphone_edit);
        keyboardLayout = (RelativeLayout) findViewById(R.id.vs_callphone_keyboard_layout);
        // Only these three buttons are wired here; the digit buttons are wired at the end of
        // initCallInfo.
        handsFreeButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // 监听编辑输入框的变化情况
        inputEdit.addTextChangedListener(new HintVisibilityWatcher());
        // Loads the animated image from the app assets; DiskCacheStrategy.SOURCE keeps the
        // original file data in Glide's disk cache.
        Glide.with(this)
                .load("file:///android_asset/call_back_gif.gif")
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gifImage);

    }

    /**
     * 显示呼叫界面信息
     */
    private void initCallInfo() {

        // Extras are read again here; without any extras the name and location views keep their
        // layout text, but the digit buttons below are still wired.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            calledNum = bundle.getString("called_num");
            calledName = bundle.getString("called_name");
            localName = bundle.getString("local_name");
            if (calledNum == null)
                calledNum = "";
            // 显示被叫姓名
            if (!TextUtils.isEmpty(calledName)) {
                // When no name was passed, the number is shown instead and copied into calledName
                // so the call record and notification have a name to carry.
                callNameView.setText(calledName);
            } else {
                callNameView.setText(calledNum);
                calledName = calledNum; // 给通话记录保存使用
            }
            // 显示号码归属地
            if (localName != null && !"".equals(localName)) {
                localView.setText(localName);
            } else {
                // When no location was passed it is looked up from the number through
                // ContactResolver; a null or empty result leaves the view unchanged.
                localName = ContactResolver.resolve(calledNum, false, activity);
                if (localName != null && !"".equals(localName)) {
                    localView.setText(localName);
                }
            }
        }
        findViewById(R.id.DTMF_DigitOneButton).setOnClickListener(this);
        findViewById(R.id.DTMF_DigitTwoButton).setOnClickListener(this);
        findViewById(R.id.DTMF_DigitThreeButton).setOnClickListener(this);
        findViewById(R.id.DTMF_DigitFourButton).setOnClickListener(this);
        findViewById(R.id.DTMF_DigitFiveButton).setOnClickListener(this);
        findViewById(R.id.DTMF_DigitSixButton).setOnClickListener(this);
        findViewById(R.id.DTMF_DigitSevenButton).setOnClickListener(this);
        findViewById(R.id.DTMF_DigitEightButton).setOnClickListener(this);
        findViewById(R.id.DTMF_DigitNineButton).setOnClickListener(this);
        findViewById(R.id.DTMF_DigitZeroButton).setOnClickListener(this);

    }

    /**
     * 回拨文件初始化
     */

    private void initRecordFile(Context mContext) {
        // 回拨文件路径
        try {
            // Only builds the path and File object; nothing is read or written here.
            callbackPath = PrefsUtil.STORAGE_DIR + "/callback.txt";
            callbackFile = new File(callbackPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /* 键盘按钮 */
            case R.id.vs_callphone_keyboard_btn:
                // PhoneUtils.isRapidClick filters repeated taps; the keypad flag flips only on
                // accepted taps, so it stays in step with the layout.
                if (!PhoneUtils.isRapidClick()) {
                    // 友盟统计
                    MobclickAgent.onEvent(activity, "Call_Keypad");
                    keypadVisible = !keypadVisible;
                    setKeypadVisible(keypadVisible);
                }
                break;
            /* 左上角按钮 */
            case R.id.vs_callphone_leftbtn:
                // The call flags are cleared before the rapid-click check, so even a filtered tap
                // marks the call as no longer active.
                CallState.isCalling = false;
                CallState.callingNumber = null;
                if (!PhoneUtils.isRapidClick()) {
                    endCall();
                }
                break;
            /* 免提按钮 */
            case R.id.vs_callphone_hf_btn: // 免提
                if (!PhoneUtils.isRapidClick()) {
                    // The background is chosen from the old state before the flag flips: off shows
                    // the pressed style, on shows the normal style; the SDK then receives the new
                    // value.
                    if (speakerOn == false) {
                        handsFreeButton.setBackgroundResource(R.drawable.cz_callphone_hf_onclick_selecter);
                    } else {
                        handsFreeButton.setBackgroundResource(R.drawable.cz_callphone_hf_selecter);
                    }
                    speakerOn = !speakerOn;
                    UCSCall.setSpeakerphone(this, speakerOn);
                }
                break;
            // Each digit passes a fixed code to UCSCall.sendDTMF along with inputEdit: one to nine
            // use 8 to 16 in order and zero uses 7.
            case R.id.DTMF_DigitOneButton:  // 拨号键盘
                UCSCall.sendDTMF(8, inputEdit);
                break;
            case R.id.DTMF_DigitTwoButton:
                UCSCall.sendDTMF(9, inputEdit);
                break;
            case R.id.DTMF_DigitThreeButton:
                UCSCall.sendDTMF(10, inputEdit);
                break;
            case R.id.DTMF_DigitFourButton:
                UCSCall.sendDTMF(11, inputEdit);
                break;
            case R.id.DTMF_DigitFiveButton:
                UCSCall.sendDTMF(12, inputEdit);
                break;
            case R.id.DTMF_DigitSixButton:
                UCSCall.sendDTMF(13, inputEdit);
                break;
            case R.id.DTMF_DigitSevenButton:
                UCSCall.sendDTMF(14, inputEdit);
                break;
            case R.id.DTMF_DigitEightButton:
                UCSCall.sendDTMF(15, inputEdit);
                break;
            case R.id.DTMF_DigitNineButton:
                UCSCall.sendDTMF(16, inputEdit);
                break;
            case R.id.DTMF_DigitZeroButton:
                UCSCall.sendDTMF(7, inputEdit);
                break;
        }
    }

    /*
     * 拨号键盘与显示被叫号码布局切换
     */
    public void setKeypadVisible(boolean visible) {
        // Keypad mode hides the name block and the speaker row, using INVISIBLE so the row keeps
        // its space, and shows the input box and keypad.
        if (visible) {
            infoLayout.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.VISIBLE);
            contactInfoLayout.setPadding(0, 0, 0, 0); // 清除内边距
            keyboardButton
                    .setBackgroundResource(R.drawable.vs_callphone_keyboard_click);
            findViewById(R.id.vs_callphone_hf_ll).setVisibility(View.INVISIBLE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.GONE);
            keyboardLayout.setVisibility(View.GONE);
            // Clearing the text fires HintVisibilityWatcher, which shows the callee name again.
            inputEdit.setText("");
            findViewById(R.id.vs_callphone_hf_ll).setVisibility(View.VISIBLE);
            keyboardButton
                    .setBackgroundResource(R.drawable.vs_callphone_keyboard);
        }
    }

    /**
     * 保存通话记录
     */
    public void saveCallRecord(long t) {
        // Returns early once a record has been written, so every end path can call this without
        // adding duplicates.
        if (recordSaved == true) {
            return;
        }
        LogUtil.info(tag, "增加一条通话记录");
        String durationText = "";
        // t becomes an int by way of its decimal string, so a value beyond int range throws
        // NumberFormatException here.
        int seconds = Integer.parseInt(String.valueOf(t)); //获取取整数
        durationText = formatDuration(seconds);
        // Number 8801 gets no record, and recordSaved stays false for it.
        if (!calledNum.equals("8801")) {
            CallLogRecord callLog = new CallLogRecord();
            callLog.callName = calledName;
            callLog.callNumber = calledNum;
            callLog.localName = localName;
            callLog.date = System.currentTimeMillis();
            callLog.durationText = durationText;
            callLog.duration = String.valueOf(t);
            // Example: t = 0 gives status 0, while t = 45 gives status 2.
            callLog.callStatus = t > 0 ? 2 : 0; // 有通话时长即已接通
            callLog.callType = "2";
            // Call types other than 0 and 1 leave directCall as CallLogRecord sets it.
            if (callType == 0) {
                callLog.directCall = 0;
            } else if (callType == 1) {
                callLog.directCall = 3;
            }
            DecimalFormat df = new DecimalFormat("##0.00");//格式化数据
            //费用 = 0.31 * (时长/3600取整 + 1)
            costText = df.format(0.31 * (int) ((t / 60) / 60 + 1));
            callLog.money = costText;
            CallHelper.saveCallLog(activity, callLog);
            recordSaved = true;
        }
    }

    /**
     * 转换秒为指定格式
     */
    public static String formatDuration(int seconds) {

        // hourRest is what is left after whole hours and is split into minutes and seconds only
        // when at least one hour is present; for example 3661 gives hours 1, hourRest 61, minutes
        // 1 and secs 1, so "01:01:01".
        int hourRest = seconds % 3600;
        int hours = 0;
        int minutes = 0;
        int secs = 0;
        if (seconds >= 3600) {
            hours = seconds / 3600;
            if (hourRest != 0) {
                if (hourRest >= 60) {
                    minutes = hourRest / 60;
                    if ((hourRest % 60) != 0) {
                        secs = hourRest % 60;
                    }
                } else {
                    secs = hourRest;
                }
            }
        } else {
            // Under one hour, minutes and seconds come straight from the total: 59 gives 0 and 59,
            // and 600 gives 10 and 0.
            minutes = seconds / 60;
            if ((seconds % 60) != 0) {
                secs = seconds % 60;
            }

        }
        String text;
        // One to nine hours give "0h:mm:ss", for example 7325 gives "02:02:05". Under one hour
        // gives zero-padded minutes and seconds, each followed by a unit character, for example
        // 125 gives minutes 02 and seconds 05. Ten hours or more has no leading zero, for example
        // 36005 gives "10:00:05".
        if (hours < 10) { // hou
            if (hours >= 1) {
                if (minutes < 10) {
                    text = "0" + minutes;
                } else {
                    text = minutes + "";
                }
                if (secs < 10) {
                    text += ":0" + secs;
                } else {
                    text += ":" + secs;
                }
                text = "0" + hours + ":" + text;
            } else {
                if (minutes < 10) {
                    text = "0" + minutes + "\u5206";
                } else {
                    text = minutes + "\u5206";
                }
                if (secs < 10) {
                    text += "0" + secs + "\u79d2";
                } else {
                    text += "" + secs + "\u79d2";
                }
            }
        } else {
            if (minutes < 10) { // fen
                text = "0" + minutes;
            } else {
                text = minutes + "";
            }
            if (secs < 10) { // miao
                text += ":0" + secs;
            } else {
                text += ":" + secs;
            }
            text = hours + ":" + text;
        }
        return text;
    }

    /**
     * 设置是否已建立通话
     */
    public static void setCallConnected(SoftCallActivity activity, boolean connected) {
        activity.callConnected = connected;

    }

    /**
     * 判断是否已建立通话
     */
    public static boolean isCallConnected(SoftCallActivity activity) {
        return activity.callConnected;
    }

    //免费电话停止回铃
    public void stopRinging() {
        // Stops the SDK's call ringing; onDestroy calls this before stopRingtone and
        // CallAudio.stop.
        UCSCall.stopCallRinging(this);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Cases 108 to 135, 404 and 505 stop CallAudio before updating the status; cases that save
        // a record and then call endCall rely on recordSaved, so endCall's own save does nothing.
        super.handleMessage(msg);
        switch (msg.what) {
            case 50:// 计时;

                // The timer text comes from the message bundle under the timer key and replaces
                // the status line.
                timerText = msg.getData().getString("timer");
                if (callTimeAdView != null) {
                    showStatus(timerText);
                }
                break;

            case 101:
                finish();
                break;

            case 103:
                DialogManager.getInstance().showConfirmDialog(this, R.string.dialog_prompt,
                        resources.getString(R.string.callphone_promt1),
                        new BindPhoneClickListener(this), new CancelClickListener(this));
                break;

            // Uses endCallAfterDelay with 5000 ms, so the status stays up longer than endCall's
            // 3000 ms before the exit task runs.
            case 108: //余额不足
                CallAudio.getInstance().stop();
                showStatus("您的余额不足,请及时充值");
                endCallAfterDelay(5000);
                break;

            case 109: //呼叫异常
                CallAudio.getInstance().stop();
                showStatus(msg.getData().getString("msg"));
                // The failure tone plays only when the call-tone preference is on; the preference
                // defaults to true.
                if (PrefsUtil
                        .getBoolean(context, PrefsUtil.KEY_CALL_TONE, true)) {
                    CallAudio.getInstance().play(R.raw.vs_callfail,
                            false);
                }
                endCall();
                break;

            case 111:
                CallAudio.getInstance().stop();
                showStatus("对方挂断电话");
                stopService(new Intent(
                        activity, CzCallNotificationService.class));
                saveCallRecord(callStartTime);
                endCall();
                break;
            case 112: //免费电话
                CallState.isCalling = true;
                CallState.callingNumber = calledNum;
                showStatus("对方正在响铃");
                break;
            case 114:
                CallAudio.getInstance().stop();
                showStatus("呼叫失败");
                // Stores null under kc_token, the key requestToken reads, so the next connection
                // does not reuse the stored token.
                PrefsUtil.putString(this.activity, "kc_token", null);
                endCall();
                break;
            case 115:
                CallAudio.getInstance().stop();
                showStatus("对方拒绝接听");
                stopService(new Intent(
                        activity, CzCallNotificationService.class));
                // The record is saved and the status shown, but this case does not end the call.
                saveCallRecord(callStartTime);
                break;
            case 116:
                CallAudio.getInstance().stop();
                showStatus("对方正忙");
                stopService(new Intent(
                        activity, CzCallNotificationService.class));
                saveCallRecord(callStartTime);
                break;

            case 117:
                CallAudio.getInstance().stop();
                showStatus("通话结束");
                stopService(new Intent(
                        activity, CzCallNotificationService.class));
                break;
            case 119:
                CallAudio.getInstance().stop();
                showStatus("被叫号码错误");
                stopService(new Intent(
                        activity, CzCallNotificationService.class));
                saveCallRecord(callStartTime);
                endCall();
                break;

            case 134:
                CallAudio.getInstance().stop();
                showStatus("无人接听");
                endCall();
                break;
            case 135:
                CallAudio.getInstance().stop();
                showStatus("鉴权失败");
                stopService(new Intent(
                        activity, CzCallNotificationService.class));
                saveCallRecord(callStartTime);
                endCall();
                break;

            case 404: // 呼叫超时检查
                // Acts only while CallState.isCalling is still false and no state broadcast has
                // set timeoutHandled; otherwise the message is ignored.
                if (CallState.isCalling == false) {
                    if (!timeoutHandled) {
                        int failCount = PrefsUtil.getInt(activity,
                                "JKEY_SOFTCALL_FAIL");
                        // The failure counter persists across calls and grows only while below
                        // maxRetries: with 3, stored values 0, 1 and 2 are raised and 3 stays 3.
                        if (failCount < maxRetries) {
                            showStatus("当前直拨人数过多，建议使用回拨拨打");
                            PrefsUtil.putInt(activity, "JKEY_SOFTCALL_FAIL",
                                    failCount + 1);
                        }
                        CallAudio.getInstance().stop();
                        timeoutHandled = false;
                        showStatus("呼叫超时");
                        stopService(new Intent(
                                activity, CzCallNotificationService.class));

                        saveCallRecord(callStartTime);
                        endCall();
                    }
                }
                break;

            case 505: {
                CallAudio.getInstance().stop();
                showStatus("通话服务连接失败");
                PrefsUtil.putString(this.activity, "kc_token", null);
                endCall();
                break;
            }
            default:
                break;
        }
    }

    public static void showStatusFor(SoftCallActivity activity, String msg) {
        activity.showStatus(msg);
    }

    /**
     * Logs the status as a background task, then posts SetStatusTextTask on the local Handler, so
     * the text change runs on that handler's thread whichever thread called this.
     */
    private void showStatus(String msg) {
        PhoneUtils.postBackgroundTask(msg, "直拨情况");
        handler.post(new SetStatusTextTask(this, msg));
    }

    private void initWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK combined with ACQUIRE_CAUSES_WAKEUP turns the screen on when
        // acquired; the tag includes the class name.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "CALL_ACTIVITY#" + getClass().getName());
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }

    private void acquireWakeLockAndDisableKeyguard() {
        // The lock is acquired only if not already held; each call creates a new KeyguardLock and
        // disables the keyguard.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        keyguardLock = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();
    }

    public void onConnected() {
        playRingAndNotify();
    }

    /**
     * The speaker is forced off first, ignoring any error; call type 1 skips both the looping
     * ringback and the ACTION_DIAL broadcast, which carries the number under result and the call
     * type under type.
     */
    public void playRingAndNotify() {
        try {
            UCSCall.setSpeakerphone(this, false);
        } catch (Exception e) {
        }

        // 更新拨号状态
        if (callType != 1) {
            CallAudio.getInstance().play(R.raw.vs_softcall_ringring, true);
            sendBroadcast(new Intent(CallActions.ACTION_DIAL).putExtra("result", calledNumber).putExtra("type",
                    callType).setPackage(getPackageName()));
        }
    }

    private void releaseWakeLock() {
        try {
            // The keyguard is re-enabled only inside the held check, before the wake lock is
            // released; exceptions are logged, so onDestroy still goes on to remove the activity
            // from ActivityTracker.
            if (wakeLock.isHeld()) {
                if (keyguardLock != null) {
                    keyguardLock.reenableKeyguard();
                    keyguardLock = null;
                }
                wakeLock.release();
            }
        } catch (Exception e) {
            LogUtil.error("AndroidRuntime", e.toString());
        }
    }

    /**
     * The sensor callbacks are empty, and this class registers no sensor listener.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows a toast and records the time; a second within 2000 ms ends the
        // call. The method returns false without calling super, so no key gets base-class handling
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一下返回键结束通话！", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                endCall();
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the call is still active when the screen stops, a broadcast asks for the ongoing-call
        // notification, passing the type, number and name.
        if (CallState.isCalling) {
            // 通话中，显示通知栏
            Intent intent = new Intent("action_show_notification");
            intent.putExtra("callType", callType);
            intent.putExtra("phoneNumber", calledNumber);
            intent.putExtra("mCalledName", calledName);
            intent.setPackage(activity.getPackageName());
            sendBroadcast(intent);
        }
    }

    public static void endCallExternally(SoftCallActivity activity) {
        activity.endCall();
    }

    /**
     * Teardown order: close the callback prompt, save the record, silence local audio, turn the
     * speaker off, hang up, and stop the notification service and CallAudio; SoftCallFinishTask
     * then runs after 3000 ms on a Handler created here.
     */
    private void endCall() {
        sendBroadcast(new Intent("action_close_notification").setPackage(getPackageName()));//关闭回拨提示界面
        saveCallRecord(callStartTime);
        stopRingtone();
        UCSCall.setSpeakerphone(this, false);
        UCSCall.hangUp("");
        stopService(new Intent(
                activity, CzCallNotificationService.class));
        CallAudio.getInstance().stop();
        new Handler().postDelayed(new SoftCallFinishTask(this), 3000);
    }

    /**
     * Same teardown as endCall, but SoftCallExitTask runs after the given delay instead of
     * SoftCallFinishTask after 3000 ms.
     */
    private void endCallAfterDelay(int delayMillis) {
        sendBroadcast(new Intent("action_close_notification").setPackage(getPackageName()));//关闭回拨提示界面
        saveCallRecord(callStartTime);
        stopRingtone();
        UCSCall.setSpeakerphone(this, false);
        UCSCall.hangUp("");
        stopService(new Intent(
                activity, CzCallNotificationService.class));
        CallAudio.getInstance().stop();
        new Handler().postDelayed(new SoftCallExitTask(this), delayMillis);
    }

    @Override
    protected void onDestroy() {
        LogUtil.info(tag, "onDestroy----------");
        if (callReceiver != null) {
            // Removes the receiver registered in onCreate before the audio and wake-lock cleanup.
            unregisterReceiver(callReceiver);
        }
        stopRinging();
        stopRingtone();
        CallAudio.getInstance().stop();
        releaseWakeLock();
        System.out.println("CallActivity.this.onDestroy() ... ");
        ActivityTracker.remove(this);
        super.onDestroy();
    }

    @Override
    public void onLogin(UcsReason reason) {
        // Reason code 300107 continues with playRingAndNotify; any other code opens SoftCallDialog
        // in a new task with reason -999.
        if (reason.getReason() == 300107) {
            playRingAndNotify();
        } else {
            Intent intent = new Intent(this, SoftCallDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("reason", -999);
            startActivity(intent);
        }
    }

    // 能力平台对应的TOKEN请求
    public void requestToken() {
        // Reads the stored token, which cases 114 and 505 set to null, and connects on a new
        // thread so the UI thread does not wait on the connection.
        String token = PrefsUtil.getString(CzApplication.getAppContext(), "kc_token");
        new Thread(new ConnectDelayedTask(this, token)).start();
    }


    /**
     * Shows the callee name only while the input box is empty, and hides it once any digit is
     * present.
     */
    class HintVisibilityWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                callNameView.setVisibility(View.GONE);
            } else {
                callNameView.setVisibility(View.VISIBLE);
            }
        }
    }
}
