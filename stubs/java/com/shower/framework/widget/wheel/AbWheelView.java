// Stand-in for the shower framework's wheel view, built on NumberPicker
package com.shower.framework.widget.wheel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class AbWheelView extends NumberPicker {

	private AbNumericWheelAdapter adapter;
	private String label = "";

	public AbWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(AbNumericWheelAdapter adapter) {
		this.adapter = adapter;
		refresh();
	}

	public void setLabel(String label) {
		this.label = label;
		refresh();
	}

	// 第 i 项显示 min+i 加单位
	private void refresh() {
		if (adapter == null) {
			return;
		}
		String[] values = new String[adapter.getItemsCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = adapter.getItem(i) + label;
		}
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(values.length - 1);
		setDisplayedValues(values);
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public int getCurrentItem() {
		return getValue();
	}

	// 以下外观设置 NumberPicker 不支持，忽略
	public void setValueTextSize(int size) {
	}

	public void setLabelTextSize(int size) {
	}

	public void setLabelTextColor(int color) {
	}

	public void setCenterSelectDrawable(Drawable drawable) {
	}
}
