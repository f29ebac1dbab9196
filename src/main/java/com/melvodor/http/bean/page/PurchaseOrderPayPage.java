/*
 * Response to placing an order for payment: Gson reads "pay_info" into a PurchasePayInfo, and
 * getPayInfo hands its WeChat or Alipay part to the caller.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.PurchasePayInfo;

/**
 * 下单支付的结果
 */
public class PurchaseOrderPayPage extends PageBaseBean {

	// 支付参数
	@SerializedName(value = "pay_info")
	private PurchasePayInfo payInfo;

	public PurchasePayInfo getPayInfo() {
		return payInfo;
	}

}
