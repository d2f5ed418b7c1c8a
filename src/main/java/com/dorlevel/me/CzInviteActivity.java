/*
 * Shows the invite link from ShareHelper and a share dialog built once in onCreate.
 * InviteClickListener, built with this activity, reaches the dialog through getShareDialog. Every
 * row in the dialog goes to onClick, which closes the dialog and calls the ShareHelper method for
 * that channel.
 */
package com.dorlevel.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ads.core.InviteClickListener;
import com.ads.core.ShareHelper;
import com.dorlevel.base.activity.CzBaseActivity;
import com.quadalor.R;

/**
 * 邀请好友: 显示邀请内容, 点击邀请弹出分享框(微信好友、朋友圈、QQ、QQ空间、短信)
 */
public class CzInviteActivity extends CzBaseActivity implements View.OnClickListener {

	private Dialog shareDialog;
	private ShareHelper shareHelper;

	/**
	 * Static accessor through which classes built with this activity reach the share dialog.
	 */
	public static Dialog getShareDialog(CzInviteActivity a) {
		return a.shareDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_invite_layout);
		titleView.setText(resources.getString(R.string.invite_title));
		setBackIcon(R.drawable.cz_back_selecter);
		shareHelper = new ShareHelper(this);
		((TextView) findViewById(R.id.invite_text)).setText(ShareHelper.getInviteUrl());
		findViewById(R.id.invite_btn).setOnClickListener(new InviteClickListener(this));

		// Created once and reused; each share row and the cancel row get this activity as their
		// click listener.
		shareDialog = new Dialog(this);
		shareDialog.setTitle(resources.getString(R.string.invite_share_title));
		shareDialog.setContentView(R.layout.cz_share_dialog);
		int[] rows = { R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_qzone, R.id.share_sms,
				R.id.share_cancel };
		for (int id : rows) {
			shareDialog.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissed first for every row; cancel then falls to default with nothing more to do.
		shareDialog.dismiss();
		switch (v.getId()) {
		case R.id.share_wechat:
			shareHelper.shareToWeChatSession();
			break;
		case R.id.share_moments:
			shareHelper.shareToWeChatTimeline();
			break;
		case R.id.share_qq:
			shareHelper.shareToQQ();
			break;
		case R.id.share_qzone:
			shareHelper.shareToQzone();
			break;
		case R.id.share_sms:
			// The text message is started with an empty string argument.
			shareHelper.sendSms("");
			break;
		default:
			break;
		}
	}
}
