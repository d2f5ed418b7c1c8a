/*
 * Broadcast action names for login, logout, dialing, answering, callbacks, file sending and call
 * time, each built from AppConfig.ACTION_PREFIX, plus two extra keys for a result and a reason.
 */
package com.ads.core;

public class CallActions {
    public static final String ACTION_LOGIN = AppConfig.ACTION_PREFIX + ".login";
    public static final String ACTION_LOGOUT = AppConfig.ACTION_PREFIX + ".logout";
    public static final String ACTION_TCP_LOGIN_RESPONSE = AppConfig.ACTION_PREFIX
            + ".tcp_login_response";
    public static final String ACTION_SEND_FILE = AppConfig.ACTION_PREFIX + ".send_file";
    public static final String ACTION_DIAL = AppConfig.ACTION_PREFIX + ".dial";
    public static final String ACTION_DIAL_STATE = AppConfig.ACTION_PREFIX + ".dial.state";
    public static final String ACTION_ANSWER = AppConfig.ACTION_PREFIX + ".answer";
    public static final String ACTION_CALLBACK = AppConfig.ACTION_PREFIX + ".callback";
    public static final String ACTION_CALL_TIME = AppConfig.ACTION_PREFIX + ".call_time";
    /**
     * Joined without a dot, so the value is the prefix directly followed by "dial.hangup"; unlike
     * the others it is not final and can be reassigned.
     */
    public static String ACTION_DIAL_HANGUP = AppConfig.ACTION_PREFIX
            + "dial.hangup";
    public static final String KEY_RESULT = "result";
    public static final String KEY_REASON = "reason";
}
