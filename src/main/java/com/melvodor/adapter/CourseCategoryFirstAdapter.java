/*
 * Grid adapter for top-level course categories with single selection kept in each item's status
 * field. Status 1 marks the selected cell, which gets activated state, white text and a blue
 * background. Clicking a cell resets every status to 0, sets its own to 1, redraws, and then
 * reports the position and item to the fragment's gvClickItem.
 */
package com.melvodor.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvodor.control.R;
import com.melvodor.fragment.zhinan.ZhinanCourseHomeFragment;
import com.melvodor.http.bean.part.CourseCategory;

import java.util.List;

/**
 * 课程一级分类的格子，status 为 1 的是选中项
 */
public class CourseCategoryFirstAdapter extends BaseAdapter {

	private ZhinanCourseHomeFragment fragment;
	private List<CourseCategory> list;

	public CourseCategoryFirstAdapter(ZhinanCourseHomeFragment fragment, List<CourseCategory> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CourseCategory getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			// Cells are plain TextViews built in code. The centering and 24-pixel vertical padding
			// are set only when a cell is first created, because recycled cells keep them.
			cell = new TextView(parent.getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 24, 0, 24);
		}
		final CourseCategory item = list.get(position);
		cell.setText(item.getName());
		boolean selected = item.getStatus() == 1;
		// The colors are set on every bind, since a recycled cell may still carry the other state.
		cell.setActivated(selected);
		cell.setTextColor(parent.getResources().getColor(selected ? R.color.white : R.color.cl_text_grey));
		cell.setBackgroundResource(selected ? R.color.cl_common_text_blue : R.color.transparent);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All statuses are cleared first, so at most one item stays selected even if the
				// list arrived with several set to 1.
				for (CourseCategory c : list) {
					c.setStatus(0);
				}
				item.setStatus(1);
				notifyDataSetChanged();
				fragment.gvClickItem(position, item);
			}
		});
		return cell;
	}
}
