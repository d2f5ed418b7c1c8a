// Stand-in for the UCS VoIP cloud SDK's deferred action (com.lanlevio.listenerInterface.ActionCallback).
package com.lanlevio.listenerInterface;

public interface ActionCallback {
	void onAction();
}
