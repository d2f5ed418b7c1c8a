// Stand-in for the WeChat open SDK's share request (com.tencent.mm.sdk.modelmsg.SendMessageToWX).
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {
		/** 0: a chat session; 1: the timeline. */
		public int scene;
		public String transaction;
		public WXMediaMessage message;
	}
}
