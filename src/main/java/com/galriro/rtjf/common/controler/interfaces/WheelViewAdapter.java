/*
 * Supplies a wheel with its item count and item views, including an empty placeholder view. It
 * also registers or removes DataSetObserver instances that are told about data changes.
 */
package com.galriro.rtjf.common.controler.interfaces;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	/**
	 * 滚轮Item数量
	 */
	int getItemsCount();

	/**
	 * 创建一个Item view
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 创建一个空的Item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册Observer
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 注销Observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);	
}
