/*
 * Plain holder for a bulletin's title and body; both fields are public and start as null.
 */
package com.ads.core;

/**
 * 公告内容：标题和正文（BulletinDialog 显示）
 */
public class BulletinContent {
	public String title;
	public String content;
}
