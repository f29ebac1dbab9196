/*
 * Gson fills the order list from the "list" key, and getList overrides the PageBaseBean accessor
 * to return it typed as purchase orders.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.PurchaseOrder;

import java.util.List;

/**
 * 订单列表
 */
public class PurchaseOrderPage extends PageBaseBean {

	@SerializedName(value = "list")
	private List<PurchaseOrder> list;

	@Override
	public List<PurchaseOrder> getList() {
		return list;
	}

}
