// Stand-in for the UCS VoIP cloud SDK's reason (com.yzxtcp.data.UcsReason): a code and its message,
// as handed to the login, status and call listeners.
package com.yzxtcp.data;

public class UcsReason {
	private final int reason;
	private final String msg;

	public UcsReason(int reason, String msg) {
		this.reason = reason;
		this.msg = msg;
	}

	public int getReason() {
		return reason;
	}

	public String getMsg() {
		return msg;
	}
}
