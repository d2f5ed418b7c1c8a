/*
 * Single-method callback; onConfirm receives the content of the bulletin being confirmed.
 */
package com.ads.core;

/**
 * 公告对话框按钮回调
 */
public interface BulletinListener {
	void onConfirm(BulletinContent bulletinContent);
}
