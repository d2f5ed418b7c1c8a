/*
 * Displays a push notification's title and alert text, read from the launching intent's extras
 * under the JPush keys.
 */
package com.dorlevel.jpush;

import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dorlevel.base.activity.CzBaseActivity;
import com.quadalor.R;

/**
 * 推送通知页: 没有链接的推送点开后显示它的标题和内容
 */
public class JPushActivity extends CzBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_jpush_layout);
		titleView.setText(R.string.jpush_title);
		Bundle bundle = getIntent().getExtras();
		// Without extras both text views keep their layout text; a missing key gives null, which
		// shows as empty.
		if (bundle != null) {
			((TextView) findViewById(R.id.jpush_title)).setText(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
			((TextView) findViewById(R.id.jpush_content)).setText(bundle.getString(JPushInterface.EXTRA_ALERT));
		}
	}
}
