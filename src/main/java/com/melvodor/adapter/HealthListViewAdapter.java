/*
 * Binds home-service entries to list rows that show an icon, name, slogan, a struck-through market
 * price and the price, and opens the order-filling page when a row's order button is tapped.
 * getRealView reuses a recycled row when it carries a ViewHolder tag and inflates a new one
 * otherwise. The ViewHolder caches the row's child views so each bind skips the lookups.
 */
package com.melvodor.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodor.base.ListBaseAdapter;
import com.melvodor.control.R;
import com.melvodor.fragment.PurchaseOrderFillFragment;
import com.melvodor.http.bean.part.HomeRoomServiceItem;
import com.melvodor.util.ImageUtils;

public class HealthListViewAdapter extends ListBaseAdapter<HomeRoomServiceItem>{
	/**
	 * Activity handed to the order-filling page when an order button is tapped; held for the
	 * adapter's lifetime.
	 */
	private Activity act;
	
	public HealthListViewAdapter(Activity act){
		super();
		
		this.act = act;
	}
	
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A recycled row without a tag cannot supply a holder, so it is re-inflated as if it were
		// new.
		if (convertView == null || convertView.getTag() == null){
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.listview_home_service_health_item, null);
			holder = new ViewHolder(convertView);		
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The strike-through flag is set on every bind, not only on inflation, so the market price
		// and its title always render struck through on reused rows.
		holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中间画线
		holder.marketPriceTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中间画线
		// When the entry at this position is null, the row keeps whatever the recycled view last
		// showed.
		final HomeRoomServiceItem item = mDatas.get(position);
		if (item!=null) {			
			ImageUtils.load(holder.img, item.getIcon());
			holder.title.setText(item.getName());
			holder.slogan.setText(item.getSlogan());
			holder.marketPrice.setText(item.marketPrice());
			holder.price.setText(item.price());
			// A fresh listener replaces the previous one on each bind and captures this position's
			// item, so a reused button always orders the service the row now shows.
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
		TextView slogan;
		TextView marketPriceTitle;
		TextView marketPrice;
		TextView price;
		TextView orderBtn;
		
		public ViewHolder(View view) {
			this.img = (ImageView) view.findViewById(R.id.id_main_home_service_item_img);
			this.title = (TextView)view.findViewById(R.id.id_main_home_service_item_title);
			this.slogan = (TextView)view.findViewById(R.id.id_main_home_service_item_slogan);
			this.marketPriceTitle = (TextView)view.findViewById(R.id.id_main_home_service_item_market_price_title);
			this.marketPrice = (TextView)view.findViewById(R.id.id_main_home_service_item_market_price);
			this.price = (TextView)view.findViewById(R.id.id_main_home_service_item_price);
			this.orderBtn = (TextView)view.findViewById(R.id.id_main_home_service_item_order_btn);
		}
	}
}
