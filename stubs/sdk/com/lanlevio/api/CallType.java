// Stand-in for the UCS VoIP cloud SDK's call type (com.lanlevio.api.CallType).
package com.lanlevio.api;

public enum CallType {
	DIRECT
}
