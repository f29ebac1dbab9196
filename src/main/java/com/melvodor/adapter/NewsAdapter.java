/*
 * Binds a news item's name and description into the same title row layout that course categories
 * use.
 */
package com.melvodor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvodor.base.ListBaseAdapter;
import com.melvodor.control.R;
import com.melvodor.http.bean.part.News;

/**
 * 资讯列表：标题和简介
 */
public class NewsAdapter extends ListBaseAdapter<News> {

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.listview_title_item, parent, false);
		}
		News item = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_desc)).setText(item.getDesc());
		return convertView;
	}
}
