/*
 * Binds hospitals to list rows, with position 0 drawn differently from the rest. The first row
 * shows only a name in the "all" section, while every later row shows name, level, address and
 * distance from the current location. Rows are recycled through a tagged ViewHolder that caches
 * the child views.
 */
package com.melvodor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodor.base.ListBaseAdapter;
import com.melvodor.common.AppContext;
import com.melvodor.control.R;
import com.melvodor.http.bean.part.Hospital;
import com.melvodor.util.MapUtils;

public class HospitalAdapter extends ListBaseAdapter<Hospital>{
	
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null || convertView.getTag() == null){
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.listview_hospital_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Hospital item = mDatas.get(position);
		if (item!=null) {
			// Position 0 shows one section and hides the other, and later rows swap them back, so
			// a recycled view never shows both layouts at once.
			if(position == 0){
				holder.all.setVisibility(View.VISIBLE);
				holder.common.setVisibility(View.GONE);
				holder.nameAll.setText(item.getName());
			}else{
				holder.common.setVisibility(View.VISIBLE);
				holder.all.setVisibility(View.GONE);
				holder.name.setText(item.getName());
				holder.level.setText(item.getLevel());
				holder.address.setText(item.getAddress());
				// The distance from the stored location to the hospital is divided by 1000 and
				// printed with two decimals, so 2500 becomes "2.50km". Both coordinates of the
				// location bean are read on every bind of a non-first row.
				holder.distance.setText(String.format("%.2f", MapUtils.getDistance(AppContext.getLocationBean().latitude.doubleValue(),
						AppContext.getLocationBean().longitude.doubleValue(), item.getLatitude(), item.getLongitude()) / 1000.0) + "km");
			}
		}
		return convertView;
	}
	
	protected class ViewHolder {
		TextView name;
		TextView level;
		TextView address;
		TextView distance;
		LinearLayout common;
		LinearLayout all;
		TextView nameAll;
		
		public ViewHolder(View view) {
			this.name = (TextView) view.findViewById(R.id.id_tv_name);
			this.level = (TextView)view.findViewById(R.id.id_tv_level);
			this.address = (TextView)view.findViewById(R.id.id_tv_address);
			this.distance = (TextView)view.findViewById(R.id.id_tv_distance);
			this.common = (LinearLayout)view.findViewById(R.id.ll_common);
			this.all = (LinearLayout)view.findViewById(R.id.ll_all);
			this.nameAll = (TextView)view.findViewById(R.id.id_tv_name_all);
		}
	}
}
