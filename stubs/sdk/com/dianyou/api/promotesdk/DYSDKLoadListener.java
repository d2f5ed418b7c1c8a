// Stand-in for the DianYou promotion SDK's load listener (com.dianyou.api.promotesdk.DYSDKLoadListener).
// The SDK is never loaded here, so no load event is ever delivered.
package com.dianyou.api.promotesdk;

public interface DYSDKLoadListener {
}
