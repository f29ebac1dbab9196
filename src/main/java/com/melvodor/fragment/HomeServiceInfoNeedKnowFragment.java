/*
 * Shows the booking notice field of the service detail instead of the introduction, reusing all of
 * the parent's display logic.
 */
package com.melvodor.fragment;

import com.melvodor.http.bean.page.HomeRoomServiceItemPage;

/**
 * 服务详情的预约须知标签页
 */
public class HomeServiceInfoNeedKnowFragment extends HomeServiceInfoIntroduceFragment {

    @Override
    protected String pickText(HomeRoomServiceItemPage page) {
        return page.getNeedKnow();
    }
}
