/*
 * Drives payment of one order. initData requests pay info for the logged-in user, and choosing a
 * ticket on the ticket page, opened with request code 3, updates the selected ticket and asks the
 * server for a new pay price. Tapping WeChat or Alipay swaps the check icons and sets payType, and
 * the pay button posts the order, pay type, ticket id and payPrice to the endpoint that matches
 * payType. The tickets list and payPrice change only through their setters, and ticket changes
 * only through onActivityResult and setTicket. The success and failure pages both receive the
 * order id and the current pay type.
 */
package com.melvodor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.JsonUtils;
import com.offroader.utils.StringUtils;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.Constants;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.part.PurchasePayTicket;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

import java.util.List;

/**
 * 订单支付
 */
public class PurchaseOrderPayFragment extends BaseProgressFragment{

    private String orderId;

    //支付类型
    private int payType;

    //服务名称
    protected TextView nameText;

    //服务价格
    protected TextView priceText;

    //用户姓名
    protected TextView userNameText;

    //用户联系方式
    protected TextView userPhoneText;

    //用户所在位置
    protected TextView siteText;

    //服务时间
    protected TextView timeText;

    //消耗的服务载体
    protected TextView ticketText;

    //消耗载体按钮
    protected ViewGroup ticketLayout;

    //微信支付按钮
    protected ViewGroup weichatLayout;

    //支付宝支付按钮
    protected ViewGroup alipayLayout;

    //支付价格
    protected TextView payPriceText;

    //支付按钮
    protected TextView orderPayBtn;

    //我的载体
    private List<PurchasePayTicket> tickets;

    //选中的载体
    private PurchasePayTicket ticket;

    //支付价格
    private int payPrice;

    @Override
    protected int obtainContentRes() {

        return R.layout.frag_order_pay;

    }

    @Override
    public void initView(View view) {

        //服务名称
        nameText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_name);

        //服务价格
        priceText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_price);

        //用户姓名
        userNameText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_user_name);

        //用户联系方式
        userPhoneText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_phone);

        //用户所在位置
        siteText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_site);

        //服务时间
        timeText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_time);

        //消耗的服务载体
        ticketText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_consume_ticket);

        //微信支付按钮
        weichatLayout =(ViewGroup)view.findViewById(R.id.id_order_pay_weichat);

        //支付宝支付按钮
        alipayLayout =(ViewGroup)view.findViewById(R.id.id_order_pay_alipay);

        //需支付价格
        payPriceText=(TextView)view.findViewById(R.id.id_main_content_service_company_order_pay_price);

        //消耗的服务载体布局
        ticketLayout=(ViewGroup)view.findViewById(R.id.id_order_consume_ticket_layout);

        //支付按钮
        orderPayBtn=(TextView)view.findViewById(R.id.id_main_content_service_company_order_pay);

        // All four views share this fragment as listener; onClick tells them apart by id.
        ticketLayout.setOnClickListener(this);
        weichatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        orderPayBtn.setOnClickListener(this);

    }

    @Override
    protected void initParams() {

        Bundle arguments=getArguments();

        orderId=arguments.getString("order_id");

        // If "pay_type" is missing from the arguments, WeChat Pay is the starting choice.
        payType=arguments.getInt("pay_type", Constants.PayType.weichatPay.getPayType());

    }

    @Override
    public void initData() {

        initRequest(MyBaseHttpResponseHandler.HandlerType.loading);

    }

    @Override
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType handlerType){
        // The pay-info request always uses loadingDouble, whatever handler type is passed in.
        super.initRequest(handlerType);

        //读取登录信息
        AccessTokenKeeper keeper=AccessTokenKeeper.readAccessToken(getActivity());
        // Without a login no request is sent and the login page opens instead.
        if (keeper.isLogin()){

            //请求
            RequestParams params=new RequestParams();

            params.put("uid",keeper.getOpenId());
            params.put("order_id",orderId);

            //请求
            ApiRequest.purchaseOrderPayInfo.request(this,params,MyBaseHttpResponseHandler.HandlerType.loadingDouble);

        }else {
            AccountLoginFragment.go(getActivity());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode== Activity.RESULT_OK){

            // 3 is the request code that myTicket passes to the ticket page.
            if (requestCode==3){
                if (data!=null){
                    String ticketJson=data.getStringExtra("pay_selected_ticket");
                    // A blank JSON keeps any ticket chosen earlier, because ticket is reassigned
                    // only when JSON is present; if none was chosen before, it stays null and the
                    // empty-ticket text is shown.
                    if (StringUtils.isNotBlank(ticketJson)){
                        ticket=JsonUtils.fromJson(ticketJson, PurchasePayTicket.class);
                    }
                    if (ticket==null){
                        ticketText.setText(caller.getString(R.string.str_ticket_empty));
                    }else {
                        ticketText.setText(ticket.getName());
                        setTicket(ticket);
                    }
                    // The price is re-requested whenever the ticket page returns data, even if the
                    // selection did not change.
                    initPayPrice();
                }else{
                    // With no data, only a toast is shown; the ticket and price stay as they were.
                    AppContext.showToastShort(R.string.tip_ticket_get_fails);
                }
            }

        }

    }

    /**
     * 跳转我的载体列表
     */
    public void myTicket(){

        Bundle params=new Bundle();
        // The current list is serialized under "tickets" for the ticket page to show.
        String ticketJson=JsonUtils.toJson(tickets);
        params.putString("tickets",ticketJson);

        MyPageHelper.accountTicket.showMyPage(getActivity(), params, 3);

    }

    /**
     * 选择支付方式
     */
    public void choosePayType(View v){

        // Child 0 of each pay layout must be an ImageView for these casts. Any other view id
        // leaves payType and the icons unchanged.
        if (R.id.id_order_pay_weichat==v.getId()){
            ImageView weichatIv=(ImageView) weichatLayout.getChildAt(0);
            ImageView alipayIv=(ImageView) alipayLayout.getChildAt(0);
            weichatIv.setImageResource(R.drawable.ic_order_buy_choose);
            alipayIv.setImageResource(R.drawable.ic_order_buy_unchoose);
            payType= Constants.PayType.weichatPay.getPayType();
        }else if (R.id.id_order_pay_alipay==v.getId()){
            ImageView weichatIv=(ImageView) weichatLayout.getChildAt(0);
            ImageView alipayIv=(ImageView) alipayLayout.getChildAt(0);
            weichatIv.setImageResource(R.drawable.ic_order_buy_unchoose);
            alipayIv.setImageResource(R.drawable.ic_order_buy_choose);
            payType= Constants.PayType.aliPay.getPayType();
        }

    }

    public void goToPay(){

        // If payType maps to none of WeChat Pay, Alipay and offline, no pay request is sent.
        Constants.PayType payTypeObj=Constants.PayType.getType(payType);
        //请求
        RequestParams params=new RequestParams();
        params.put("order_id",orderId);
        params.put("pay_type",payType);
        // A ticket id of 0 means no ticket is used; pay_price is whatever setPayPrice last stored,
        // or 0 if it was never called.
        params.put("ticket_id",ticket==null?0:ticket.getTicketId());
        params.put("pay_price",payPrice);

        if (Constants.PayType.weichatPay.equals(payTypeObj)){
            //微信支付
            ApiRequest.purchaseOrderPayWeichat.request(this,params);
        }else if (Constants.PayType.aliPay.equals(payTypeObj)){
            //支付宝支付
            ApiRequest.purchaseOrderPayAlipay.request(this,params);
        }else if (Constants.PayType.offlinePay.equals(payTypeObj)){
            //线下支付
            ApiRequest.purchaseOrderPayOffline.request(this,params);
        }

    }

    /**
     * 初始化支付价格
     */
    public void initPayPrice(){

        //读取登录信息
        AccessTokenKeeper keeper=AccessTokenKeeper.readAccessToken(getActivity());
        // This uses the same login rule as initRequest: without a login, no price request is sent.
        if (keeper.isLogin()){

            //请求
            RequestParams params=new RequestParams();

            params.put("uid",keeper.getOpenId());
            params.put("order_id",orderId);
            // With no ticket selected, 0 is sent, so the server prices the order without a ticket.
            params.put("ticket_id",ticket==null?0:ticket.getTicketId());

            //请求
            ApiRequest.purchaseOrderPayPrice.request(this,params, MyBaseHttpResponseHandler.HandlerType.loading);

        }else {
            AccountLoginFragment.go(getActivity());
        }

    }

    /**
     * 支付结果成功
     */
    public void goToPayResultSuccess(){

        // The success and failure pages get the same two values, so either page can refer back to
        // this order and its pay method.
        Bundle bundle=new Bundle();
        bundle.putString("order_id",orderId);
        bundle.putInt("pay_type", payType);

        MyPageHelper.purchasePaySuccess.showMyPage(getActivity(),bundle);

    }

    /**
     * 支付结果失败
     */
    public void goToPayResultFails(){

        Bundle bundle=new Bundle();
        bundle.putString("order_id",orderId);
        bundle.putInt("pay_type",payType);

        MyPageHelper.purchasePayFails.showMyPage(getActivity(),bundle);

    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getPriceText() {
        return priceText;
    }

    public TextView getUserNameText() {
        return userNameText;
    }

    public TextView getUserPhoneText() {
        return userPhoneText;
    }

    public TextView getSiteText() {
        return siteText;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public TextView getTicketText() {
        return ticketText;
    }

    public ViewGroup getWeichatLayout() {
        return weichatLayout;
    }

    public ViewGroup getAlipayLayout() {
        return alipayLayout;
    }

    public TextView getPayPriceText() {
        return payPriceText;
    }

    /**
     * This value is sent as pay_price by goToPay and nothing in this class recalculates it.
     */
    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public void setTicket(PurchasePayTicket ticket) {
        this.ticket = ticket;
    }

    /**
     * This is the list myTicket serializes for the ticket page; if it was never set, that page
     * gets whatever JSON the utility makes of null.
     */
    public void setTickets(List<PurchasePayTicket> tickets) {
        this.tickets = tickets;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayType() {
        return payType;
    }

    @Override
    public void onClick(View v) {

        // Both pay-method layouts share choosePayType, which checks the id again to tell WeChat
        // from Alipay.
        switch (v.getId()){

            case R.id.id_order_consume_ticket_layout:

                myTicket();
                break;

            case R.id.id_order_pay_weichat:

                choosePayType(v);
                break;

            case R.id.id_order_pay_alipay:

                choosePayType(v);
                break;

            case R.id.id_main_content_service_company_order_pay:

                goToPay();
                break;

        }
    }
}
