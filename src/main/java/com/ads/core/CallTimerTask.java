/*
 * Each run increments the ConnectionService's seconds counter, carrying into minutes and then
 * hours. It then formats the time and broadcasts ACTION_CALL_TIME within this app's package, with
 * the total in seconds and the clock string. CallStateReceiver forwards both values to its
 * activity.
 */
package com.ads.core;

import android.content.Intent;

import com.dorlevel.softphone.ConnectionService;

import java.util.TimerTask;

/**
 * Advances the call clock by one second and broadcasts the elapsed time.
 */
public class CallTimerTask extends TimerTask {

    final ConnectionService service;
    
    public CallTimerTask(ConnectionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        StringBuffer sb = new StringBuffer();
        ConnectionService.setCallSeconds(service, ConnectionService.getCallSeconds(service) + 1);
        // Carry: 59 s becomes 60 here, so seconds reset to 0 and a minute is added; minutes carry
        // into hours the same way.
        if (ConnectionService.getCallSeconds(service) >= 60) {
            ConnectionService.setCallMinutes(service, ConnectionService.getCallMinutes(service) + 1);
            ConnectionService.setCallSeconds(service, 0);
        }
        if (ConnectionService.getCallMinutes(service) >= 60) {
            ConnectionService.setCallHours(service, ConnectionService.getCallHours(service) + 1);
            ConnectionService.setCallMinutes(service, 0);
        }
        // Hours appear only once non-zero, so 0h 5m 7s formats as "05:07" and 1h 2m 3s as
        // "01:02:03".
        if (ConnectionService.getCallHours(service) != 0) {
            if (ConnectionService.getCallHours(service) < 10) {
                sb.append(0);
            }
            sb.append(ConnectionService.getCallHours(service));
            sb.append(':');
        }
        if (ConnectionService.getCallMinutes(service) < 10) {
            sb.append(0);
        }
        sb.append(ConnectionService.getCallMinutes(service));
        
        sb.append(':');
        if (ConnectionService.getCallSeconds(service) < 10) {
            sb.append(0);
        }
        sb.append(ConnectionService.getCallSeconds(service));

        // setPackage limits delivery to this app; for 01:02:03 callduration is 3600 + 120 + 3 =
        // 3723.
        service.sendBroadcast(new Intent(CallActions.ACTION_CALL_TIME)
                .putExtra("callduration",
                        (long) (ConnectionService.getCallHours(service) * 3600
                                + ConnectionService.getCallMinutes(service) * 60
                                + ConnectionService.getCallSeconds(service)))
                .setPackage(service.getPackageName())
                .putExtra("timer", sb.toString()));
    }
}
