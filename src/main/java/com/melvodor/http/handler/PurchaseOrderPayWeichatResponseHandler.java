/*
 * Starts a WeChat payment for the pay fragment's order. It keeps the order id and pay type in
 * shared preferences so that code run when the payment returns can read them back through
 * gainOrderId and gainPayType. deal stores both values first, then checks the pay info, copies the
 * seven WeChat fields into a WXPayOrder and hands it to WeichatPayHelper. Unlike the Alipay
 * handler, it passes no result listener to pay.
 */
package com.melvodor.http.handler;

import android.content.Context;
import android.content.SharedPreferences;

import com.offroader.pay.weichat.WXPayOrder;
import com.offroader.pay.weichat.WeichatPayHelper;
import com.melvodor.common.AppContext;
import com.melvodor.fragment.PurchaseOrderPayFragment;
import com.melvodor.http.bean.page.PurchaseOrderPayPage;
import com.melvodor.http.bean.part.PurchasePayInfo;

public class PurchaseOrderPayWeichatResponseHandler extends MyBaseHttpResponseHandler<PurchaseOrderPayFragment, PurchaseOrderPayPage> {

	private static final String PREFERENCES_NAME = "com.melvodor.app";
	private static final String PREFERENCES_WECHAT_ORDER_ID_KEY = "pay_wechat_order_id_key";
	private static final String PREFERENCES_WECHAT_PAY_TYPE_KEY = "pay_wechat_pay_type_key";

	@Override
	public void deal() {
		PurchasePayInfo payInfo = page.getPayInfo();
		
		// 记录订单号和付款类型，供支付回调时使用
		String orderId = caller.getOrderId();
		int payType = caller.getPayType();
		// These are stored before the null check below, so even a response without WeChat pay info
		// overwrites the previously saved id and type.
		storeOrderId(orderId);
		storePayType(payType);
		
		if (payInfo == null || payInfo.getWeichat() == null) {
			AppContext.showToastShort("订单支付信息为空");
			return;
		}
		
		// 组装订单信息
		WXPayOrder wxPayOrder = new WXPayOrder();
		wxPayOrder.setAppid(payInfo.getWeichat().getAppId());
		wxPayOrder.setNoncestr(payInfo.getWeichat().getNoncestr());
		wxPayOrder.setPackageStr(payInfo.getWeichat().getPackageStr());
		wxPayOrder.setPartnerid(payInfo.getWeichat().getPartnerId());
		wxPayOrder.setPrepayid(payInfo.getWeichat().getPrepayId());
		wxPayOrder.setTimestamp(payInfo.getWeichat().getTimestamp());
		wxPayOrder.setSign(payInfo.getWeichat().getSign());
		
		// 进行支付
		WeichatPayHelper.getInstance().pay(caller.getActivity(), wxPayOrder);
	}
	
	
	public static void storeOrderId(String orderId) {
		// All four accessors open the same preferences file with MODE_MULTI_PROCESS. commit writes
		// synchronously, so the value is saved before deal goes on to launch the payment.
		SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PREFERENCES_WECHAT_ORDER_ID_KEY, orderId);
		editor.commit();
	}
	
	public static String gainOrderId() {
		SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
		// Returns null when no order id has been stored yet.
		return sharedPreferences.getString(PREFERENCES_WECHAT_ORDER_ID_KEY, null);
	}
	
	public static void storePayType(int payType) {
		SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PREFERENCES_WECHAT_PAY_TYPE_KEY, payType);
		editor.commit();
	}
	
	public static int gainPayType() {
		SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
		// Returns 0 when no pay type has been stored yet.
		return sharedPreferences.getInt(PREFERENCES_WECHAT_PAY_TYPE_KEY, 0);
	}

}
