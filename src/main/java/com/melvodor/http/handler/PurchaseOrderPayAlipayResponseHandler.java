/*
 * Starts an Alipay payment with the order string from the server and, through the listener, moves
 * the pay fragment to the success or failure result screen.
 */
package com.melvodor.http.handler;

import com.offroader.pay.PayResultListener;
import com.offroader.pay.alipay.AlipayPayHelper;
import com.melvodor.common.AppContext;
import com.melvodor.fragment.PurchaseOrderPayFragment;
import com.melvodor.http.bean.page.PurchaseOrderPayPage;
import com.melvodor.http.bean.part.PurchasePayInfo;

public class PurchaseOrderPayAlipayResponseHandler extends MyBaseHttpResponseHandler<PurchaseOrderPayFragment, PurchaseOrderPayPage> {

	@Override
	public void deal() {
		final PurchasePayInfo payInfo = page.getPayInfo();
		// Missing pay info, or pay info without its Alipay part, shows a toast and returns before
		// any payment starts.
		if (payInfo == null || payInfo.getAlipay() == null) {
			AppContext.showToastShort("订单支付信息为空");
			return;
		}
		// 进行支付
		AlipayPayHelper.getInstance().pay(caller.getActivity(), payInfo.getAlipay().getOrderInfo(), new PayResultListener(){
			@Override
			public void onPaySuccess() {
				caller.goToPayResultSuccess();
			}
			@Override
			public void onPayFails() {
				caller.goToPayResultFails();
			}
		});
	}

}
