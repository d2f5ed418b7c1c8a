// Stand-in for the WeChat open SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI), with the
// calls the app makes.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** The API level of the installed WeChat; 0 when WeChat is not installed. */
	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);

	boolean sendReq(PayReq req);
}
