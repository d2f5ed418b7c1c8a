package com.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RechargeHandler extends Handler {
    final RechargeDispatcher dispatcher;
    private final Context context;

    RechargeHandler(RechargeDispatcher dispatcher, Context context) {
    	this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case ApiRequest.MSG_SUCCESS:
                dispatcher.dispatch(context, msg.getData());
                break;
            case ApiRequest.MSG_FAILURE:
                Toast.makeText(context, msg.getData().getString("reason"), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
