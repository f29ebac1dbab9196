/*
 * Pages through news for the signed-in user, posting the uid and page to newsList and drawing rows
 * with NewsAdapter. A tap opens the article through CourseListFragment.showNews, so news gets the
 * same detail page and cache-first loading as course articles.
 */
package com.melvodor.fragment.list;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.melvodor.adapter.NewsAdapter;
import com.melvodor.base.BaseListFragment;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.NewsPage;
import com.melvodor.http.bean.part.News;

/**
 * 指南首页第三个页签：当前课程科室的资讯
 */
public class ZhinanNewsListFragment extends BaseListFragment<News, NewsPage> {

    @Override
    protected ListBaseAdapter<News> getListAdapter() {
        return new NewsAdapter();
    }

    @Override
    public void sendRequestData() {
        RequestParams params = new RequestParams();
        params.put("uid", AccessTokenKeeper.readAccessToken(getActivity()).getOpenId());
        params.put("page", mCurrentPage);
        requestList(ApiRequest.newsList, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        News news = mAdapter.getItem(position);
        if (news != null) {
            // A position that resolves to no item is ignored.
            CourseListFragment.showNews(getActivity(), news);
        }
    }
}
