/*
 * Dialog that fills its title and body from a BulletinContent and, when its button is tapped,
 * hands the same content to an optional listener before closing.
 */
package com.dorlevel.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ads.core.BulletinContent;
import com.ads.core.BulletinListener;
import com.quadalor.R;

/**
 * 公告对话框：标题、正文和“知道了”按钮。按钮先通知监听者，再关闭对话框。
 */
public class BulletinDialog extends Dialog implements View.OnClickListener {

	private BulletinContent bulletinContent;
	private BulletinListener bulletinListener;

	public BulletinDialog(Context context, BulletinContent bulletinContent, BulletinListener bulletinListener) {
		super(context);
		this.bulletinContent = bulletinContent;
		this.bulletinListener = bulletinListener;
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cz_bulletin_dialog);
		((TextView) findViewById(R.id.cz_bulletin_title)).setText(bulletinContent.title);
		((TextView) findViewById(R.id.cz_bulletin_content)).setText(bulletinContent.content);
		findViewById(R.id.cz_bulletin_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener may be null; the dialog closes either way.
		if (bulletinListener != null) {
			bulletinListener.onConfirm(bulletinContent);
		}
		dismiss();
	}
}
