/*
 * Payment-screen response with two independent parts that Gson fills from separate keys: the order
 * comes from "order_info" and the selectable coupons come from "ticket_list". Each getter returns
 * null when its key is absent.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.PurchaseOrder;
import com.melvodor.http.bean.part.PurchasePayTicket;

import java.util.List;

/**
 * 支付页信息
 */
public class PurchasePayPage extends PageBaseBean {

	// 订单
	@SerializedName(value = "order_info")
	private PurchaseOrder order;

	// 可选优惠券
	@SerializedName(value = "ticket_list")
	private List<PurchasePayTicket> ticketList;

	public PurchaseOrder getOrder() {
		return order;
	}
	/**
	 * Gives an empty list when the server sends an empty array, and null when the key is missing
	 * entirely.
	 */
	public List<PurchasePayTicket> getTicketList() {
		return ticketList;
	}

}
