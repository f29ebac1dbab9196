/*
 * Collects service time, address, phone, contact and remark for an order, either a new one
 * (service item id and type) or a repeat of an earlier order id. initData asks
 * purchaseAutoFillAlreadyOrder for prefill data, and the public getters expose the address, phone
 * and contact fields to be filled from outside. submit validates the form and sends
 * purchaseOrderAdd. onRequestResonse then opens payment for the new order and closes this page.
 * Both network steps first send users who are not logged in to the login page.
 */
package com.melvodor.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.StringUtils;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.page.PurchaseOrderInfoPage;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;
import com.melvodor.util.CommonUtils;

import java.util.Calendar;

/**
 * 填写订单：新下单或按原订单再次下单，成功后去支付
 */
public class PurchaseOrderFillFragment extends BaseProgressFragment {

    /**
     * From the arguments; 0 when reordering, since go(act, orderId) puts neither key and
     * Bundle.getInt defaults to 0.
     */
    private int serviceItemId;
    private int serviceType;
    //再次下单时的原订单ID
    private String orderId;
    //服务时间，默认明天此时
    private Calendar serviceTime = Calendar.getInstance();

    protected TextView timeText;
    protected EditText siteText;
    protected EditText betterSiteText;
    protected EditText phoneText;
    protected EditText contactsText;
    protected EditText remarkText;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_order_fill;
    }

    @Override
    protected void initParams() {
        Bundle args = getArguments();
        serviceItemId = args.getInt("service_item_id");
        serviceType = args.getInt("service_type");
        // Null for a new order, which is how submit tells the two modes apart.
        orderId = args.getString("order_id");
        // Example: opened at 10:30 on the 5th, the default becomes 10:30 on the 6th.
        serviceTime.add(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    public void initView(View view) {
        timeText = (TextView) view.findViewById(R.id.tv_service_time);
        siteText = (EditText) view.findViewById(R.id.et_address);
        betterSiteText = (EditText) view.findViewById(R.id.et_better_address);
        phoneText = (EditText) view.findViewById(R.id.et_phone);
        contactsText = (EditText) view.findViewById(R.id.et_contact);
        remarkText = (EditText) view.findViewById(R.id.et_remark);
        timeText.setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        timeText.setText(CommonUtils.convertDate(serviceTime.getTimeInMillis()));
    }

    @Override
    public void initData() {
        AccessTokenKeeper keeper = AccessTokenKeeper.readAccessToken(getActivity());
        // Without login, the prefill request is never sent from here.
        if (!keeper.isLogin()) {
            AccountLoginFragment.go(getActivity());
            return;
        }
        // 用最近的订单（再次下单时为原订单）填写地址和联系方式
        RequestParams params = new RequestParams();
        params.put("uid", keeper.getOpenId());
        params.put("order_id", orderId);
        // HandlerType.none sends the prefill without the loading display used by the main
        // requests.
        ApiRequest.purchaseAutoFillAlreadyOrder.request(this, params, MyBaseHttpResponseHandler.HandlerType.none);
    }

    /**
     * 地址、电话、联系人必填，只提示第一个空项
     */
    public void submit() {
        AccessTokenKeeper keeper = AccessTokenKeeper.readAccessToken(getActivity());
        // Login is checked again at submit, since the user may come back from the login page
        // without logging in.
        if (!keeper.isLogin()) {
            AccountLoginFragment.go(getActivity());
            return;
        }
        // Address, phone and contact are sent untrimmed; isBlank only decides whether they count
        // as empty.
        String site = siteText.getText().toString();
        String phone = phoneText.getText().toString();
        String contacts = contactsText.getText().toString();
        if (StringUtils.isBlank(site)) {
            AppContext.showToastShort("请输入服务地址");
        } else if (StringUtils.isBlank(phone)) {
            AppContext.showToastShort(R.string.tip_input_phone);
        } else if (StringUtils.isBlank(contacts)) {
            AppContext.showToastShort("请输入联系人");
        } else {
            RequestParams params = new RequestParams();
            params.put("uid", keeper.getOpenId());
            // A reorder sends only order_id, while a new order sends the item id and type instead,
            // never both.
            if (orderId != null) {
                params.put("order_id", orderId);
            } else {
                params.put("service_item_id", serviceItemId);
                params.put("service_type", serviceType);
            }
            // Sent as epoch milliseconds.
            params.put("service_time", serviceTime.getTimeInMillis());
            params.put("address", site);
            params.put("better_address", betterSiteText.getText().toString());
            params.put("tel", phone);
            params.put("person_contact", contacts);
            params.put("remark", remarkText.getText().toString());
            ApiRequest.purchaseOrderAdd.request(this, params);
        }
    }

    /**
     * 下单成功，去支付新订单
     */
    @Override
    public void onRequestResonse(PageBaseBean page) {
        Bundle args = new Bundle();
        // Treats the response as a PurchaseOrderInfoPage; the pay page receives only the new order
        // id.
        args.putString("order_id", ((PurchaseOrderInfoPage) page).getOrder().getOrderId());
        MyPageHelper.purchaseOrderPay.showMyPage(getActivity(), args);
        // Finishing removes the form, so going back from payment does not return here.
        caller.finish();
    }

    private void chooseDate() {
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The month is zero-based as the picker gives it, matching Calendar.MONTH.
                serviceTime.set(year, month, day);
                timeText.setText(CommonUtils.convertDate(serviceTime.getTimeInMillis()));
            }
        }, serviceTime.get(Calendar.YEAR), serviceTime.get(Calendar.MONTH), serviceTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    public EditText getOrderSite() {
        return siteText;
    }

    public EditText getOrderBetterSite() {
        return betterSiteText;
    }

    public EditText getOrderPhone() {
        return phoneText;
    }

    public EditText getOrderContacts() {
        return contactsText;
    }

    /**
     * New order: the item name becomes the page title through display_title.
     */
    public static void go(Activity act, int serviceItemId, int serviceType, String serviceItemName) {
        Bundle args = new Bundle();
        args.putInt("service_item_id", serviceItemId);
        args.putInt("service_type", serviceType);
        MyPageHelper.purchaseOrderFill.showMyPage(act, args, serviceItemName);
    }

    /**
     * 再次下单：服务项目和地址都取自原订单
     */
    public static void go(Activity act, String orderId) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        MyPageHelper.purchaseOrderFill.showMyPage(act, args);
    }

    @Override
    public void onClick(View v) {
        // Only the time row and the submit button are registered, so other ids never reach here.
        if (v.getId() == R.id.tv_service_time) {
            chooseDate();
        } else if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }
}
