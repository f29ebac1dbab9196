/*
 * Shows one order's details and offers two follow-up actions. initParams takes the order id from
 * the arguments, initView binds the detail views and buttons, and initData sends an order-info
 * request that passes this fragment to ApiRequest. The fragment itself never writes to the detail
 * views; it exposes them through getters, plus setters for the ticket and pay-price views. The
 * comment button opens the comment page, and the reorder button opens the fill page, both for the
 * same order id.
 */
package com.melvodor.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

/**
 * 购买订单信息
 */
public class PurchaseOrderInfoFragment extends BaseProgressFragment {

    /**
     * The only data this fragment holds itself; it is sent with the info request and handed to the
     * comment and reorder pages.
     */
    private String orderId;

    //编号
    protected TextView idText;

    //状态
    protected TextView statusText;

    //下单时间
    protected TextView timeText;

    //服务时间
    protected TextView serviceTimeText;

    //服务时长
    protected TextView durationText;

    //联系人
    protected TextView nameText;

    //支付方式
    protected TextView payText;

    //服务地址
    protected TextView siteText;

    //联系方式
    protected TextView phoneText;

    //服务内容和数量
    protected TextView remarkText;

    //消耗的载体标题
    protected TextView ticketTitleText;

    //消耗的载体
    protected TextView ticketText;

    //需支付价格标题
    protected TextView payPriceTitleText;

    //需支付价格
    protected TextView payPriceText;

    //评价按钮
    protected TextView commentBtn;

    //消耗的载体布局
    protected ViewGroup ticketLayout;


    @Override
    protected int obtainContentRes() {
        return R.layout.frag_order_info;
    }

    @Override
    protected void initParams() {

        orderId=getArguments().getString("order_id");

    }

    @Override
    public void initView(View view) {

        //编号
        idText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_id);

        //状态
        statusText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_status);

        //下单时间
        timeText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_time);

        //服务时间
        serviceTimeText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_service_time);

        //服务时长
        durationText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_service_duration);

        //联系人
        nameText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_name);

        //支付方式
        payText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_pay);

        //服务地址
        siteText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_site);

        //联系方式
        phoneText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_phone);

        //消耗的载体标题
        ticketTitleText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_ticket_title);
        //消耗的载体
        ticketText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_ticket);
        //消耗的载体布局
        ticketLayout=(ViewGroup)view.findViewById(R.id.id_main_content_service_company_order_ticket_layout);

        //需支付价格标题
        payPriceTitleText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_pay_price_title);
        //需支付价格
        payPriceText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_pay_price);

        //服务内容和数量
        remarkText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_remark);

        //评价按钮
        commentBtn=(TextView)view.findViewById(R.id.id_main_content_service_company_order_comment_btn);
        commentBtn.setOnClickListener(this);

        // The reorder button is not kept in a field; only its click listener is attached.
        view.findViewById(R.id.id_main_content_service_private_custom_reorder_btn).setOnClickListener(this);

    }

    @Override
    public void initData() {

        // The first load uses the loading handler style.
        initRequest(MyBaseHttpResponseHandler.HandlerType.loading);

    }

    /**
     * Because initRequest is an override, any call to it sends the same order-info request, using
     * whatever handler type it is given.
     */
    @Override
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType handlerType){
        super.initRequest(handlerType);

        //请求数据
        RequestParams params=new RequestParams();
        params.put("order_id",orderId);
        // The handler type is passed through unchanged, so the caller's choice decides how the
        // request shows its progress.
        ApiRequest.purchaseOrderInfo.request(this,params,handlerType);

    }

    public void goToComment(){

        // "order_id" is the key PurchaseOrderCommentFragment.initParams reads, so the comment is
        // filed against this order.
        Bundle bundle=new Bundle();
        bundle.putString("order_id",orderId);
        MyPageHelper.purchaseOrderComment.showMyPage(getActivity(),bundle);

    }

    public void goToReOrder(){
        PurchaseOrderFillFragment.go(getActivity(),orderId);
    }

    /**
     * These getters hand out the views bound in initView; before initView runs they return null.
     */
    public TextView getIdText() {
        return idText;
    }

    public TextView getStatusText() {
        return statusText;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public TextView getServiceTimeText() {
        return serviceTimeText;
    }

    public TextView getDurationText() {
        return durationText;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getPayText() {
        return payText;
    }

    public TextView getSiteText() {
        return siteText;
    }

    public TextView getPhoneText() {
        return phoneText;
    }

    public TextView getRemarkText() {
        return remarkText;
    }

    public TextView getCommentBtn() {
        return commentBtn;
    }

    public TextView getTicketTitleText() {
        return ticketTitleText;
    }

    /**
     * Each setter only replaces the field and does not put the new view into the layout.
     */
    public void setTicketTitleText(TextView ticketTitleText) {
        this.ticketTitleText = ticketTitleText;
    }

    public TextView getTicketText() {
        return ticketText;
    }

    public void setTicketText(TextView ticketText) {
        this.ticketText = ticketText;
    }

    public TextView getPayPriceTitleText() {
        return payPriceTitleText;
    }

    public void setPayPriceTitleText(TextView payPriceTitleText) {
        this.payPriceTitleText = payPriceTitleText;
    }

    public TextView getPayPriceText() {
        return payPriceText;
    }

    public void setPayPriceText(TextView payPriceText) {
        this.payPriceText = payPriceText;
    }

    public ViewGroup getTicketLayout() {
        return ticketLayout;
    }

    public void setTicketLayout(ViewGroup ticketLayout) {
        this.ticketLayout = ticketLayout;
    }

    @Override
    public void onClick(View v) {

        // This switch routes the two buttons registered in initView; any other id does nothing.
        switch (v.getId()){

            case R.id.id_main_content_service_company_order_comment_btn:

                goToComment();

                break;

            case R.id.id_main_content_service_private_custom_reorder_btn:

                goToReOrder();

                break;

        }
    }
}
