/*
 * Title-less dialog that shows a version string and notes, with both buttons handled by onClick.
 * The confirm button opens the address stored under the preference key JKey_UpgradeUrl with
 * ACTION_VIEW in a new task.
 */
package com.dorlevel.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ads.core.PrefsUtil;
import com.quadalor.R;

/**
 * 升级提示对话框：新版本号、升级说明，“立即更新”在浏览器中打开升级地址。showCancel 为 false 时
 * 没有“以后再说”，对话框也不能取消。
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

	private TextView versionView;
	private TextView infoView;

	public UpdateDialog(Context context, boolean showCancel) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cz_update_dialog);
		versionView = (TextView) findViewById(R.id.cz_update_version);
		infoView = (TextView) findViewById(R.id.cz_update_info);
		findViewById(R.id.cz_update_ok).setOnClickListener(this);
		findViewById(R.id.cz_update_cancel).setOnClickListener(this);
		findViewById(R.id.cz_update_cancel).setVisibility(showCancel ? View.VISIBLE : View.GONE);
		// When the cancel button is hidden, setCancelable(false) also stops the back key and
		// outside touches from closing the dialog.
		setCancelable(showCancel);
	}

	public void setText(String version, String info) {
		versionView.setText(version);
		infoView.setText(info);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cz_update_ok) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PrefsUtil.getString(getContext(), "JKey_UpgradeUrl")));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
		// Runs for both buttons, so the dialog also closes after the update page has been started.
		dismiss();
	}
}
