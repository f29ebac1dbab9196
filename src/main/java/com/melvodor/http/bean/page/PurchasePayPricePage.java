/*
 * Holds the amount to pay after a coupon as an int in fen; getPayPrice returns the raw number and
 * payPrice returns it formatted for display.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.util.CommonUtils;

/**
 * 用券后的实付价格
 */
public class PurchasePayPricePage extends PageBaseBean {

	// 实付价格，单位分
	@SerializedName(value = "pay_price")
	private int payPrice;

	public int getPayPrice() {
		return payPrice;
	}
	
	/**
	 * 转换实付价格
	 * @return
	 */
	public String payPrice() {
		// Formats the amount through CommonUtils.convertPrice, so 1999 becomes "¥19.99".
		return CommonUtils.convertPrice(payPrice);
	}

}
