/*
 * Receives the payment callback and opens the success or failure result page with the order id and
 * pay type stored before payment. It then finishes itself at once, so it never stays on screen.
 */
package com.melvodor.control.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.melvodor.common.MyPageHelper;
import com.melvodor.http.handler.PurchaseOrderPayWeichatResponseHandler;

/**
 * 微信支付回调：errCode 为 0 表示已支付，按支付前记下的订单打开结果页
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        args.putString("order_id", PurchaseOrderPayWeichatResponseHandler.gainOrderId());
        args.putInt("pay_type", PurchaseOrderPayWeichatResponseHandler.gainPayType());
        // A missing errCode defaults to -1 and counts as failure.
        MyPageHelper page = getIntent().getIntExtra("errCode", -1) == 0 ? MyPageHelper.purchasePaySuccess
                : MyPageHelper.purchasePayFails;
        page.showMyPage(this, args);
        finish();
    }
}
