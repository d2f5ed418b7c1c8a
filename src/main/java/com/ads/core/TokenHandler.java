/*
 * Handler for a ConnectionService that reacts only to ApiRequest.MSG_SUCCESS. It reads the
 * "kc_token" preference and, if that is non-empty, starts the service's connect thread with it.
 * Exceptions from starting the thread are printed and otherwise ignored, and all other message
 * codes do nothing.
 */
package com.ads.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlevel.application.CzApplication;
import com.dorlevel.softphone.ConnectionService;
import com.quadalor.R;

public class TokenHandler extends Handler {

    final ConnectionService service;
    
    /**
     * The no-argument Handler constructor ties this handler to the looper of the thread that
     * creates it.
     */
    public TokenHandler(ConnectionService service) {
        this.service = service;
    }
    
    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ApiRequest.MSG_SUCCESS:
            String token = PrefsUtil.getString(CzApplication.getAppContext(), "kc_token");
            if (!TextUtils.isEmpty(token)) {
                try {
                    service.startConnectThread(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no stored token, no connection is tried and only a short toast is shown.
                Toast.makeText(CzApplication.getAppContext(),
                        AppConfig.context.getString(R.string.get_token_fail), Toast.LENGTH_SHORT).show();
            }		        
		    break;
		}
	}
}
