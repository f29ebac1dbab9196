/*
 * Payment parameters for a placed order, with one nested static class per payment method. Weichat
 * carries the fields of a WeChat Pay app request, and Alipay carries a single signed order string.
 * Per the class comment, only the part for the chosen method is used. Every value, including the
 * timestamp, is kept as a string.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 支付参数，按支付方式取其中一个
 */
public class PurchasePayInfo extends Entity {

	// 微信支付参数
	@SerializedName(value = "weichat")
	private Weichat weichat;

	// 支付宝支付参数
	@SerializedName(value = "alipay")
	private Alipay alipay;

	/**
	 * Returns null when the response has no "weichat" key, because Gson leaves the field unset.
	 */
	public Weichat getWeichat() {
		return weichat;
	}
	public Alipay getAlipay() {
		return alipay;
	}

	/**
	 * 微信支付参数，键名同微信支付请求
	 */
	public static class Weichat extends Entity {

		@SerializedName(value = "appid")
		private String appId;

		@SerializedName(value = "noncestr")
		private String noncestr;

		// package是关键字，故名packageStr
		@SerializedName(value = "package")
		private String packageStr;

		@SerializedName(value = "partnerid")
		private String partnerId;

		@SerializedName(value = "prepayid")
		private String prepayId;

		@SerializedName(value = "timestamp")
		private String timestamp;

		@SerializedName(value = "sign")
		private String sign;

		public String getAppId() {
			return appId;
		}
		public String getNoncestr() {
			return noncestr;
		}
		public String getPackageStr() {
			return packageStr;
		}
		public String getPartnerId() {
			return partnerId;
		}
		public String getPrepayId() {
			return prepayId;
		}
		public String getTimestamp() {
			return timestamp;
		}
		public String getSign() {
			return sign;
		}
	}

	/**
	 * 支付宝支付参数
	 */
	public static class Alipay extends Entity {

		// 签好名的订单串
		@SerializedName(value = "order_info")
		private String orderInfo;

		public String getOrderInfo() {
			return orderInfo;
		}
	}

}
