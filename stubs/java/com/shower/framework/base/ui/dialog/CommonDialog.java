// Stand-in for the shower framework's common dialog, built on AlertDialog
package com.shower.framework.base.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CommonDialog extends AlertDialog {

	public CommonDialog(Context context) {
		super(context);
	}

	public void setMessage(int resId) {
		setMessage(getContext().getString(resId));
	}

	/** 点击后对话框自动关闭；listener 可为 null */
	public void setPositiveButton(int textRes, OnClickListener l) {
		setButton(BUTTON_POSITIVE, getContext().getString(textRes), l);
	}

	public void setNegativeButton(int textRes, OnClickListener l) {
		setButton(BUTTON_NEGATIVE, getContext().getString(textRes), l);
	}

	public void setContent(View view) {
		setView(view);
	}

	public void setItems(ListAdapter adapter, AdapterView.OnItemClickListener l) {
		ListView lv = new ListView(getContext());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(l);
		setView(lv);
	}

	public void setItemsWithoutChk(String[] items, AdapterView.OnItemClickListener l) {
		setItems(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items), l);
	}
}
