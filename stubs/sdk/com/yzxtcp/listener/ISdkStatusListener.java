// Stand-in for the UCS VoIP cloud SDK's connection-status listener (com.yzxtcp.listener.ISdkStatusListener).
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ISdkStatusListener {
	void onSdkStatus(UcsReason reason);
}
