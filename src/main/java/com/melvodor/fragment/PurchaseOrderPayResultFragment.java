/*
 * Displays the outcome of a payment for the order id in its arguments. initView picks the headline
 * from the "page" extra of the hosting activity, and initData loads the order through
 * purchaseOrderPayResult with the loading display. The public getters expose the detail views so
 * they can be filled from the response.
 */
package com.melvodor.fragment;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

/**
 * 支付结果：purchasePaySuccess 和 purchasePayFails 共用，按打开的页面区分
 */
public class PurchaseOrderPayResultFragment extends BaseProgressFragment {

    /**
     * Order to look up; null if the opener gave no "order_id".
     */
    private String orderId;

    protected TextView nameText;
    protected TextView timeText;
    protected TextView siteText;
    protected TextView telText;
    protected TextView payPriceText;
    protected TextView ticketTitleText;
    protected TextView ticketText;
    protected View ticketLayout;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_order_pay_result;
    }

    @Override
    protected void initParams() {
        orderId = getArguments().getString("order_id");
    }

    @Override
    public void initView(View view) {
        // Compared against the constant's name because MyPageHelper sends name() as the page
        // extra; any other value, including a missing extra, shows the failure text.
        boolean success = MyPageHelper.purchasePaySuccess.name().equals(caller.getIntent().getStringExtra("page"));
        ((TextView) view.findViewById(R.id.id_pay_result_text)).setText(success ? "支付成功" : "支付失败，订单未支付");
        nameText = (TextView) view.findViewById(R.id.id_main_content_service_company_order_name);
        timeText = (TextView) view.findViewById(R.id.id_main_content_service_company_order_time);
        siteText = (TextView) view.findViewById(R.id.id_main_content_service_company_order_site);
        telText = (TextView) view.findViewById(R.id.id_main_content_service_company_order_phone);
        payPriceText = (TextView) view.findViewById(R.id.id_main_content_service_company_order_pay_price);
        ticketTitleText = (TextView) view.findViewById(R.id.id_main_content_service_company_order_ticket_title);
        ticketText = (TextView) view.findViewById(R.id.id_main_content_service_company_order_ticket);
        ticketLayout = view.findViewById(R.id.id_main_content_service_company_order_ticket_layout);
    }

    @Override
    public void initData() {
        // The first load uses the loading display; initRequest can be called again with another
        // handler type to reload.
        initRequest(MyBaseHttpResponseHandler.HandlerType.loading);
    }

    @Override
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType type) {
        // The base class runs first, then the order request is sent with the same handler type.
        super.initRequest(type);
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        ApiRequest.purchaseOrderPayResult.request(this, params, type);
    }

    /**
     * The getters return null until initView has run.
     */
    public TextView getNameText() {
        return nameText;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public TextView getSiteText() {
        return siteText;
    }

    public TextView getTelText() {
        return telText;
    }

    public TextView getPayPriceText() {
        return payPriceText;
    }

    public TextView getTicketTitleText() {
        return ticketTitleText;
    }

    public TextView getTicketText() {
        return ticketText;
    }

    public View getTicketLayout() {
        return ticketLayout;
    }
}
