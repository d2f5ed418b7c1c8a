/*
 * Shows a waiting screen while the server places a callback call to the number passed in the
 * starting intent. On creation it reads the number and names from the intent, then posts the
 * callback request and a call-state query through ApiClient with the base class's handler.
 * handleMessage reacts to the replies by saving a call-log entry, showing a failure or balance
 * message, or opening a confirm dialog. The screen closes on the close button, whenever it stops,
 * or on the finish message queued 15 seconds after each resume or 3 seconds after a failure.
 */
package com.dorlevel.softphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.ApiClient;
import com.ads.core.ApiRequest;
import com.ads.core.CallLogRecord;
import com.ads.core.CallHelper;
import com.ads.core.ChangePhoneClickListener;
import com.ads.core.DialogManager;
import com.ads.core.DismissFinishListener;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

public class CzCallBackActivity extends CzBaseActivity implements View.OnClickListener {
    private String callNumber = "", callName = "", localName = "";
    /**
     * Must stay a compile-time constant because handleMessage uses it as a switch case label; it
     * is the only message this class sends to itself.
     */
    private final int finishMessageCode = 68;	// msg 用于告诉handler页面自动finsh
    private TextView nameText, callingText, promptText;
    private ImageView gifImage;
    private Button callBackButton; // 关闭按钮

    public static Activity getActivity(CzCallBackActivity callBackActivity) {
        return callBackActivity.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启硬件加速
        try {
            // The flag is set only on API level 11 and above, and any exception from setting it is
            // ignored so the screen still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
        // Views must be looked up after setContentLayout. initIntentData runs before initViews, so
        // both requests are already posted by the time nameText receives callName.
        setContentLayout(R.layout.cz_callback_layout);
        initBaseViews();
        initIntentData();
        initViews();
    }

    private void initIntentData() {
        Intent intent = this.getIntent();
        // Missing extras leave these null; a missing number is requested as "". saveCallRecord then
        // shows the number when the name is empty.
        callNumber = intent.getStringExtra("callNumber");
        callName = intent.getStringExtra("callName");
        localName = intent.getStringExtra("localName");
        requestCallback(callNumber);
        queryCallState();
    }

    private void initViews() {
        nameText = (TextView) findViewById(R.id.callback_name_tv);
        callingText = (TextView) findViewById(R.id.is_calling);
        promptText = (TextView) findViewById(R.id.callback_promt_info);
        callBackButton = (Button) findViewById(R.id.callback_btn);
        gifImage = (ImageView) findViewById(R.id.callback_gif_img);

        callBackButton.setOnClickListener(this);

        // TextView shows a null callName as empty text.
        nameText.setText(callName);
        // 加载GIF动画到ImageView上
        Glide.with(this).load("file:///android_asset/call_back_gif.gif").asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gifImage);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop closes the screen as soon as it is no longer visible, so it never
        // stays in the back stack.
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(activity);
        // Each resume queues another delayed finish, so the screen closes 15 seconds after the
        // first resume unless something closes it sooner.
        handler.sendEmptyMessageDelayed(finishMessageCode, 15000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // getData() returns an empty Bundle when the message carries none, so reason is null for
        // messages such as the delayed finish.
        String reason = msg.getData().getString("reason");
        switch (msg.what) {
            case 51:
                // 保存通话记录
                saveCallRecord();
                break;
            case ApiRequest.MSG_FAILURE:
            case ApiRequest.MSG_OTHER:
                callingText.setText("呼叫失败！");
                promptText.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(finishMessageCode, 3 * 1000);
                break;
            case 55:
                callingText.setText("您的余额不足,请及时充值");
                promptText.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(finishMessageCode, 3 * 1000);
                break;
            case 57:
                // Shows the "reason" string from the message data under the prompt title, passing
                // ChangePhoneClickListener and DismissFinishListener as the dialog's two
                // listeners.
                DialogManager.getInstance().showConfirmDialog(activity, R.string.prompt, reason,
                        new ChangePhoneClickListener(CzCallBackActivity.this),
                        new DismissFinishListener(CzCallBackActivity.this));
                break;
            case finishMessageCode:
                this.finish();
                break;
        }
    }

    /**
     * 请求callback接口
     */
    private void requestCallback(String callee) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        // Hashtable rejects null values, so a missing callee is sent as an empty string.
        params.put("callee", callee == null ? "" : callee);
        // 放入handler 获取返回结果确定下一步操作
        ApiClient.getInstance(activity).postCallback(params, handler);
    }

    private void queryCallState() {
        ApiClient.getInstance(activity).queryCallState(handler);
    }

    /**
     * 保存通话记录
     */
    private void saveCallRecord() {
        // The log entry uses the number as its name when no name was passed, sets callType to "2",
        // and sets callStatus and directCall to 2.
        CallLogRecord callLogRecord = new CallLogRecord();
        if (TextUtils.isEmpty(callName)) {
            callLogRecord.callName = callNumber;
        } else {
            callLogRecord.callName = callName;
        }
        callLogRecord.callNumber = callNumber;
        callLogRecord.localName = localName;
        callLogRecord.date = System.currentTimeMillis();
        callLogRecord.callType = "2";
        callLogRecord.callStatus = 2;
        callLogRecord.directCall = 2;
        CallHelper.saveCallLog(activity, callLogRecord);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callback_btn:
                finish();
                break;
        }
    }
}
