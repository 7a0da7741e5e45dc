package com.galriro.rtjf.common.controler.interfaces;

/**
 * Wheel clicked listener interface.
 */
public interface OnWheelClickedListener {
	/* 点击了单行 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
