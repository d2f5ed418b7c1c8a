/*
 * Builds a share payload (title, text, target URL, image URL) and sends it to QQ, Qzone, WeChat
 * chat or timeline, or an SMS composer. Both constructors reset the four fields to empty, then
 * fill them through loadShareData, either from defaults built by getInviteUrl or from a caller
 * map; an exception there is printed and leaves the fields only partly set. Share methods read the
 * fields at call time, and the WeChat API handle is created on first use and kept.
 */
package com.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlevel.application.CzApplication;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class ShareHelper {
	private Context context;
	private String shareContent;
	private String shareTitle;
	private String shareUrl;
	private String shareImageUrl;
	private IWXAPI wxApi;
	
	/**
	 * Default share: the title comes from AppConfig and the text from getInviteUrl, while the
	 * image URL stays empty.
	 */
	public ShareHelper(Context context) {
		shareContent = "";
		shareTitle = "";
		shareUrl = "";
		shareImageUrl = "";
		this.context = context;
		try {
			loadShareData(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ShareHelper(Context context, HashMap<String, String> values) {
		shareContent = "";
		shareTitle = "";
		shareUrl = "";
		shareImageUrl = "";
		this.context = context;
		try {
			loadShareData(values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadShareData(HashMap<String, String> values) throws Exception {
		if (values == null) {
			shareTitle = AppConfig.defaultShareTitle;
			shareContent = getInviteUrl();
			shareUrl = shareContent.substring(shareContent.indexOf("http://"));
		} else {
			shareUrl = values.get("urlShare");
			shareTitle = values.get("titleShare");
			shareContent = values.get("contentShare");
			shareImageUrl = values.get("imgUrl");
		}
	}
	
	/**
	 * Picks the invite URL: the saved friend_invite preference if it is non-empty; else, when
	 * jkey_user_id is saved, inviteBaseUrl + "/wap/lx.c?a=" + id + "&s=sm" (id 42 gives
	 * base/wap/lx.c?a=42&s=sm); else inviteBaseUrl alone. Being static, it reads the application
	 * context, not the helper's.
	 */
	public static String getInviteUrl() {
		String inviteUrl = PrefsUtil.getString(CzApplication.getAppContext(), "friend_invite");
		String defaultUrl = AppConfig.inviteBaseUrl;
		if (inviteUrl == null || "".equals(inviteUrl))
			if (PrefsUtil.getString(CzApplication.getAppContext(), "jkey_user_id") != null && !"".equals(PrefsUtil.getString(CzApplication.getAppContext(), "jkey_user_id"))) {
				StringBuilder urlBuilder = new StringBuilder(defaultUrl);
				urlBuilder.append("/wap/lx.c?a=").append(PrefsUtil.getString(CzApplication.getAppContext(), "jkey_user_id"));
				urlBuilder.append("&s=sm");
				inviteUrl = urlBuilder.toString();
			} else {
				inviteUrl = AppConfig.inviteBaseUrl;
			}
		else
			inviteUrl = PrefsUtil.getString(CzApplication.getAppContext(), "friend_invite");
		return inviteUrl;
	}
	
	/**
	 * context must be an Activity, since both share calls cast it. A QQ app id saved under
	 * JKEY_SHARE_QQID wins over AppConfig.qqAppId unless it is empty. The fallback icon URL is
	 * used only when shareImageUrl is null, so the empty string left by the default constructor is
	 * sent as it is.
	 */
	private void shareToTencent(boolean isQZone) {
		String qqAppId = PrefsUtil.getString(context, "JKEY_SHARE_QQID");
		Tencent tencent = Tencent.createInstance(TextUtils.isEmpty(qqAppId) ? AppConfig.qqAppId : qqAppId, context);
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", shareTitle);
		bundle.putString("targetUrl", shareUrl);
		bundle.putString("summary", shareContent);
		if (shareImageUrl == null)
			bundle.putString("imageUrl", (new StringBuilder("http://res.app.example/jdb/icon/")).append(AppConfig.appCode).append("_icon.png").toString());
		else
			bundle.putString("imageUrl", shareImageUrl);
		bundle.putString("appName", shareTitle);
		bundle.putInt("cflag", 2);
		if (isQZone)
			tencent.shareToQzone((Activity)context, bundle, new QZoneShareListener(this));
		else
			tencent.shareToQQ((Activity)context, bundle, new QQShareListener(this));
	}
	
	public void shareToQQ() {
		shareToTencent(false);
	}
	
	public void shareToQzone() {
		shareToTencent(true);
	}
	
	/**
	 * Target "wxq" means the timeline: it sets scene 1 only when the installed client's support
	 * level reaches the constant, and replaces the title with the text; any other value keeps the
	 * default scene and title. The thumbnail goes through compressBitmap and is recycled after
	 * sendReq.
	 */
	private void shareToWeChat(String shareTarget) {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, AppConfig.wxAppId, true);
			wxApi.registerApp(AppConfig.wxAppId);
		}
		if (wxApi != null) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			msg.description = shareContent;
			Bitmap thumb = null;
			// A null or empty image URL uses the bundled icon. Otherwise the image is fetched
			// through PhoneUtils.downloadBitmap.
			if (TextUtils.isEmpty(shareImageUrl)) {
				thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
			} else {
				thumb = PhoneUtils.downloadBitmap(shareImageUrl);
			}
			msg.thumbData = compressBitmap(thumb, false);
			SendMessageToWX.Req wxRequest = new SendMessageToWX.Req();
			if (shareTarget.equals("wxq")) {
				if (wxApi.getWXAppSupportAPI() >= 0x21020001)
					wxRequest.scene = 1;
				msg.title = shareContent;
			}
			// The transaction id is appCode followed by the current millis, so code ab at 123456
			// gives ab123456.
			wxRequest.transaction = (new StringBuilder(String.valueOf(AppConfig.appCode))).append(System.currentTimeMillis()).toString();
			wxRequest.message = msg;
			wxApi.sendReq(wxRequest);
			if (thumb != null)
				thumb.recycle();
		} else {
			Toast.makeText(context, "\u8BF7\u5148\u786E\u8BA4\u624B\u673A\u662F\u5426\u5DF2\u5B89\u88C5\u5FAE\u4FE1!", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void shareToWeChatSession() {
		shareToWeChat("");
	}
	
	public void shareToWeChatTimeline() {
		shareToWeChat("wxq");
	}
	
	/**
	 * Draws the top-left square of side min(width, height), scaled onto an 80x80 RGB_565 bitmap,
	 * and returns it as JPEG at quality 100; a 200x120 image keeps only columns 0 to 119. The
	 * source is recycled only when recycle is true, and the temporary bitmap is recycled after
	 * compression.
	 */
	public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
		byte data[] = null;
		Bitmap bmp = Bitmap.createBitmap(80, 80, android.graphics.Bitmap.Config.RGB_565);
		Canvas cas = new Canvas(bmp);
		int width = bitmap.getHeight() <= bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth();
		int height = bitmap.getHeight() <= bitmap.getWidth() ? bitmap.getHeight() : bitmap.getWidth();
		cas.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, 80, 80), null);
		if (recycle)
			bitmap.recycle();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bos);
		bmp.recycle();
		data = bos.toByteArray();
		try {
			bos.close();
		}
		catch (Exception e) { e.printStackTrace(); }
		return data;
	}
	
	/**
	 * Opens the SMS composer for phoneNumber with shareContent as the body; FLAG_ACTIVITY_NEW_TASK
	 * lets a non-Activity context start it. Any failure, such as no app handling SENDTO, is caught
	 * and shown as a long toast.
	 */
	public void sendSms(String phoneNumber) {
		try {
			Intent i = new Intent("android.intent.action.SENDTO", Uri.fromParts("smsto", phoneNumber, null));
			i.putExtra("sms_body", shareContent);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "\u627E\u4E0D\u5230\u53EF\u7528\u77ED\u4FE1\u8BBE\u5907", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Same as sendSms, but the body is the caller's text instead of shareContent.
	 */
	public void sendSmsWithBody(String phoneNumber, String body) {
		try {
			Intent i = new Intent("android.intent.action.SENDTO", Uri.fromParts("smsto", phoneNumber, null));
			i.putExtra("sms_body", body);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "\u627E\u4E0D\u5230\u53EF\u7528\u77ED\u4FE1\u8BBE\u5907", Toast.LENGTH_LONG).show();
			return;
		}
	}
}
