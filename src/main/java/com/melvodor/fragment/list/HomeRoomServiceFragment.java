/*
 * Lists service items of one type and opens the detail page for a tapped item. The "service_type"
 * argument picks the row adapter: 1 gives NurseListViewAdapter, any other value
 * HealthListViewAdapter. The same value is sent as service_type with each page request to
 * homeRoomServiceList. No uid is sent, unlike the account lists.
 */
package com.melvodor.fragment.list;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.melvodor.adapter.HealthListViewAdapter;
import com.melvodor.adapter.NurseListViewAdapter;
import com.melvodor.base.BaseListFragment;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.fragment.HomeServiceInfoFragment;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.HomeRoomServicePage;
import com.melvodor.http.bean.part.HomeRoomServiceItem;

/**
 * 服务项目列表：service_type 1 为护工，其它为健康服务
 */
public class HomeRoomServiceFragment extends BaseListFragment<HomeRoomServiceItem, HomeRoomServicePage> {

    private int serviceType;

    @Override
    protected void initParams() {
        // A missing argument reads as 0, which falls into the health-adapter branch and is sent to
        // the server as 0.
        serviceType = getArguments().getInt("service_type");
    }

    @Override
    protected ListBaseAdapter<HomeRoomServiceItem> getListAdapter() {
        if (serviceType == 1) {
            return new NurseListViewAdapter(getActivity());
        }
        return new HealthListViewAdapter(getActivity());
    }

    @Override
    public void sendRequestData() {
        RequestParams params = new RequestParams();
        params.put("service_type", serviceType);
        params.put("page", mCurrentPage);
        requestList(ApiRequest.homeRoomServiceList, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeRoomServiceItem item = mAdapter.getItem(position);
        if (item != null) {
            // The detail page gets the item's own service type, not this fragment's argument,
            // together with its id and name.
            HomeServiceInfoFragment.go(getActivity(), item.getServiceItemId(), item.getServiceType(), item.getName());
        }
    }
}
