/*
 * After a successful cancel request, sets the fragment's current order to status 3 and refreshes
 * the list so that row updates without reloading.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.list.PurchaseOrderFragment;
import com.melvodor.http.bean.page.CommonPage;

public class PurchaseOrderCancelResponseHandler extends MyBaseHttpResponseHandler<PurchaseOrderFragment, CommonPage> {

	@Override
	public void deal() {
		// 取消的是按钮所在的订单，改为已取消后刷新该行
		caller.getCurrentItem().setStatus(3);
		caller.notifyDataSetChanged();
	}

}
