/*
 * Lists the signed-in user's orders; loading is driven by onResume rather than initData. If the
 * user is not logged in, sendRequestData empties the adapter and sets an error state instead of
 * calling the server. OrderAdapter receives this fragment. The public currentItem accessors and
 * notifyDataSetChanged let code holding the fragment store an order and redraw the rows.
 */
package com.melvodor.fragment.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.melvodor.adapter.OrderAdapter;
import com.melvodor.base.BaseListFragment;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.MyPageHelper;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.PurchaseOrderPage;
import com.melvodor.http.bean.part.PurchaseOrder;

/**
 * 我的订单
 */
public class PurchaseOrderFragment extends BaseListFragment<PurchaseOrder, PurchaseOrderPage> {

    //按钮操作中的订单
    private PurchaseOrder currentItem;

    @Override
    protected ListBaseAdapter<PurchaseOrder> getListAdapter() {
        return new OrderAdapter(this);
    }

    @Override
    public void initData() {
        // 在 onResume 中加载，从支付、评价等页面回来时也刷新
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh() runs on every resume, including the first one, so the list loads once per
        // showing.
        refresh();
    }

    @Override
    public void sendRequestData() {
        AccessTokenKeeper keeper = AccessTokenKeeper.readAccessToken(getActivity());
        if (!keeper.isLogin()) {
            // 未登录没有订单
            mAdapter.clear();
            setErrorType(3);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", keeper.getOpenId());
        params.put("page", mCurrentPage);
        requestList(ApiRequest.purchaseOrderList, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PurchaseOrder item = mAdapter.getItem(position);
        if (item != null) {
            Bundle args = new Bundle();
            // Order details are opened by the order id string alone; the detail page loads the
            // rest itself.
            args.putString("order_id", item.getOrderId());
            MyPageHelper.purchaseOrderInfo.showMyPage(getActivity(), args);
        }
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public PurchaseOrder getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(PurchaseOrder currentItem) {
        this.currentItem = currentItem;
    }
}
