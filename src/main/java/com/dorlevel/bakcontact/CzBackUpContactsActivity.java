package com.dorlevel.bakcontact;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.base.activity.CzBaseActivity;
import com.dorlevel.widgets.ProgressDialogBar;
import com.ads.core.BackupSwitchListener;
import com.ads.core.BackupCancelListener;
import com.ads.core.LogUtil;
import com.ads.core.DialogManager;
import com.ads.core.PrefsUtil;
import com.ads.core.AppConfig;
import com.ads.core.ApiClient;
import com.ads.core.ApiRequest;
import com.ads.core.CallHelper;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;

import java.util.Hashtable;

/**
 * Screen for backing up contacts to the server and restoring them. Message 5 opens the progress
 * dialog, 6 is a progress tick, 1234 carries a result and 2345 a failure with its reason.
 */
public class CzBackUpContactsActivity extends CzBaseActivity {

	private static final String TAG = CzBackUpContactsActivity.class
			.getSimpleName();
	private TextView backupTimeText;// 备份时间文本
	private TextView infoText;// 信息提示文本
	private TextView localContactsNumText;// 本机联系人数文本
	private TextView serverContactsNumText;// 服务器联系人数文本
	private TextView backupLoadTimeTitle;// 备份or恢复时间标题
	private RadioGroup switchGroup;// 单选按钮
	private RadioButton rightSwitch;
	private RadioButton leftSwitch;
	private boolean isBackupMode = true;// 开关模式，默认是备份

	private static final char MSG_SHOW_PROGRESS = 5;
	private static final char MSG_PROGRESS_TICK = 6;

	private ApiRequest syncManager;// 同步管理类
	private ProgressDialogBar progressDialog;// 进度条对话框
	private int progressDelay = 100;
	int progressPercent = 0;
	public boolean progressActive = false;
	private boolean backupRunning;
	private String unitLabel = "";

	/**
	 * These static accessors let listener classes in other packages reach the private fields.
	 */
	public static RadioButton getRightSwitch(CzBackUpContactsActivity act) {
		return act.rightSwitch;
	}

	public static void setProgressDialog(CzBackUpContactsActivity act,
			ProgressDialogBar dialog) {
		act.progressDialog = dialog;
	}

	public static ProgressDialogBar getProgressDialog(CzBackUpContactsActivity act) {
		return act.progressDialog;
	}

	public static void setBackupRunning(CzBackUpContactsActivity act,
			boolean isRunning) {
		act.backupRunning = isRunning;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_backup_layout);
		titleView.setText(resources.getString(R.string.backup_contacts_data));
		this.setBackIcon(R.drawable.cz_back_selecter);
		this.unitLabel = resources.getString(R.string.people);

		initViews();
		// syncManager is set only here. Messages 1234 and 2345 and the restore listener use it, so
		// they rely on onCreate having run.
		syncManager = ApiClient.getInstance(context).checkContacts(handler);
	}

	/** 初始化View */
	private void initViews() {

		switchGroup = (RadioGroup) findViewById(R.id.top_swicth);
		rightSwitch = (RadioButton) findViewById(R.id.right_swicth);
		leftSwitch = (RadioButton) findViewById(R.id.left_swicth);
		infoText = (TextView) findViewById(R.id.backup_or_load_info);
		localContactsNumText = (TextView) findViewById(R.id.local_contacts_num);
		serverContactsNumText = (TextView) findViewById(R.id.service_contacts_num);
		backupTimeText = (TextView) findViewById(R.id.backup_or_load_time);
		backupLoadTimeTitle = (TextView) findViewById(R.id.backup_load_time_title);
		switchGroup.setOnCheckedChangeListener(checkedChangeListener);
		switchMode(true);
	}

	/**
	 * 单选按钮选中监听
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new BackupSwitchListener(this);

	/**
	 * 监听处理消息
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		switch (msg.what) {
		case MSG_SHOW_PROGRESS:
			progressActive = true;
			// Each new run starts with backupRunning false and the progress at 0.
			backupRunning = false;
			progressPercent = 0;
			progressDialog = new ProgressDialogBar(context);
			progressDialog.setTitle(getResources().getString(
					R.string.backup_contacts_title));
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setButton2(getResources().getString(R.string.cz_cancel),
					new BackupCancelListener(this));
			progressDialog.show();

			handler.sendEmptyMessage(MSG_PROGRESS_TICK);
			break;

		case MSG_PROGRESS_TICK:
			// Progress stops at 99 until a result arrives. At one step every 100 ms, reaching 99
			// takes about 9.9 s.
			if (progressPercent <= 98) {
				progressPercent++;
			}
			LogUtil.info(TAG, "handleMessage(), progressPercent =========== "
					+ progressPercent);
			if (null != progressDialog) {
				progressDialog.setMessage(progressPercent + "%");
				progressDialog.setProgress(progressPercent);
				// The next tick is scheduled only while a dialog exists. Ticks stop when a result
				// calls removeMessages(6).
				handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, progressDelay);
			}
			break;

		case ApiRequest.MSG_SUCCESS:
			syncManager.dismissDialog();
			handleBackupResult(data);
			break;

		case ApiRequest.MSG_FAILURE:
			if (null != progressDialog) {
				progressDialog.dismiss();
			}
			syncManager.dismissDialog();
			Toast.makeText(context, data.getString("reason"), Toast.LENGTH_SHORT)
					.show();
			break;

		}

	}

	/***
	 * 处理上传和下载返回的结果
	 */
	private void handleBackupResult(Bundle data) {

		String action = data.getString("flag");
		// The "flag" string tells a count check, a backup and a restore apart.
		if ("com.kc.logic.check_contacts".equals(action)) {// 检查完联系人
			localContactsNumText.setText(PrefsUtil.getInt(context, "ContactLocalNum")
					+ unitLabel);
			serverContactsNumText.setText(PrefsUtil.getInt(context, "ContactServerNum")
					+ unitLabel);
			updateTimeText(isBackupMode);
		} else if ("action.backup_contact".equals(action)) {// 上传联系人
			if (null != progressDialog) {
				progressDialog.dismiss();
			}
			// While backupRunning is true, the backup result only closes the dialog. The counts,
			// time, toast and ticks are left as they are.
			if (!backupRunning) {
				serverContactsNumText.setText(PrefsUtil.getInt(context, "ContactServerNum")
						+ unitLabel);
				updateTimeText(isBackupMode);
				Toast.makeText(context, data.getString("reason"), Toast.LENGTH_SHORT)
						.show();
				handler.removeMessages(MSG_PROGRESS_TICK);
			}
		} else if ("action.renew_contact".equals(action)) {// 恢复联系人
			if (null != progressDialog) {
				progressDialog.dismiss();
			}
			updateTimeText(isBackupMode);
			Toast.makeText(context, data.getString("reason"), Toast.LENGTH_SHORT)
					.show();
			// After a restore, the local count is re-read from the device's contacts and stored
			// before it is shown.
			PrefsUtil.putInt(context, "ContactLocalNum", CallHelper.countContacts(context));
			localContactsNumText.setText(PrefsUtil.getInt(context, "ContactLocalNum")
					+ unitLabel);
			handler.removeMessages(MSG_PROGRESS_TICK);
		}
	}

	/** 更新备份或者恢复时间文本 */
	private void updateTimeText(boolean isBackupMode) {
		// Backup mode and restore mode read their times from different preference keys.
		if (isBackupMode) {
			backupTimeText.setText(PrefsUtil.getString(context, "ContactBakTime"));
		} else {
			backupTimeText.setText(PrefsUtil.getString(context, "ContactRenewBakTime"));
		}
	}

	public static void setBackupMode(CzBackUpContactsActivity act, boolean backupMode) {
		act.switchMode(backupMode);
	}

	/**
	 * 根据当前的展示模式，进行界面展示
	 */
	private void switchMode(boolean isBackupMode) {
		if (isBackupMode) {
			switchGroup.setBackgroundDrawable(PhoneUtils.getTintedDrawable(context,
					R.drawable.cz_left_checked, R.color.theme_color));
			setRightButtonDrawable(R.drawable.backup_img);
			leftSwitch.setTextColor(resources.getColor(R.color.white));
			rightSwitch.setTextColor(resources.getColor(R.color.theme_color));
			infoText.setText(resources.getString(R.string.backup_info));
			backupLoadTimeTitle.setText(resources
					.getString(R.string.bakcontact_bak_time));
			// The field is updated here, and onRightClick and the result handling read it.
			this.isBackupMode = true;
			updateTimeText(true);
		} else {
			switchGroup.setBackgroundDrawable(PhoneUtils.getTintedDrawable(context,
					R.drawable.cz_right_checked, R.color.theme_color));
			leftSwitch.setTextColor(resources.getColor(R.color.theme_color));
			rightSwitch.setTextColor(resources.getColor(R.color.white));
			setRightButtonDrawable(R.drawable.load_img);
			infoText.setText(resources.getString(R.string.upload_info));
			backupLoadTimeTitle.setText(resources
					.getString(R.string.bakcontact_recover_time));
			this.isBackupMode = false;
			updateTimeText(false);
		}
	}

	@Override
	protected void onRightClick() {
		// 左边是备份，右边是恢复
		if (isBackupMode) {// 备份模式 备份通讯录到服务器
			DialogManager.getInstance().showConfirmDialog(
					CzBackUpContactsActivity.this,
					R.string.bak_bakup_confirm,
					AppConfig.brandName
							+ getResources().getString(
									R.string.bak_contact_bakup_query),
					new BackupConfirmListener(), null);

		} else {// 恢复模式 恢复通讯录
			DialogManager.getInstance().showConfirmDialog(
					CzBackUpContactsActivity.this,
					R.string.bak_renew_confirm,
					AppConfig.context.getString(R.string.product)
							+ getResources().getString(
									R.string.bak_contact_renew_query),
					new RenewConfirmListener(), null);
		}
	}

	/***
	 * 备份 确定对话框监听器
	 */
	class BackupConfirmListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialogInterface, int whichButton) {

			int localNum = CallHelper.countContacts(context);
			// Backup needs at least one local contact. Otherwise only a toast is shown and no
			// request is sent.
			if (localNum > 0) {
				ApiClient.getInstance(context).backupContacts(handler);
				// The progress dialog opens after the request has been started.
				handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
			} else {
				progressPercent = 0;
				Toast.makeText(
						context,
						getResources().getString(R.string.bak_contact_null_ornot),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/***
	 * 恢复 确定对话框监听器
	 */
	class RenewConfirmListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialogInterface, int whichButton) {

            // Unlike backup, restore does not check the local contact count first. It still opens
            // the progress dialog through message 5.
            syncManager.showDialog();
            Hashtable<String, String> params = new Hashtable<String, String>();
            params.put("type", "5");
            ApiClient.getInstance(context).renewContacts(params, handler);
            handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		}
	}

}
