/*
 * Base list adapter holding the data in mDatas and adding one status row after the data. getCount
 * includes that row for states 1 and 5, and for state 2 only when there is data. getView hands
 * data positions to the subclass's getRealView and builds the status row itself. setState, clear
 * and addData each notify the list.
 */
package com.melvodor.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，数据之后带一行加载状态
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	// 0 空, 1 还有更多, 2 已全部加载, 5 加载失败可重试
	private int state = 0;

	protected List<T> mDatas = new ArrayList<T>();

	private TextView footerView;

	public abstract View getRealView(int position, View convertView, ViewGroup parent);

	protected LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// For example, 10 rows in state 1 give 11, 10 rows in state 0 give 10, and no rows in
		// state 2 give 0.
		boolean footer = state == 1 || state == 5 || (state == 2 && !mDatas.isEmpty());
		return mDatas.size() + (footer ? 1 : 0);
	}

	public int getDataSize() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		// Returns null for the status row, so callers of getItem must handle null at the last
		// position.
		return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < mDatas.size()) {
			// 状态行不给数据行复用
			return getRealView(position, convertView == footerView ? null : convertView, parent);
		}
		// Only one status view is ever built and it is reused for every status position. Its text
		// follows the current state on each bind.
		if (footerView == null) {
			footerView = new TextView(parent.getContext());
			footerView.setPadding(0, 30, 0, 30);
			footerView.setGravity(android.view.Gravity.CENTER);
		}
		footerView.setText(state == 2 ? "已加载全部" : state == 5 ? "加载失败，上拉重试" : "上拉加载更多");
		return footerView;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		notifyDataSetChanged();
	}

	public View getFooterView() {
		return footerView;
	}

	public void setFooterViewLoading() {
		// Does nothing until the status row has been shown once.
		if (footerView != null) {
			footerView.setText("加载中...");
		}
	}

	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	public void addData(List<T> data) {
		if (data != null) {
			mDatas.addAll(data);
		}
		notifyDataSetChanged();
	}
}
