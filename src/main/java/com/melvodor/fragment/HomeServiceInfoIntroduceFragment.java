/*
 * Shows one text field of the service detail that HomeServiceInfoFragment loads; it finds that
 * fragment in the same FragmentManager under R.id.content. The text appears in initView if the
 * detail has already arrived, or when showText is called again later. Subclasses choose the field
 * through pickText.
 */
package com.melvodor.fragment;

import android.view.View;
import android.widget.TextView;

import com.melvodor.base.BaseProgressFragment;
import com.melvodor.control.R;
import com.melvodor.http.bean.page.HomeRoomServiceItemPage;

/**
 * 服务详情的介绍标签页；内容来自同一界面上的 HomeServiceInfoFragment
 */
public class HomeServiceInfoIntroduceFragment extends BaseProgressFragment {

    protected TextView contentText;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_home_service_info_text;
    }

    @Override
    public void initView(View view) {
        contentText = (TextView) view.findViewById(R.id.tv_content);
        // 上滑隐藏轮播图，下滑显示
        getInfoFragment().setScrollTouchEvent(view);
        showText();
    }

    /**
     * 详情已返回时显示文字，否则等详情返回时再调用
     */
    public void showText() {
        HomeRoomServiceItemPage page = getInfoFragment().getItemPage();
        // contentText is null before initView and page is null before the detail arrives; either
        // case leaves the text unchanged.
        if (contentText != null && page != null) {
            contentText.setText(pickText(page));
        }
    }

    protected String pickText(HomeRoomServiceItemPage page) {
        return page.getIntroduce();
    }

    /**
     * 标签页与详情页同在界面的 FragmentManager 中
     */
    protected HomeServiceInfoFragment getInfoFragment() {
        return (HomeServiceInfoFragment) getFragmentManager().findFragmentById(R.id.content);
    }
}
