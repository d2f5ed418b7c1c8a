/*
 * A serializable value object filled from one phonecallhistory row by
 * ContactCache.loadCallHistory; lookup writes only six of these fields back out as JSON.
 */
package com.ads.core;

import java.io.Serializable;

/**
 * 一条通话记录, 字段对应通话记录库 phonecallhistory 的各列
 */
public class CallLogRecord implements Serializable {
	public String callName;      // callname
	public String callNumber;    // callnumber
	public String localName;     // calllocal, 号码归属地
	public long date;            // calltimestamp, 毫秒
	public String durationText;  // calltimelength, 通话时长文字
	public String duration;      // callduration, 通话时长(秒)
	public String money;         // callmoney
	public String callType;      // calltype
	public int directCall;       // directCall
	public int callStatus;       // callstatus, 2 为已接通
}
