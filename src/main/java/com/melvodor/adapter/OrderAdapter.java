/*
 * Lists purchase orders, uses each order's status to choose which action buttons appear and which
 * price is shown, and handles taps on those buttons. getRealView stores the row position in each
 * button's tag and registers the adapter itself as their click listener. onClick reads the tag
 * back to find the order, records it on the owning fragment and picks an action by the tapped
 * view's id. Paying and commenting open pages with the order id. Cancelling asks for confirmation
 * before sending a cancel request, and contact-to-cancel offers a phone call to a service number.
 */
package com.melvodor.adapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.OnlineParamUtils;
import com.offroader.utils.PhoneUtils;
import com.shower.framework.base.ui.dialog.CommonDialog;
import com.shower.framework.base.ui.dialog.DialogHelper;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.fragment.AccountLoginFragment;
import com.melvodor.fragment.list.PurchaseOrderFragment;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.part.PurchaseOrder;

public class OrderAdapter extends ListBaseAdapter<PurchaseOrder> implements View.OnClickListener{
	/**
	 * Fragment that owns the list. It supplies the activity for dialogs and pages, receives the
	 * current item, and is handed to the cancel request.
	 */
	private PurchaseOrderFragment caller;
	
	public OrderAdapter(PurchaseOrderFragment caller) {
		super();
		
		this.caller = caller;
	}
	
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final PurchaseOrder item;
		
		if (convertView == null || convertView.getTag() == null){
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.listview_order_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
				
		// All four buttons are hidden before the switch because recycled rows keep their earlier
		// visibility; each status case then shows only its own buttons.
		holder.cancelBtn.setVisibility(View.GONE);
		holder.payBtn.setVisibility(View.GONE);
		holder.contactCancelBtn.setVisibility(View.GONE);
		holder.commentBtn.setVisibility(View.GONE);
		item = mDatas.get(position);
		if (item!=null) {
			holder.name.setText(item.getName());
			holder.status.setText(item.status());
			holder.time.setText(item.createTimeDay());
			holder.site.setText(item.address());
			// Statuses 1 and 3 show the goods price under the goods title, while 2, 4, 5 and 6
			// show the paid price under the pay title. Status 1 offers cancel and pay, 2 and 6
			// offer contact-to-cancel, and 4 offers comment. Any other status shows no button and
			// leaves the price text as the recycled row had it.
			switch (item.getStatus()) {
				case 1:
					holder.cancelBtn.setVisibility(View.VISIBLE);
					holder.payBtn.setVisibility(View.VISIBLE);
					holder.price.setText(item.price());
					holder.priceName.setText(AppContext.getInstance().getString(R.string.text_order_title_goods));
					break;
				case 2:
					holder.contactCancelBtn.setVisibility(View.VISIBLE);
					holder.price.setText(item.payPrice());
					holder.priceName.setText(AppContext.getInstance().getString(R.string.text_order_title_pay));
					break;
				case 3:
					holder.price.setText(item.price());
					holder.priceName.setText(AppContext.getInstance().getString(R.string.text_order_title_goods));
					break;
				case 4:
					holder.commentBtn.setVisibility(View.VISIBLE);
					holder.price.setText(item.payPrice());
					holder.priceName.setText(AppContext.getInstance().getString(R.string.text_order_title_pay));
					break;
				case 5:
					holder.price.setText(item.payPrice());
					holder.priceName.setText(AppContext.getInstance().getString(R.string.text_order_title_pay));
					break;
				case 6:
					holder.contactCancelBtn.setVisibility(View.VISIBLE);
					holder.price.setText(item.payPrice());
					holder.priceName.setText(AppContext.getInstance().getString(R.string.text_order_title_pay));
					break;
			}
			// Listeners and position tags are set only for non-null entries; the tag is what
			// onClick uses to find the order.
			holder.payBtn.setOnClickListener(this);
			holder.cancelBtn.setOnClickListener(this);
			holder.contactCancelBtn.setOnClickListener(this);
			holder.commentBtn.setOnClickListener(this);
			holder.payBtn.setTag(position);
			holder.cancelBtn.setTag(position);
			holder.contactCancelBtn.setTag(position);
			holder.commentBtn.setTag(position);
		}
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The tag holds the boxed position set during binding, so 3 becomes "3" and parses back to
		// 3, which indexes mDatas at click time.
		int position = Integer.parseInt(v.getTag().toString());
		final PurchaseOrder item = mDatas.get(position);
		// The current item is set before any branch, so it is recorded even when a dialog opened
		// below is later dismissed.
		caller.setCurrentItem(item);
		if(v.getId() == R.id.id_main_content_service_company_order_pay){  //立即支付
			Bundle params = new Bundle();
			params.putString("order_id", item.getOrderId());
			MyPageHelper.purchaseOrderPay.showMyPage(caller.getActivity(), params);
		}else if (v.getId() == R.id.id_main_content_service_company_order_cancel) {  //取消
			final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(caller.getActivity());
			dialog.setMessage("是否取消订单?");
			dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// The token is read when the user confirms, not when the dialog opens. Without
					// a login, the login page opens instead of the request being sent.
					AccessTokenKeeper token = AccessTokenKeeper.readAccessToken(caller.getActivity());
					if (token.isLogin()) {
						RequestParams params = new RequestParams();
						params.put("uid", token.getOpenId());
						params.put("order_id", item.getOrderId());
						// The fragment is passed as the request's caller, with the user's open id
						// as uid together with the order id.
						ApiRequest.purchaseOrderCancel.request(caller, params);
					} else {
						AccountLoginFragment.go(caller.getActivity());
					}
					// The dialog closes on both the request path and the login path.
					d.dismiss();
				}
			});
			dialog.setNegativeButton(R.string.cancel, null);
			dialog.show();
		}else if (v.getId() == R.id.id_main_content_service_company_order_contact_cancel) {  //联系取消
			final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(caller.getActivity());
			dialog.setMessage(R.string.str_service_contact);
			dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// The service number is read from online parameters at confirm time and passed
					// to the phone call.
					String serviceTel = OnlineParamUtils.get("service_tel");
					PhoneUtils.phoneCall(caller.getActivity(), serviceTel);
					d.dismiss();
				}
			});
			dialog.setNegativeButton(R.string.cancel, null);
			dialog.show();
		}else if (v.getId() == R.id.id_main_content_service_company_order_comment_btn) {  //评价
			Bundle params = new Bundle();
			params.putString("order_id", item.getOrderId());
			MyPageHelper.purchaseOrderComment.showMyPage(caller.getActivity(), params);
		}
	}
	
	protected class ViewHolder {
		TextView name;
		TextView status;
		TextView time;
		TextView site;
		TextView priceName;
		TextView price;
		TextView cancelBtn;
		TextView payBtn;
		TextView contactCancelBtn;
		TextView commentBtn;
		
		public ViewHolder(View view) {
			this.name = (TextView) view.findViewById(R.id.id_main_content_service_company_order_name);
			this.status = (TextView)view.findViewById(R.id.id_main_content_service_company_order_status);
			this.time = (TextView)view.findViewById(R.id.id_main_content_service_company_order_time);
			this.site = (TextView)view.findViewById(R.id.id_main_content_service_company_order_site);
			this.priceName = (TextView)view.findViewById(R.id.id_main_content_service_company_order_price_name);
			this.price = (TextView)view.findViewById(R.id.id_main_content_service_company_order_price);
			this.cancelBtn = (TextView)view.findViewById(R.id.id_main_content_service_company_order_cancel);
			this.payBtn = (TextView)view.findViewById(R.id.id_main_content_service_company_order_pay);
			this.contactCancelBtn = (TextView)view.findViewById(R.id.id_main_content_service_company_order_contact_cancel);
			this.commentBtn = (TextView)view.findViewById(R.id.id_main_content_service_company_order_comment_btn);
		}
	}
}
