/*
 * Pages through the user's messages. sendRequestData posts the open id and the current page to
 * messageList, and MessageAdapter draws the rows. A tap hands the message and the activity to
 * CommonUtils.HandlerMessage, which decides what happens next.
 */
package com.melvodor.fragment.list;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.melvodor.adapter.MessageAdapter;
import com.melvodor.base.BaseListFragment;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.MessagePage;
import com.melvodor.http.bean.part.Message;
import com.melvodor.util.CommonUtils;

/**
 * 消息中心
 */
public class AccountMessageListFragment extends BaseListFragment<Message, MessagePage> {

    @Override
    protected ListBaseAdapter<Message> getListAdapter() {
        return new MessageAdapter();
    }

    @Override
    public void sendRequestData() {
        RequestParams params = new RequestParams();
        params.put("uid", AccessTokenKeeper.readAccessToken(getActivity()).getOpenId());
        params.put("page", mCurrentPage);
        requestList(ApiRequest.messageList, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position that resolves to no item is ignored rather than passed on.
        Message msg = mAdapter.getItem(position);
        if (msg != null) {
            CommonUtils.HandlerMessage(getActivity(), msg);
        }
    }
}
