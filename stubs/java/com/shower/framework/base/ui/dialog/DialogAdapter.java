// Stand-in for the shower framework's single-choice dialog list
package com.shower.framework.base.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

public class DialogAdapter extends BaseAdapter {

	private final String[] items;
	private final int checkedIndex;

	/** checkedIndex 越界时不勾选 */
	public DialogAdapter(String[] items, int checkedIndex) {
		this.items = items;
		this.checkedIndex = checkedIndex;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView tv = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
				.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		tv.setText(items[position]);
		tv.setChecked(position == checkedIndex);
		return tv;
	}
}
