/*
 * Lists every page hosted inside MyToolBarActivity, pairing a toolbar title with the fragment
 * class to show. Every showMyPage overload and showWebView end in getIntent, which puts the
 * constant's name under "page" and the argument bundle under "BUNDLE_KEY_ARGS". The titled
 * overload and showWebView add "display_title" and "browser_url" to that bundle first. Several
 * constants share a fragment class, so the receiving fragment can tell them apart only by the
 * "page" extra.
 */
package com.melvodor.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.control.R;
import com.melvodor.fragment.*;
import com.melvodor.fragment.list.*;
import com.melvodor.fragment.zhinan.*;

/**
 * 页面列表：每个页面在 MyToolBarActivity 中显示
 */
public enum MyPageHelper {
    main("", MainFragment.class),
    zhinanMain("", ZhinanMainFragment.class),
    accountLogin("登录", AccountLoginFragment.class),
    accountUpdate("个人资料", AccountUpdateFragment.class),
    accountUpdateNickName("修改昵称", AccountUpdateNickNameFragment.class),
    accountMessageList("消息中心", AccountMessageListFragment.class),
    accountTicket("优惠券", AccountTicketFragment.class),
    accountDangan("我的病历", AccountDanganFragment.class),
    /**
     * Opens the web view fragment; getIntent supplies its URL from a string resource, so callers
     * need not pass browser_url.
     */
    accountNurseJoinReady("护工加盟", SingleWebViewFragment.class),
    homePrivateCustom("私人定制", HomePrivateCustomFragment.class),
    /**
     * homeServiceNurse and homeServiceHealth open the same fragment; only the page extra (the
     * constant name) differs.
     */
    homeServiceNurse("护工服务", HomeRoomServiceFragment.class),
    homeServiceHealth("健康服务", HomeRoomServiceFragment.class),
    homeServiceInfo("服务详情", HomeServiceInfoFragment.class),
    purchaseOrderFill("填写订单", PurchaseOrderFillFragment.class),
    purchaseOrderInfo("订单详情", PurchaseOrderInfoFragment.class),
    purchaseOrderPay("订单支付", PurchaseOrderPayFragment.class),
    purchaseOrderComment("订单评价", PurchaseOrderCommentFragment.class),
    /**
     * Both payment result pages share one fragment, which compares the page extra with
     * purchasePaySuccess.name() to choose its message.
     */
    purchasePaySuccess("支付成功", PurchaseOrderPayResultFragment.class),
    purchasePayFails("支付失败", PurchaseOrderPayResultFragment.class),
    questionAdd("提问", ZhinanQuestionAddFragment.class),
    questionDetail("问题详情", QuestionDetailFragment.class),
    courseAdd("添加课程", CourseAddFragment.class),
    courseList("课程", CourseListFragment.class),
    newsDetail("详情", ZhinanNewsDetailFragment.class),
    webView("", SingleWebViewFragment.class);

    private String title;
    private Class<? extends BaseProgressFragment> frag;

    MyPageHelper(String title, Class<? extends BaseProgressFragment> frag) {
        this.title = title;
        this.frag = frag;
    }

    public String getTitle() {
        return title;
    }

    public Class<? extends BaseProgressFragment> getFrag() {
        return frag;
    }

    public void showMyPage(Activity act) {
        showMyPage(act, null);
    }

    /**
     * Starts the page without expecting a result; a null bundle is replaced with an empty one in
     * getIntent.
     */
    public void showMyPage(Activity act, Bundle args) {
        act.startActivity(getIntent(act, args));
    }

    /**
     * For pages whose outcome the caller needs, e.g. login opened with request code 1001 by
     * AccountLoginFragment.go.
     */
    public void showMyPage(Activity act, Bundle args, int requestCode) {
        act.startActivityForResult(getIntent(act, args), requestCode);
    }

    /**
     * Creates the bundle if absent so the title can always be stored; a bundle passed in by the
     * caller is changed in place.
     */
    public void showMyPage(Activity act, Bundle args, String title) {
        if (args == null) {
            args = new Bundle();
        }
        args.putString("display_title", title);
        showMyPage(act, args);
    }

    /**
     * Opens the generic webView page; URL and title travel in one new bundle.
     */
    public void showWebView(Activity act, String url, String title) {
        Bundle args = new Bundle();
        args.putString("browser_url", url);
        showMyPage(act, args, title);
    }

    private Intent getIntent(Activity act, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        // 护工加盟页的地址来自设置
        if (this == accountNurseJoinReady) {
            // Overwrites any browser_url the caller supplied for this page.
            args.putString("browser_url", act.getString(R.string.nurse_join_url));
        }
        Intent intent = new Intent(act, MyToolBarActivity.class);
        // The constant name, not its ordinal, identifies the page, so renaming a constant changes
        // what receivers compare against, e.g. the "purchasePaySuccess" check on the pay result
        // page.
        intent.putExtra("page", name());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        return intent;
    }
}
