/*
 * Shows a course home screen: a header grid of top-level course categories and, below it, a paged
 * list of the items in the selected category. sendRequestData calls handlerRequest. It needs a
 * logged-in user with a stored current course; otherwise it shows the no-data layout. With both
 * present it requests the categories, and mFirstHandler fills the grid, then calls requestSecond
 * for the selected category. mSecondHandler passes each page to the base list machinery, while
 * clickPosition, mCurrentPage and mState are shared by grid clicks, scroll paging and both
 * handlers.
 */
package com.melvodor.fragment.zhinan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dtr.zxing.activity.CaptureActivity;
import com.loopj.android.http.RequestParams;
import com.offroader.http.JsonResponseHandler;
import com.offroader.utils.JsonUtils;
import com.offroader.utils.StringUtils;
import com.melvodor.adapter.CourseCategoryFirstAdapter;
import com.melvodor.adapter.CourseCategorySecondAdapter;
import com.melvodor.base.BaseListFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.MyPageHelper;
import com.melvodor.common.PerferencesHelper;
import com.melvodor.control.R;
import com.melvodor.fragment.AccountLoginFragment;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.CourseAddPage;
import com.melvodor.http.bean.page.CourseCategoryPage;
import com.melvodor.http.bean.part.CourseCategory;
import com.melvodor.http.bean.part.News;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程的主界面
 */
public class ZhinanCourseHomeFragment extends BaseListFragment<CourseCategory, CourseCategoryPage> implements
        AbsListView.OnScrollListener {

    /**
     * Prefix returned by getCacheKeyPrefix for the base class's cached list.
     */
    private static final String CACHE_KEY_PREFIX = "melvodor_course_category_list";
    /**
     * Categories from the last non-empty successful response; the grid shows only the first four
     * of them unless isMore is set.
     */
    protected List<CourseCategory> firstList = new ArrayList<CourseCategory>();

    /**
     * Toggled by the "more" view; while false and there are more than four categories, the grid
     * gets subList(0, 4).
     */
    private boolean isMore = false;
    /**
     * Index into firstList of the selected category; reset to 0 when a reload returns fewer
     * entries, e.g. index 5 with 3 categories becomes 0.
     */
    private int clickPosition = 0;
    /**
     * Parsed from preferences in handlerRequest; only its nullness decides whether data is
     * requested.
     */
    private CourseAddPage courseInfo;

    protected GridView gv;
    protected LinearLayout llScanner;
    protected LinearLayout llCode;

    protected View llMore;
    protected RelativeLayout rlNoData;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_course_home;
    }

    @Override
    public void initView(View view) {

        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        llScanner = (LinearLayout) view.findViewById(R.id.ll_scanner);
        llCode = (LinearLayout) view.findViewById(R.id.ll_code);

        View listViewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.listview_course_home_header, null,
                false);
        gv = (GridView) listViewHeader.findViewById(R.id.id_grid_view);
        llMore = listViewHeader.findViewById(R.id.ll_more);

        // The header takes list position 0, which is why onItemClick reads the adapter at position
        // - 1.
        mListView.addHeaderView(listViewHeader);
        super.initView(view);
        // Registered after super.initView so this fragment receives list item clicks.
        mListView.setOnItemClickListener(this);

        llScanner.setOnClickListener(this);
        llCode.setOnClickListener(this);
        llMore.setOnClickListener(this);

    }

    /**
     * Selects a grid category: stores its index, restarts paging at page 1 and requests that
     * category's items; a null item changes only the index and page.
     */
    public void gvClickItem(int currentPosition, CourseCategory item) {
        clickPosition = currentPosition;
        mCurrentPage = 1;
        if (item != null) {
            requestSecond(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录或添加课程后回到本页，重新加载
        if (rlNoData.getVisibility() == View.VISIBLE) {
            refresh();
        }
    }

    @Override
    protected CourseCategorySecondAdapter getListAdapter() {
        return new CourseCategorySecondAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }

    @Override
    protected CourseCategoryPage readList(Serializable seri) {
        return (CourseCategoryPage) seri;
    }

    @Override
    public void sendRequestData() {
        handlerRequest(MyBaseHttpResponseHandler.HandlerType.loading);
    }

    @Override
    protected boolean needAutoRefresh() {
        return true;
    }

    /**
     * 分类
     *
     * @param type
     */
    private void handlerRequest(final MyBaseHttpResponseHandler.HandlerType type) {

        AccessTokenKeeper token = AccessTokenKeeper.readAccessToken(AppContext.getInstance());
        if (token.isLogin()) {

            // The stored course is kept per user, under "KEY_CURRENT_COURSE" followed by the
            // user's openId.
            String courseString = PerferencesHelper.getInstance().read(
                    "KEY_CURRENT_COURSE" + token.getOpenId());
            if (StringUtils.isNotBlank(courseString)) {
                courseInfo = JsonUtils.fromJson(courseString, CourseAddPage.class);
            } else {
                courseInfo = null;
            }

            if (courseInfo == null) {
                // Error type 4 together with the visible no-data layout; onResume refreshes while
                // this layout is visible, so a later login or course add reloads.
                setErrorType(4);
                rlNoData.setVisibility(View.VISIBLE);
            } else {
                rlNoData.setVisibility(View.GONE);
                if (mCurrentPage == 1) {
                    // Error type 2 is set only when loading the first page.
                    setErrorType(2);
                }

                RequestParams params = new RequestParams();
                params.put("uid", token.getOpenId());
                // education_type_id 0 asks for the top-level categories.
                params.put("education_type_id", 0);
                ApiRequest.courseHome.request(params, mFirstHandler);
            }

        } else {
            setErrorType(4);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 第一次网络请求
     */
    protected JsonResponseHandler<CourseCategoryPage> mFirstHandler = new JsonResponseHandler<CourseCategoryPage>() {

        @Override
        public void onSuccess(CourseCategoryPage responseEntity) {
            // Responses that arrive after the fragment is detached are ignored.
            if (isAdded()) {
                if (responseEntity.isSuccess()) {
                    List<CourseCategory> list = responseEntity.getList();
                    if (list != null && !list.isEmpty()) {
                        firstList = list;

                        // The "more" view appears only when there are more than four categories to
                        // reveal.
                        if (firstList.size() <= 4) {
                            llMore.setVisibility(View.GONE);
                        } else {
                            llMore.setVisibility(View.VISIBLE);
                        }

                        if (clickPosition > (firstList.size() - 1)) {
                            clickPosition = 0;
                        }
                        // Marks the selected category before the grid adapter is built from the
                        // list.
                        firstList.get(clickPosition).setStatus(1);
                        // With 7 categories and isMore false the grid gets entries 0–3; with 3
                        // categories it gets all of them.
                        CourseCategoryFirstAdapter adapter = new CourseCategoryFirstAdapter(
                                ZhinanCourseHomeFragment.this, !isMore && firstList.size() > 4 ? firstList.subList(0, 4)
                                : firstList);

                        gv.setAdapter(adapter);
                        // Chains the item request for the selected category, so the list follows
                        // the grid.
                        requestSecond(firstList.get(clickPosition));
                    } else {
                        // An empty category list yields error type 3 and no item request.
                        setErrorType(3);
                    }
                } else {
                    // An unsuccessful response goes through onFailure, giving error type 1.
                    onFailure(responseEntity.getResultMsg(), null);
                }
            }
        }

        @Override
        public void onFailure(String errorName, Throwable throwable) {
            if (isAdded()) {
                setErrorType(1);
            }
        }
    };

    /**
     * 请求二次网络
     *
     * @param item
     */
    private void requestSecond(CourseCategory item) {

        // Sends uid, the category's education type id and mCurrentPage, so the same call serves
        // both the first page and later pages.
        AccessTokenKeeper token = AccessTokenKeeper.readAccessToken(AppContext.getInstance());

        RequestParams params = new RequestParams();
        params.put("uid", token.getOpenId());
        params.put("education_type_id", item.getEducationTypeId());
        params.put("page", mCurrentPage);

        ApiRequest.courseHomeSecond.request(params, mSecondHandler);
    }

    /**
     * 第二次的网络请求
     */
    protected JsonResponseHandler<CourseCategoryPage> mSecondHandler = new JsonResponseHandler<CourseCategoryPage>() {

        @Override
        public void onSuccess(CourseCategoryPage responseEntity) {
            if (isAdded()) {
                // 1: refreshing
                if (mState == 1) {
                    onRefreshNetworkSuccess();
                }
                // Hands the response to the base class's parse step whether or not a refresh was
                // in progress.
                executeParserTask(responseEntity);
            }
        }

        @Override
        public void onFailure(String errorName, Throwable throwable) {
            if (isAdded()) {
                // Reports the error and ends the load so the list leaves its loading state.
                executeOnLoadDataError(null);
                executeOnLoadFinish();
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page when the footer view scrolls into view; it does nothing with an
        // empty adapter, when loading more is off, or while a load or refresh is running.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        if (!isLoadMore()) {
            return;
        }
        // 2: loading more, 1: refreshing
        if (mState == 2 || mState == 1) {
            return;
        }

        boolean scrollEnd = false;
        // getPositionForView can throw; any exception is treated as not yet at the end.
        try {
            if (view.getPositionForView(mAdapter.getFooterView()) <= view.getLastVisiblePosition()) {
                scrollEnd = true;
            }

        } catch (Exception e) {
        }

        if (mState == 0 && scrollEnd) {
            int state = mAdapter.getState();
            // Only adapter states 1 or 5 allow another page; mState is set to 2 before the request
            // so later scroll events return early until the load finishes.
            if (state == 1 || state == 5) {
                mCurrentPage++;
                mState = 2;
                // Requests the next page of the currently selected category.
                requestSecond(firstList.get(clickPosition));
                mAdapter.setFooterViewLoading();
            }
        }
    }

    @Override
    protected void executeOnLoadDataSuccess(List<CourseCategory> data) {
        // A null page is treated as empty so the count arithmetic below still works.
        if (data == null) {
            data = new ArrayList<CourseCategory>();
        }
        mErrorLayout.setErrorType(4);
        // Page 1 replaces the rows rather than appending to them.
        if (mCurrentPage == 1) {
            mAdapter.clear();
        }
        // State 0 if nothing is shown or received, 2 if rows so far plus new rows reach the total,
        // else 1; e.g. 20 loaded + 10 new with a total of 30 gives 2, with a total of 50 gives 1.
        int adapterState = 1;
        if ((mAdapter.getCount() + data.size()) == 0) {
            adapterState = 0;
        } else if ((mAdapter.getDataSize() + data.size()) >= mResult.getTotalCount()) {
            adapterState = 2;
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setState(adapterState);
        mAdapter.addData(data);
        // After adding, a count of exactly 1 in a non-2 state, or 0 in state 2, forces state 0.
        if ((adapterState != 2 && mAdapter.getCount() == 1)
                || (adapterState == 2 && mAdapter.getCount() == 0)) {
            mAdapter.setState(0);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one for the grid header at position 0.
        CourseCategory course = mAdapter.getItem(position - 1);
        if (course != null) {

            // isArticle 0 opens the course list for this category; any other value is shown as a
            // news article built from the category's fields.
            if (course.getIsArticle() == 0) {
                Bundle args = new Bundle();
                args.putSerializable("CourseCategory", course);
                args.putString("display_title", course.getName());
                MyPageHelper.courseList.showMyPage(getActivity(), args);
            } else {
                News news = new News();
                news.setContent(course.getContent());
                news.setDesc(course.getDesc());
                news.setFavorite(course.getFavorite());
                news.setType(1);
                news.setName(course.getName());
                // The category's education type id serves as the news id.
                news.setNewsId(course.getEducationTypeId());
                news.setUrl(course.getUrl());

                Bundle args = new Bundle();
                args.putString("display_title", course.getName());
                args.putSerializable("NEWS_ENTITY", news);
                args.putString("browser_url", news.getUrl());
                // The news entity has type 1, and the detail page receives its URL with caching
                // enabled.
                args.putBoolean("use_cache", true);// 使用缓存
                MyPageHelper.newsDetail.showMyPage(getActivity(), args);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scanner:
                // 扫描二维码和条形码
                AccessTokenKeeper token = AccessTokenKeeper.readAccessToken(getActivity());
                // Scanning needs a login; without one the login page opens instead.
                if (token.isLogin()) {
                    Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
                    startActivity(openCameraIntent);
                } else {
                    AccountLoginFragment.go(getActivity());
                }
                break;
            case R.id.ll_code:
                // 输入课程编号
                AccessTokenKeeper token1 = AccessTokenKeeper.readAccessToken(getActivity());
                if (token1.isLogin()) {
                    MyPageHelper.courseAdd.showMyPage(getActivity());
                } else {
                    AccountLoginFragment.go(getActivity());
                }
                break;
            case R.id.ll_more:
                // Flips between four and all categories, rebuilding the adapter with the same
                // sublist rule as mFirstHandler.
                isMore = !isMore;
                CourseCategoryFirstAdapter adapter = new CourseCategoryFirstAdapter(ZhinanCourseHomeFragment.this,
                        !isMore && firstList.size() > 4 ? firstList.subList(0, 4) : firstList);

                gv.setAdapter(adapter);
                break;
            default:
                break;
        }
    }

}
