// Stand-in for the UGo audio engine of the UCS VoIP cloud SDK (com.gl.softphone.UGoManager): no
// audio; it only remembers whether a hang-up was asked for before a pending call was placed.
package com.gl.softphone;

public class UGoManager {
	private static UGoManager instance;

	private volatile boolean hangup = false;

	public static synchronized UGoManager getInstance() {
		if (instance == null)
			instance = new UGoManager();
		return instance;
	}

	public boolean getHangup() {
		return hangup;
	}

	public void setHangup(boolean hangup) {
		this.hangup = hangup;
	}
}
