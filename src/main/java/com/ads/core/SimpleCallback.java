/*
 * Callback base with empty bodies, so subclasses override only the onResult form they need.
 */
package com.ads.core;

/**
 * 结果回调, 子类按需重写
 */
public class SimpleCallback {

	public void onResult() {
	}

	public void onResult(String result) {
	}
}
