/*
 * Plain holder for one ad entry; every field is a public String with no default, so any field that
 * is not filled stays null.
 */
package com.dorlevel.item;

/**
 * 广告配置项, 字段由 AdManager.parseAdItems 从广告 JSON 填入:
 * a=name, b=img, c=adtype, d=url, e=start_time, f=end_time, g=des, h=flag, i=target, j=stamp
 */
public class CzAdConfigItem {
	public String a;
	public String b;
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
	public String i;
	public String j;
}
