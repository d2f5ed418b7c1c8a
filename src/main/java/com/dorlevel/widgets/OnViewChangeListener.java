/*
 * Implemented by callers of ScrollLayout.SetOnViewChangeListener. Positions start at 0.
 */
package com.dorlevel.widgets;

/**
 * ScrollLayout 翻页回调：starSlip true 为翻到第 position 页，false 为在最后一页继续向左滑（离开引导）
 */
public interface OnViewChangeListener {
	void OnViewChange(int position, boolean starSlip);
}
