/*
 * Shows the comment tab inside the service detail screen and takes no arguments of its own. For
 * every page request to homeRoomServiceComment, it reads the service item id from the
 * HomeServiceInfoFragment found in R.id.content. After the base view setup, it hands its list view
 * to that fragment's scroll-touch handling.
 */
package com.melvodor.fragment.list;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.melvodor.adapter.CommentAdapter;
import com.melvodor.base.BaseListFragment;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.control.R;
import com.melvodor.fragment.HomeServiceInfoFragment;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.CommentPage;
import com.melvodor.http.bean.part.Comment;

/**
 * 服务详情的用户评价标签页
 */
public class HomeServiceInfoCommentFragment extends BaseListFragment<Comment, CommentPage> {

    @Override
    protected ListBaseAdapter<Comment> getListAdapter() {
        return new CommentAdapter();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getInfoFragment().setScrollTouchEvent(mListView);
    }

    @Override
    public void sendRequestData() {
        RequestParams params = new RequestParams();
        params.put("service_item_id", getInfoFragment().getServiceItemId());
        params.put("page", mCurrentPage);
        requestList(ApiRequest.homeRoomServiceComment, params);
    }

    /**
     * The parent is looked up again on every call. If R.id.content holds another fragment type the
     * cast throws ClassCastException, and if it is empty callers get null.
     */
    private HomeServiceInfoFragment getInfoFragment() {
        return (HomeServiceInfoFragment) getFragmentManager().findFragmentById(R.id.content);
    }
}
