/*
 * Prefills the order form's address, extra address, phone and contact fields from the first order
 * in a PurchaseOrderPage list.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.PurchaseOrderFillFragment;
import com.melvodor.http.bean.page.PurchaseOrderPage;
import com.melvodor.http.bean.part.PurchaseOrder;

import java.util.List;

public class PurchaseAutoFillAlreadyOrderResponseHandler extends MyBaseHttpResponseHandler<PurchaseOrderFillFragment, PurchaseOrderPage>{

	@Override
	public void deal() {
		// 获取列表中第一个单子的信息，并且应用到界面中
		List<PurchaseOrder> list = page.getList();
		// A null or empty list leaves every form field untouched.
		if (list != null && !list.isEmpty()) {
			PurchaseOrder order = list.iterator().next();
			// 填充显示订单信息
			caller.getOrderSite().setText(order.getAddress());
			caller.getOrderBetterSite().setText(order.getBetterAddress());
			caller.getOrderPhone().setText(order.getTel());
			caller.getOrderContacts().setText(order.getPersonContact());
		}
	}

}
