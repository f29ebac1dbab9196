/*
 * Lists the signed-in user's records page by page and, in choose mode, hands the tapped record to
 * the question form. initParams reads the mode. sendRequestData posts the uid and the current page
 * to recordList. The anonymous adapter draws each Record as its name over its formatted time.
 * onItemClick does nothing unless choose mode is on.
 */
package com.melvodor.fragment.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.melvodor.base.BaseListFragment;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.RecordPage;
import com.melvodor.http.bean.part.Record;
import com.melvodor.util.CommonUtils;

/**
 * 我的病历；isChoose=1 时选中一份病历去提问
 */
public class AccountDanganFragment extends BaseListFragment<Record, RecordPage> {

    private boolean isChoose;

    @Override
    protected void initParams() {
        // Choose mode is on only when the "isChoose" argument equals exactly 1; a missing key
        // reads as 0, so the list is view-only.
        isChoose = getArguments().getInt("isChoose") == 1;
    }

    @Override
    protected ListBaseAdapter<Record> getListAdapter() {
        return new ListBaseAdapter<Record>() {
            @Override
            public View getRealView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is; listview_title_item is inflated only when none
                // is given.
                if (convertView == null) {
                    convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.listview_title_item, parent, false);
                }
                Record item = mDatas.get(position);
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
                ((TextView) convertView.findViewById(R.id.tv_desc)).setText(CommonUtils.convertDate(Long.parseLong(item.getTime())));
                return convertView;
            }
        };
    }

    @Override
    public void sendRequestData() {
        RequestParams params = new RequestParams();
        // The uid sent is the open id from the stored access token.
        params.put("uid", AccessTokenKeeper.readAccessToken(getActivity()).getOpenId());
        params.put("page", mCurrentPage);
        requestList(ApiRequest.recordList, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Record record = mAdapter.getItem(position);
        if (isChoose && record != null) {
            Bundle args = new Bundle();
            args.putInt("recordId", record.getRecordId());
            // Only the record id is passed to the question form. The caller activity is then
            // finished, so the picker leaves the back stack.
            MyPageHelper.questionAdd.showMyPage(caller, args);
            caller.finish();
        }
    }
}
