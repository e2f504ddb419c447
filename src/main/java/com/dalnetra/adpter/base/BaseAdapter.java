/*
 * Keeps the row list and its owner for subclassed list adapters. A null list counts as zero rows,
 * and each row id is its position.
 */
package com.dalnetra.adpter.base;

import java.util.List;

/**
 * 列表适配器基类：T 为数据类型，A 为所在的 Activity
 */
public abstract class BaseAdapter<T, A> extends android.widget.BaseAdapter {

	protected List<T> mData;
	protected A mCtx;

	public BaseAdapter(List<T> mData, A mCtx) {
		this.mData = mData;
		this.mCtx = mCtx;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getData() {
		return mData;
	}
}
