/*
 * Shows the stored birthday on a profile screen and opens two dialogs: a date picker whose buttons
 * are handled by listeners that get this activity, and a logout confirmation from DialogManager.
 * Those listeners reach the activity's context, the birthday text view and the picker through the
 * public static getters and the public birthdayPicker field, so these members must stay reachable
 * from outside.
 */
package com.dorlevel.me;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.DialogManager;
import com.ads.core.PrefsUtil;
import com.ads.core.UserDataBirthdayConfirmListener;
import com.ads.core.UserDataCancelClickListener;
import com.ads.core.UserDataClearClickListener;
import com.ads.core.UserDataNoopClickListener;
import com.quadalor.R;

/**
 * 个人资料: 设置生日 (保存在 jkey_birthday), 确认后退出登录 (清除用户数据, 回到登录界面)
 */
public class CzUserDataActivity extends CzBaseActivity implements View.OnClickListener {

	private TextView birthdayView;

	/**
	 * 生日选择框
	 */
	public BirthdayPicker birthdayPicker;

	public static Context getContext(CzUserDataActivity activity) {
		return activity.context;
	}

	public static TextView getBirthdayView(CzUserDataActivity activity) {
		return activity.birthdayView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_user_data_layout);
		titleView.setText(resources.getString(R.string.user_data_title));
		birthdayView = (TextView) findViewById(R.id.user_birthday_tv);
		// An empty or missing stored value shows the "unset" string instead of a blank line.
		String birthday = PrefsUtil.getString(context, "jkey_birthday");
		birthdayView.setText(TextUtils.isEmpty(birthday) ? resources.getString(R.string.user_birthday_unset) : birthday);
		findViewById(R.id.user_birthday_layout).setOnClickListener(this);
		findViewById(R.id.user_logout_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_birthday_layout:
			// A new picker is made on every tap, so the field always refers to the picker in the
			// dialog being shown, and the confirm listener, given this activity, reads the date
			// from it.
			birthdayPicker = new BirthdayPicker(context);
			new AlertDialog.Builder(activity).setTitle(R.string.user_birthday).setView(birthdayPicker.datePicker)
					.setPositiveButton(R.string.cz_ok, new UserDataBirthdayConfirmListener(this))
					.setNegativeButton(R.string.cz_cancel, new UserDataCancelClickListener(this)).show();
			break;
		case R.id.user_logout_btn:
			DialogManager.getInstance().showConfirmDialog(activity, R.string.prompt,
					resources.getString(R.string.user_logout_confirm), new UserDataClearClickListener(this),
					new UserDataNoopClickListener(this));
			break;
		}
	}

	/**
	 * 日期选择, getDate() 为 yyyy-MM-dd
	 */
	public static class BirthdayPicker {

		final DatePicker datePicker;

		BirthdayPicker(Context context) {
			datePicker = new DatePicker(context);
		}

		/**
		 * DatePicker months start at 0, so month index 0 becomes "01"; a year below 1000 is padded
		 * with zeros to four digits.
		 */
		public String getDate() {
			return String.format("%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
					datePicker.getDayOfMonth());
		}
	}
}
