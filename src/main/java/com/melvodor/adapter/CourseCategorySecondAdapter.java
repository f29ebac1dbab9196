/*
 * Binds a second-level course category to the shared title row: name, description and a marker.
 */
package com.melvodor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvodor.base.ListBaseAdapter;
import com.melvodor.control.R;
import com.melvodor.http.bean.part.CourseCategory;

/**
 * 课程二级分类：名称、简介，右侧标明文章或目录
 */
public class CourseCategorySecondAdapter extends ListBaseAdapter<CourseCategory> {

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.listview_title_item, parent, false);
		}
		CourseCategory item = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_desc)).setText(item.getDesc());
		((TextView) convertView.findViewById(R.id.tv_mark)).setText(item.getIsArticle() == 0 ? "目录 >" : "文章");
		return convertView;
	}
}
