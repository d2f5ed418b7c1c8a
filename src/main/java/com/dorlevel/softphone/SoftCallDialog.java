/*
 * Shows a dialog-styled prompt for the reason codes -999 and 300102, offering either a re-login
 * with the cached token or an exit to the login screen. onCreate loads the views and token,
 * registers a LoginResultReceiver for CallActions.ACTION_LOGIN, then fills the text and click
 * listeners from the intent's "reason" extra. Both the receiver and ConnectDialogTask are given
 * this activity as their ILoginListener, and onLogin shows the outcome and closes the dialog. The
 * receiver registered in onCreate is released in onDestroy, so the two calls must stay paired.
 */
package com.dorlevel.softphone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.application.CzApplication;
import com.dorlevel.start.CzLoginActivity;
import com.ads.core.AppConfig;
import com.ads.core.CallActions;
import com.ads.core.ConnectDialogTask;
import com.ads.core.LoginResultReceiver;
import com.ads.core.PrefsUtil;
import com.quadalor.R;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

/**
 * 直拨网络通话对话框
 */


public class SoftCallDialog extends Activity implements ILoginListener {
    private TextView titleView;
    private TextView messageView;
    /**
     * Last reason read from the launching intent; each listener keeps its own copy, taken when it
     * was created.
     */
    private int reason;
    private Button confirmButton,cancelButton;
    /**
     * Set to this activity in onCreate, after initViews has run; the logout listener builds its
     * intents from it.
     */
    private Context context;
    /**
     * Read once from the preferences key kc_token when the views are set up, so a re-login uses
     * this value even if preferences change later.
     */
    private String token;
    /**
     * Built at construction with this activity as its listener; registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver statusReceiver = new LoginResultReceiver(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                setContentView(R.layout.cz_myself_dialog);
        initViews();
         context = this;
        // Registered before handleReason wires the buttons, so the receiver is live before any
        // re-login can be started.
        registerReceiver(statusReceiver, new IntentFilter(CallActions.ACTION_LOGIN));
        handleReason(getIntent());
    }

    private void initViews() {
        token = PrefsUtil.getString(CzApplication.getAppContext(),"kc_token");
        confirmButton = (Button) findViewById(R.id.positiveButton);
        cancelButton = (Button) findViewById(R.id.negativeButton);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.message);
    }

    private void handleReason(Intent intent) {
        // Defaults to 0 when the extra is missing; 0 matches no case, so the buttons keep their
        // layout text and get no listeners.
        reason = intent.getIntExtra("reason", 0);
        titleView.setText(AppConfig.context.getString(R.string.prompt));
        // Both cases set the same button texts and listeners and differ only in the message shown.
        switch (reason) {
            case -999:
                messageView.setText(AppConfig.context.getString(R.string.broken_line_promt));
                confirmButton.setText(AppConfig.context.getString(R.string.offline_reLogin));
                cancelButton.setText(AppConfig.context.getString(R.string.offline_edits));
                confirmButton.setOnClickListener(new ReLoginClickListener(reason));
                cancelButton.setOnClickListener(new OfflineLogoutListener(reason));
                break;
            case 300102:
                messageView.setText(AppConfig.context.getString(R.string.offline_promt));
                confirmButton.setText(AppConfig.context.getString(R.string.offline_reLogin));
                cancelButton.setText(AppConfig.context.getString(R.string.offline_edits));
                confirmButton.setOnClickListener(new ReLoginClickListener(reason));
                cancelButton.setOnClickListener(new OfflineLogoutListener(reason));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
    }
    /**
     * Starts a token re-login for reason -999 or 300102; for any other reason a click does
     * nothing.
     */
    class ReLoginClickListener implements View.OnClickListener {
        private int reason;

        public ReLoginClickListener(int reason) {
            this.reason = reason;
        }

        @Override
        public void onClick(View view) {
            switch (reason) {
                case -999:    //使用缓存的 token 重新登录直拨服务
                case 300102:
                    // startLogin returns at once because the task runs on its own thread, so the
                    // in-progress text appears before any result.
                    startLogin(token);
                      messageView.setText("直拨服务登录中...");
                      break;
            }
        }
    }
    /**
     * For either reason it closes this dialog, stops ConnectionService, finishes the activities
     * tracked by CzApplication and opens CzLoginActivity.
     */
    class OfflineLogoutListener implements View.OnClickListener {
        private int reason;

        public OfflineLogoutListener(int reason) {
            this.reason = reason;
        }

        @Override
        public void onClick(View view) {
            switch (reason) {
                case -999:    //对话框退出  停止连接服务  结束所有页面跳转到登录页面
                case 300102:
                    finish();
                    stopService(new Intent(context, ConnectionService.class));
                    CzApplication.getInstance().finishActivities();
                    Intent intent = new Intent(context, CzLoginActivity.class);
                    startActivity(intent);
            }
        }
    }
        /**
         * Each call spawns a fresh thread running ConnectDialogTask with this activity as its
         * listener.
         */
        public void startLogin(String token){
            new Thread(new ConnectDialogTask(this,token)).start();

        }

    @Override
    public void onLogin(UcsReason reason) {
        // Only reason 300107 counts as success and any other code shows failure; the dialog
        // finishes in both cases.
        if (reason.getReason() == 300107){
            messageView.setText("直拨服务登录成功！");
        } else {
            messageView.setText("直拨服务登录失败！");
        }
        finish();
    }
}
