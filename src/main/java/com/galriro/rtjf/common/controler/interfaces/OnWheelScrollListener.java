package com.galriro.rtjf.common.controler.interfaces;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚轮滑动开始
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚轮滑动结束
	 */
	void onScrollingFinished(WheelView wheel);
}
