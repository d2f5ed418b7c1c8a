// Stand-in for the QQ Connect SDK's result listener (com.tencent.tauth.IUiListener), with the
// callbacks the app's share listeners override.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError error);

	void onCancel();
}
