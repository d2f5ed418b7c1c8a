// Stand-in for the DianYou promotion SDK's game-center start listener
// (com.dianyou.api.promotesdk.OnGameCenterStartListener).
package com.dianyou.api.promotesdk;

public interface OnGameCenterStartListener {
	void onSuccess();

	void onFail(int errorCode, String errorMsg);
}
