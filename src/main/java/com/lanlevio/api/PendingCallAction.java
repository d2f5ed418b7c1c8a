package com.lanlevio.api;

import com.gl.softphone.UGoManager;
import com.yzxtcp.tools.CustomLog;

/**
 * 等待呼叫动作
 * @ClassName PendingCallAction
 */
final class PendingCallAction implements com.lanlevio.listenerInterface.ActionCallback
{
    final CallType callType;
    final String[] callArgs;

    /**
     * Holds the call type and arguments until onAction runs. The array is kept by reference, so
     * later edits to it reach placeCall.
     */
    PendingCallAction(CallType callType, String[] callArgs)
    {
        this.callType = callType;
        this.callArgs = callArgs;
    }

    @Override
    public final void onAction()
    {
        // If the call was hung up in the meantime, finish the hangup instead of dialing
        boolean isHangup = UGoManager.getInstance().getHangup();
        if(isHangup) {
            CustomLog.d("isHangup:"+isHangup);
            UCSCall.setHangup();
        }else {
            UCSCall.placeCall(callType, callArgs);
        }
    }
}
