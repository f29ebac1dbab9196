/*
 * Hosts a tabbed pager with a course tab and a question tab. A third, news tab is added when the
 * server's navigation info has three entries and the logged-in user has a stored current course.
 * Each onResume requests the tab info with uid. onRequestResonse stores the result in AppContext,
 * sets the title from hospital and department names, and reruns initTabs, which rebuilds the tabs
 * from that stored page.
 */
package com.melvodor.fragment.zhinan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.JsonUtils;
import com.offroader.utils.StringUtils;
import com.melvodor.adapter.ViewPageFragmentAdapter;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.PerferencesHelper;
import com.melvodor.control.R;
import com.melvodor.fragment.list.ZhinanNewsListFragment;
import com.melvodor.fragment.list.ZhinanQuestionListFragment;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.page.CourseAddPage;
import com.melvodor.http.bean.page.ZhinanHomePage;
import com.melvodor.http.bean.part.ZhinanTab;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;
import com.melvodor.view.PagerSlidingTabStrip;

public class ZhinanHomeFragment extends BaseProgressFragment {

    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPageFragmentAdapter mTabsAdapter;
    protected ViewPager mViewPager;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_zhinan_home;
    }

    @Override
    public void initView(View view) {
        caller.setTitle(getString(R.string.app_name));
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), mTabStrip, mViewPager);

        // Keeps up to two pages on each side alive, so with three tabs none is destroyed when
        // switching.
        mViewPager.setOffscreenPageLimit(2);

        mTabsAdapter.addTab("课程", "CourseList", ZhinanCourseHomeFragment.class, null);

        Bundle bundle = new Bundle();
        // isMine 0 is passed to the shared question list.
        bundle.putInt("isMine", 0);
        mTabsAdapter.addTab("问答", "QuestionList", ZhinanQuestionListFragment.class, bundle);

        // Uses whatever home page AppContext already holds, so a third tab can appear before the
        // new request returns.
        initTabs();
    }

    private void initTabs() {
        ZhinanHomePage home = AppContext.getZhinanHome();
        if (home != null && home.getNavInfo() != null && home.getNavInfo().size() > 0) {

            AccessTokenKeeper token = AccessTokenKeeper.readAccessToken(getActivity());
            if (token.isLogin()) {
                String courseString = PerferencesHelper.getInstance().read(
                        "KEY_CURRENT_COURSE" + token.getOpenId());

                CourseAddPage courseInfo = null;
                if (StringUtils.isNotBlank(courseString)) {
                    courseInfo = JsonUtils.fromJson(courseString, CourseAddPage.class);
                }

                // Rebuilds only while fewer than three tabs exist, so repeated responses do not
                // add duplicates; all tabs are removed and re-added to keep the order course,
                // question, news.
                if (home.getNavInfo().size() == 3 && courseInfo != null && mTabsAdapter.getCount() < 3) {
                    mTabsAdapter.removeAll();

                    mTabsAdapter.addTab("课程", "CourseList", ZhinanCourseHomeFragment.class, null);
                    Bundle bundle = new Bundle();
                    bundle.putInt("isMine", 0);
                    mTabsAdapter.addTab("问答", "QuestionList", ZhinanQuestionListFragment.class, bundle);
                    // The third tab's title comes from navigation entry index 2.
                    ZhinanTab tab = home.getNavInfo().get(2);
                    mTabsAdapter.addTab(tab.getName(), "NewsList", ZhinanNewsListFragment.class, null);
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initRequest(MyBaseHttpResponseHandler.HandlerType.none);
        // A static flag set elsewhere; it is cleared here and the pager jumps to the question tab
        // at index 1.
        if (ZhinanQuestionAddFragment.isAddQuestion) {
            ZhinanQuestionAddFragment.isAddQuestion = false;
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType type) {
        super.initRequest(type);
        AccessTokenKeeper token = AccessTokenKeeper.readAccessToken(getActivity());
        RequestParams params = new RequestParams();
        params.put("uid", token.getOpenId());

        // Passes this fragment as the callback, so the response arrives in onRequestResonse.
        ApiRequest.zhinanHomeTabs.request(this, params, type);
    }

    @Override
    public void onRequestResonse(PageBaseBean pageBean) {
        ZhinanHomePage home = (ZhinanHomePage) pageBean;

        if (home != null) {
            AppContext.setZhinanHome(home);

            // The title changes only when both hospital and department are present.
            if (home.getDept() != null && home.getHospital() != null) {
                caller.setTitle(home.getHospital().getName() + " " + home.getDept().getName());
            }

            initTabs();
        }

    }

}
