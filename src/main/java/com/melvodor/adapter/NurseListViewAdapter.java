/*
 * Binds nursing service entries to list rows that show an icon, name, description, duration and
 * price, with an order button that opens the order-filling page for that entry. getRealView
 * inflates a row only when the recycled view lacks a ViewHolder tag. It then fills the cached
 * child views from the entry at that position.
 */
package com.melvodor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodor.base.ListBaseAdapter;
import com.melvodor.control.R;
import com.melvodor.fragment.PurchaseOrderFillFragment;
import com.melvodor.http.bean.part.HomeRoomServiceItem;
import com.melvodor.util.ImageUtils;

public class NurseListViewAdapter extends ListBaseAdapter<HomeRoomServiceItem>{
	/**
	 * Activity passed to PurchaseOrderFillFragment.go when an order button is tapped.
	 */
	private Activity act;
	
	public NurseListViewAdapter(Activity act){
		super();
		
		this.act = act;
	}
	
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null || convertView.getTag() == null){
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.listview_home_service_nurse_item, null);
			holder = new ViewHolder(convertView);		
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null entry leaves the row's views as the recycled view last showed them.
		final HomeRoomServiceItem item = mDatas.get(position);
		if (item!=null) {			
			ImageUtils.load(holder.img, item.getIcon());
			holder.title.setText(item.getName());
			holder.desc.setText(item.getDesc());
			holder.duration.setText(item.getDuration());
			holder.price.setText(item.price());
			// The listener is replaced on every bind and captures this row's item. Taps on a
			// reused row therefore order the entry it now shows, passing that entry's service item
			// id, service type and name.
			holder.orderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PurchaseOrderFillFragment.go(act, item.getServiceItemId(), item.getServiceType(), item.getName());
				}
			});
		}		
		return convertView;
	}
	
	protected class ViewHolder {
		ImageView img;
		TextView title;
		TextView desc;
		TextView duration;
		TextView price;
		TextView orderBtn;
		
		public ViewHolder(View view) {
			this.img = (ImageView) view.findViewById(R.id.id_main_home_service_item_img);
			this.title = (TextView)view.findViewById(R.id.id_main_home_service_item_title);
			this.desc = (TextView)view.findViewById(R.id.id_main_home_service_item_desc);
			this.duration = (TextView)view.findViewById(R.id.id_main_home_service_item_service_duration);
			this.price = (TextView)view.findViewById(R.id.id_main_home_service_item_price);
			this.orderBtn = (TextView)view.findViewById(R.id.id_main_home_service_item_order_btn);
		}
	}
}
