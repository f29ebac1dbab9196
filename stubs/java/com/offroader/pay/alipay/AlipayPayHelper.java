// Stand-in for the offroader pay helper (the payment SDK cannot run here): answers "not paid"
package com.offroader.pay.alipay;

import android.app.Activity;

import com.offroader.pay.PayResultListener;

public class AlipayPayHelper {

	/** 仅供测试：置为 true 时下一次支付成功 */
	public static boolean paid;

	private static final AlipayPayHelper INSTANCE = new AlipayPayHelper();

	public static AlipayPayHelper getInstance() {
		return INSTANCE;
	}

	public void pay(Activity act, String orderInfo, PayResultListener l) {
		boolean ok = paid;
		paid = false;
		if (ok) {
			l.onPaySuccess();
		} else {
			l.onPayFails();
		}
	}
}
