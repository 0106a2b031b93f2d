package com.obnorex.petcircle.datapicket;

/**
 * 滑动监听器
 *
 */
public interface LoopListener {
	/**
	 * Receives the index of the item chosen after scrolling.
	 */
	void onItemSelect(int item);
}
