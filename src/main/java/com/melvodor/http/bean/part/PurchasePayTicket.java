/*
 * Coupon offered on the payment page. It has an id, a name, a type, a value and a 0/1 validity
 * flag, all exposed only through getters.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 优惠券
 */
public class PurchasePayTicket extends Entity {

	// 优惠券id
	@SerializedName(value = "ticket_id")
	private int ticketId;

	// 名称
	@SerializedName(value = "name")
	private String name;

	// 类型 1代金券 2折扣券 3优惠券
	@SerializedName(value = "ticket_type")
	private int ticketType;

	// 代金券为减免的分，折扣券为保留的百分比
	@SerializedName(value = "value")
	private int value;

	// 是否可用 0否 1是
	@SerializedName(value = "is_valid")
	private int isValid;

	public int getTicketId() {
		return ticketId;
	}
	public String getName() {
		return name;
	}
	public int getTicketType() {
		return ticketType;
	}
	/**
	 * The meaning depends on ticketType. For a voucher, 500 takes 5.00 off the price. For a
	 * discount coupon, 80 keeps 80 percent of the price.
	 */
	public int getValue() {
		return value;
	}
	public int getIsValid() {
		return isValid;
	}

}
