/*
 * Shows the app name and a version line that fills the about_version format string with the
 * installed version name from PhoneUtils.
 */
package com.dorlevel.me;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlevel.base.activity.CzBaseActivity;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;

/**
 * 关于: 应用名称和版本号
 */
public class CzAboutActivity extends CzBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_about_layout);
		titleView.setText(resources.getString(R.string.about_title));
		setBackIcon(R.drawable.cz_back_selecter);
		((TextView) findViewById(R.id.about_app_name)).setText(resources.getString(R.string.app_name));
		((TextView) findViewById(R.id.about_version)).setText(
				resources.getString(R.string.about_version, PhoneUtils.getAppVersionName(context)));
	}
}
