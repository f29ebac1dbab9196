/*
 * Shows the child entries of a course category and lets the user drill down. initParams takes the
 * parent category from the arguments. sendRequestData posts its education_type_id with the uid and
 * page to courseHomeSecond. A tap either reopens this same list with the child as the parent, or
 * turns an article entry into a News and opens it through the static showNews, which
 * ZhinanNewsListFragment also uses.
 */
package com.melvodor.fragment.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.melvodor.adapter.CourseCategorySecondAdapter;
import com.melvodor.base.BaseListFragment;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.MyPageHelper;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.CourseCategoryPage;
import com.melvodor.http.bean.part.CourseCategory;
import com.melvodor.http.bean.part.News;

/**
 * 课程分类的下级列表，参数 "CourseCategory" 为上级分类
 */
public class CourseListFragment extends BaseListFragment<CourseCategory, CourseCategoryPage> {

    private CourseCategory category;

    @Override
    protected void initParams() {
        // sendRequestData dereferences category, so the "CourseCategory" argument must be present;
        // without it the request throws.
        category = (CourseCategory) getArguments().getSerializable("CourseCategory");
    }

    @Override
    protected ListBaseAdapter<CourseCategory> getListAdapter() {
        return new CourseCategorySecondAdapter();
    }

    @Override
    public void sendRequestData() {
        RequestParams params = new RequestParams();
        params.put("uid", AccessTokenKeeper.readAccessToken(getActivity()).getOpenId());
        params.put("education_type_id", category.getEducationTypeId());
        params.put("page", mCurrentPage);
        requestList(ApiRequest.courseHomeSecond, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseCategory course = mAdapter.getItem(position);
        if (course == null) {
            return;
        }
        // 目录打开下一级，文章按资讯详情打开
        if (course.getIsArticle() == 0) {
            Bundle args = new Bundle();
            args.putSerializable("CourseCategory", course);
            args.putString("display_title", course.getName());
            // Opens courseList again with the child as the new parent, so the nesting depth
            // follows the data, one screen per level.
            MyPageHelper.courseList.showMyPage(getActivity(), args);
        } else {
            News news = new News();
            news.setContent(course.getContent());
            news.setDesc(course.getDesc());
            news.setFavorite(course.getFavorite());
            // The category's fields are copied onto a new News. Its type is set to 1, and its
            // educationTypeId is reused as the news id so the detail page can treat the entry as
            // ordinary news.
            news.setType(1);
            news.setName(course.getName());
            news.setNewsId(course.getEducationTypeId());
            news.setUrl(course.getUrl());
            showNews(getActivity(), news);
        }
    }

    /**
     * 打开资讯详情，与课程首页的文章一样使用缓存
     */
    public static void showNews(Activity act, News news) {
        Bundle args = new Bundle();
        args.putString("display_title", news.getName());
        args.putSerializable("NEWS_ENTITY", news);
        args.putString("browser_url", news.getUrl());
        args.putBoolean("use_cache", true);
        MyPageHelper.newsDetail.showMyPage(act, args);
    }
}
