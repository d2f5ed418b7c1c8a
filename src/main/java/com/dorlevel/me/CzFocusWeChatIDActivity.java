/*
 * Shows the WeChat public account id from jkey_wx_public_code together with a QR code image. The
 * save button starts a SaveBitmapThread with this activity, a file name and the decoded drawable.
 * Message 101 then shows the "msg" text from its data. The copy button and the QR image use
 * listener classes built with this activity, which reach its context and handler through the
 * static accessors.
 */
package com.dorlevel.me;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.core.FocusWeChatCopyClickListener;
import com.ads.core.FocusWeChatNoopClickListener;
import com.ads.core.PrefsUtil;
import com.ads.core.SaveBitmapThread;
import com.dorlevel.base.activity.CzBaseActivity;
import com.quadalor.R;

import java.io.File;

/**
 * 关注微信公众号: 二维码和公众号, 保存二维码到相册(SaveBitmapThread, 消息101), 复制公众号并打开微信
 */
public class CzFocusWeChatIDActivity extends CzBaseActivity implements View.OnClickListener {

	/**
	 * 二维码保存目录, 以分隔符结尾
	 */
	public String savePath = PrefsUtil.STORAGE_DIR + File.separator;

	public static Context getContext(CzFocusWeChatIDActivity a) {
		return a.context;
	}

	public static Handler getHandler(CzFocusWeChatIDActivity a) {
		return a.handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_focus_wechat_layout);
		titleView.setText(resources.getString(R.string.focus_wechat_title));
		setBackIcon(R.drawable.cz_back_selecter);
		((TextView) findViewById(R.id.wechat_id_tv)).setText(
				resources.getString(R.string.focus_wechat_id, PrefsUtil.getString(context, "jkey_wx_public_code")));
		findViewById(R.id.wechat_qr_img).setOnClickListener(new FocusWeChatNoopClickListener(this));
		findViewById(R.id.wechat_save_btn).setOnClickListener(this);
		findViewById(R.id.wechat_copy_btn).setOnClickListener(new FocusWeChatCopyClickListener(this));
	}

	/**
	 * 保存二维码
	 */
	@Override
	public void onClick(View v) {
		// The drawable is decoded on the UI thread before the thread starts; the thread only
		// receives the finished bitmap.
		new SaveBitmapThread(this, "wechat_qrcode.png",
				BitmapFactory.decodeResource(resources, R.drawable.wechat_qrcode)).start();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Other message codes go only to the base class handler.
		if (msg.what == 101) {
			Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
		}
	}
}
