/*
 * Callback that reports a wheel's value change with its old and new values.
 */
package com.galriro.rtjf.common.controler.interfaces;

public interface OnWheelChangedListener {
	/**
	 * 滚轮转动
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
