/*
 * Holds the message-centre cache as one shared, raw-typed static list.
 */
package com.ads.core;

import java.util.ArrayList;

/**
 * 消息中心缓存
 */
public class DbHelper {
	public static ArrayList messageList = new ArrayList();
}
