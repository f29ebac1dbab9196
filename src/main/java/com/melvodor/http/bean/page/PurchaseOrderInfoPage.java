/*
 * Order-detail response: Gson maps the "order_info" object to a PurchaseOrder, and getOrder
 * returns it, or null when the key is missing.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.PurchaseOrder;

/**
 * 订单详情
 */
public class PurchaseOrderInfoPage extends PageBaseBean {

	// 订单
	@SerializedName(value = "order_info")
	private PurchaseOrder order;

	public PurchaseOrder getOrder() {
		return order;
	}

}
