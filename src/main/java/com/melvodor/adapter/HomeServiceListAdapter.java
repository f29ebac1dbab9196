/*
 * Plain BaseAdapter over a fixed list of home services. Each row shows an icon loaded through
 * ImageUtils and a name, and item ids are simply positions.
 */
package com.melvodor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodor.control.R;
import com.melvodor.http.bean.part.HomeService;
import com.melvodor.util.ImageUtils;

import java.util.List;

/**
 * 首页服务列表：每项一行，没有页眉页脚，位置与列表一致
 */
public class HomeServiceListAdapter extends BaseAdapter {
	private List<HomeService> list;

	public HomeServiceListAdapter(List<HomeService> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HomeService getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A fresh row is inflated only when no recycled view is offered. Otherwise the old row
			// is rebound in place, which overwrites both the icon and the name.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_home_service_item, parent, false);
		}
		HomeService item = list.get(position);
		ImageUtils.load((ImageView) convertView.findViewById(R.id.iv_icon), item.getIcon());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		return convertView;
	}
}
