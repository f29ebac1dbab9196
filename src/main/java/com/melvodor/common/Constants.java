/*
 * Integer codes shared with the server, wrapped in enums with getters. Only PayType offers a
 * reverse lookup from code to constant.
 */
package com.melvodor.common;

/**
 * 与服务器约定的类型值
 */
public class Constants {

	/**
	 * 轮播图点击动作
	 */
	public static enum ActionType {
		none(0), webview(1), nurseJoin(2), privateCustom(3), serviceList(4), share(5);

		private int type;

		ActionType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * 分享平台
	 */
	public static enum ShareType {
		weichat(1), weichat_circle(2);

		private int platform;

		ShareType(int platform) {
			this.platform = platform;
		}

		public int getPlatform() {
			return platform;
		}
	}

	/**
	 * 支付方式，0 表示未保存
	 */
	public static enum PayType {
		weichatPay(1, "微信支付"), aliPay(2, "支付宝支付"), offlinePay(3, "线下支付");

		private int payType;
		private String name;

		PayType(int payType, String name) {
			this.payType = payType;
			this.name = name;
		}

		public int getPayType() {
			return payType;
		}

		public String getName() {
			return name;
		}

		/**
		 * This is a linear scan over all constants. A code with no match, such as 0, returns null,
		 * so callers must check for null.
		 */
		public static PayType getType(int payType) {
			for (PayType type : values()) {
				if (type.payType == payType) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * 优惠券类型
	 */
	public static enum TicketType {
		money(1, "代金券"), discount(2, "折扣券"), other(3, "优惠券");

		private int type;
		private String name;

		TicketType(int type, String name) {
			this.type = type;
			this.name = name;
		}

		public int getType() {
			return type;
		}

		public String getName() {
			return name;
		}
	}
}
