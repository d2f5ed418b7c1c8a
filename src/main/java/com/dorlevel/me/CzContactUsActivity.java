/*
 * Shows the support phone and QQ numbers, read once from the service_phone and service_qq
 * preferences. Tapping either row opens a DialogManager dialog whose button listeners are built
 * with this activity. Those listeners reach its context and phone number through the static
 * accessors. The WeChat row opens CzFocusWeChatIDActivity and is visible only when
 * AppConfig.showWechatContact is set.
 */
package com.dorlevel.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ads.core.AppConfig;
import com.ads.core.ContactUsCancelClickListener;
import com.ads.core.ContactUsConfirmClickListener;
import com.ads.core.ContactUsDismissClickListener;
import com.ads.core.DialogManager;
import com.ads.core.PrefsUtil;
import com.ads.core.QqLaunchClickListener;
import com.dorlevel.base.activity.CzBaseActivity;
import com.quadalor.R;

/**
 * 联系我们: 客服电话和客服QQ(来自配置), 点击电话确认后拨打, 点击QQ打开QQ;
 * 配置 contact_wx 时显示微信一行, 点击打开关注微信公众号
 */
public class CzContactUsActivity extends CzBaseActivity implements View.OnClickListener {

	/**
	 * Read in onCreate only; a preference change while the screen is open is not picked up.
	 */
	private String phoneNumber;
	private String qqNumber;

	/**
	 * Static accessors for the dialog listener classes, which receive this activity in their
	 * constructors.
	 */
	public static Context getContext(CzContactUsActivity a) {
		return a.context;
	}

	public static String getPhoneNumber(CzContactUsActivity a) {
		return a.phoneNumber;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_contact_us_layout);
		titleView.setText(resources.getString(R.string.contact_us_title));
		setBackIcon(R.drawable.cz_back_selecter);
		phoneNumber = PrefsUtil.getString(context, "service_phone");
		qqNumber = PrefsUtil.getString(context, "service_qq");
		((TextView) findViewById(R.id.contact_phone_tv)).setText(phoneNumber);
		((TextView) findViewById(R.id.contact_qq_tv)).setText(qqNumber);
		findViewById(R.id.contact_phone_layout).setOnClickListener(this);
		findViewById(R.id.contact_qq_layout).setOnClickListener(this);
		findViewById(R.id.contact_wx_layout).setVisibility(AppConfig.showWechatContact ? View.VISIBLE : View.GONE);
		// The listener is attached either way; a GONE row takes no taps.
		findViewById(R.id.contact_wx_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_phone_layout:
			// The number is also formatted into the question text; confirm and cancel go to
			// listeners built with this activity.
			DialogManager.getInstance().showDialog(activity, resources.getString(R.string.prompt),
					resources.getString(R.string.contact_us_call_query, phoneNumber),
					resources.getString(R.string.contact_us_call), resources.getString(R.string.cz_cancel),
					new ContactUsConfirmClickListener(this), new ContactUsCancelClickListener(this));
			break;
		case R.id.contact_qq_layout:
			// The negative button here uses ContactUsDismissClickListener, not the cancel listener
			// used for the phone dialog.
			DialogManager.getInstance().showDialog(activity, resources.getString(R.string.prompt),
					resources.getString(R.string.contact_us_qq_query, qqNumber),
					resources.getString(R.string.contact_us_open_qq), resources.getString(R.string.cz_cancel),
					new QqLaunchClickListener(this), new ContactUsDismissClickListener(this));
			break;
		case R.id.contact_wx_layout:
			startActivity(new Intent(context, CzFocusWeChatIDActivity.class));
			break;
		default:
			break;
		}
	}
}
