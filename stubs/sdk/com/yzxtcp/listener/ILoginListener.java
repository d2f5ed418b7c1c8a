// Stand-in for the UCS VoIP cloud SDK's login listener (com.yzxtcp.listener.ILoginListener).
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ILoginListener {
	void onLogin(UcsReason reason);
}
