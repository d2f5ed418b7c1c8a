/*
 * Holds a link's url, type and title, set once in the constructor. The fields are package-visible,
 * so same-package code can still change them.
 */
package com.ads.core;

/**
 * 链接信息: 地址、类型(in/wap/html/sdk/web)、标题
 */
public class LinkInfo {

	String url;
	String type;
	String title;

	public LinkInfo(String url, String type, String title) {
		this.url = url;
		this.type = type;
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}
}
