/*
 * Game-center start callback from the promote SDK: success only writes a debug log, while failure
 * logs the error code and message and, for codes 3 and 4, also shows a short toast using the
 * stored context.
 */
package com.ads.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dianyou.api.promotesdk.OnGameCenterStartListener;

public class DianyouCallback implements OnGameCenterStartListener {
	private final Context context;

	public DianyouCallback(final Context context) {
        super();
        this.context = context;
    }
	
	public void onSuccess() {
		Log.d("点游", "启动成功");
	}
	
	public void onFail(int errorCode, String errorMsg) {
		if (errorCode == 3 || errorCode == 4)
			Toast.makeText(context, "初始化未完成", Toast.LENGTH_SHORT).show();
		Log.d("点游", (new StringBuilder("errorCode>>")).append(errorCode).append(",errorMsg").append(errorMsg).toString());
	}
}
