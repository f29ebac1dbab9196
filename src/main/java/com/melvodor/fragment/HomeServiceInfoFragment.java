/*
 * Shows one service item's detail page: an image slider plus tabs for introduction, comments and
 * need-to-know, and an order button. go packs the item id, name and type into a Bundle under fixed
 * keys; initParams reads the same keys back, so both must change together. initView builds the
 * slider and one tab per InfoTabEnum constant. initData requests the item details by id, and the
 * fetched page is stored through setItemPage. A gesture detector created in initView can be
 * attached to any scrolling view with setScrollTouchEvent, to hide or show the slider by drag
 * direction.
 */
package com.melvodor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.loopj.android.http.RequestParams;
import com.offroader.utils.ResUtil;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AppContext;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.fragment.list.HomeServiceInfoCommentFragment;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.HomeRoomServiceItemPage;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

public class HomeServiceInfoFragment extends BaseProgressFragment {

    /**
     * values() returns the constants in declaration order, which sets the tab order and the child
     * index used in initView.
     */
    private InfoTabEnum[] tabs = InfoTabEnum.values();
    private int serviceItemId;
    /**
     * Passed through unchanged to the order screen in goToOrder.
     */
    private int serviceType;//订单类型
    private String serviceItemName;
    private HomeRoomServiceItemPage itemPage;

    protected SliderLayout slider;
    protected FragmentTabHost tabHost;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_home_service_info;
    }

    @Override
    protected void initParams() {
        //保存数据
        Bundle data = this.getArguments();
        // Assumes the arguments Bundle built by go. getInt returns 0 for a missing id or type.
        this.serviceItemId = data.getInt("service_item_id");
        this.serviceItemName = data.getString("service_item_name");
        this.serviceType = data.getInt("service_type");
    }

    @Override
    public void initView(View view) {
        slider = (SliderLayout) view.findViewById(R.id.id_main_home_service_item_info_slider);
        tabHost = (FragmentTabHost) view.findViewById(R.id.id_main_home_service_item_info_tabhost);
        view.findViewById(R.id.id_main_home_service_item_info_order_btn)
                .setOnClickListener(this);
        //设置图片播放器
        final GestureListener gListener = new GestureListener(this.getActivity(), slider);
        // The detector is built here, so setScrollTouchEvent needs initView to have run before the
        // first touch reaches its listener.
        gestureDetector = new GestureDetector(gListener);
        SliderLayout.Transformer transformer = SliderLayout.Transformer.Default;
        slider.setPresetTransformer(transformer);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        //设置TAB
        tabHost.setup(this.getActivity(),
                this.getActivity().getSupportFragmentManager(),
                R.id.id_main_home_service_item_info_content);
        // Tabs are added in order, so getChildAt(i) is the indicator view of tab i and gets the
        // white background.
        for (int i = 0; i < tabs.length; i++) {
            InfoTabEnum tab = tabs[i];
            String tabName = tab.getName();
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabName)
                    .setIndicator(getTabItemView(tab));
            // No arguments Bundle is passed to the tab fragments.
            tabHost.addTab(tabSpec, tab.getFrag(), null);
            tabHost.getTabWidget().getChildAt(i)
                    //切换背景色
                    .setBackgroundResource(R.color.cl_white);
        }
    }

    @Override
    public void initData() {
        initRequest(MyBaseHttpResponseHandler.HandlerType.loading);
    }

    @Override
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType handlerType) {
        // Only the item id is sent; the item name and type come from the Bundle, not from the
        // server.
        RequestParams params = new RequestParams();
        params.put("service_item_id", this.serviceItemId);
        ApiRequest.homeRoomServiceInfo.request(this, params, handlerType);
    }

    public void goToOrder() {
        // Hands the order screen the same id, type and name this page was opened with.
        PurchaseOrderFillFragment.go(getActivity(),
                this.serviceItemId,
                this.serviceType,
                this.serviceItemName);
    }

    /**
     * 获取TAB
     */
    private View getTabItemView(InfoTabEnum tab) {
        View view = ResUtil.getInflateView(this.getActivity(),
                R.layout.tab_home_service_info_item_view);
        TextView tabItemText = (TextView) view.findViewById(R.id.id_main_home_service_item_info_tab_text);
        String tabName = tab.getName();
        tabItemText.setText(tabName);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The slider cycles here regardless of how many images it holds.
        if (slider != null) {
            slider.startAutoCycle();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (slider != null) {
            slider.stopAutoCycle();
        }
    }

    /**
     * 获取SLIDER
     */
    public SliderLayout getSlider() {
        return slider;
    }

    /**
     * 获取TabHost
     */
    public FragmentTabHost getTabHost() {
        return tabHost;
    }

    public void setItemPage(HomeRoomServiceItemPage itemPage) {
        this.itemPage = itemPage;
    }

    public HomeRoomServiceItemPage getItemPage() {
        return this.itemPage;
    }

    /**
     * 获取服务项ID
     */
    public int getServiceItemId() {
        return serviceItemId;
    }

    /**
     * Hides the slider when the finger has moved up from where it went down, and shows it again on
     * a move down. Raw screen coordinates are used, so scrolling of the view itself does not
     * change the difference.
     */
    private static final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private Activity act;
        private View view;

        public GestureListener(Activity act, View view) {
            this.act = act;
            this.view = view;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: down at rawY 500, now at 420, so ey = -80 and a visible slider is hidden.
            // Moving back to 530 gives ey = 30 and shows it again.
            float ey = e2.getRawY() - e1.getRawY();
            // The visibility checks keep repeated onScroll calls during one drag from setting the
            // same state over and over.
            if (ey < 0
                    && view != null
                    && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            } else if (ey > 0
                    && view != null
                    && view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
            // The base class returns false, so the detector never claims the scroll.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private GestureDetector gestureDetector;

    public void setScrollTouchEvent(View view) {
        // Returning false leaves the touch unconsumed, so the view keeps scrolling normally while
        // the detector only watches the events.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Opens this page with the item name as the page title. The keys written here are the ones
     * initParams reads.
     */
    public static void go(final Activity act, int serviceItemId,
                          int serviceType,
                          String serviceItemName) {
        Bundle extra = new Bundle();
        extra.putInt("service_item_id", serviceItemId);
        extra.putString("service_item_name", serviceItemName);
        extra.putInt("service_type", serviceType);
        //跳转
        MyPageHelper.homeServiceInfo
                .showMyPage(act, extra, serviceItemName);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_main_home_service_item_info_order_btn) {
            //订单
            goToOrder();
        }
    }

    public enum InfoTabEnum {
        /**
         * Each tab label is read from resources when the enum class first loads. After that the
         * labels stay fixed for the life of the process, so AppContext must already be set up by
         * then.
         */
        introduce(AppContext.getInstance().
                getString(R.string.str_main_home_service_item_info_introduce), HomeServiceInfoIntroduceFragment.class),
        comment(AppContext.getInstance().
                getString(R.string.str_main_home_service_item_info_comment), HomeServiceInfoCommentFragment.class),
        needKnow(AppContext.getInstance().
                getString(R.string.str_main_home_service_item_info_need_know), HomeServiceInfoNeedKnowFragment.class);

        private String name;
        /**
         * FragmentTabHost creates an instance of this class when the tab is first shown.
         */
        private Class<? extends Fragment> frag;

        InfoTabEnum(String name,
                    Class<? extends Fragment> frag) {
            this.name = name;
            this.frag = frag;
        }

        public String getName() {
            return this.name;
        }

        public Class<? extends Fragment> getFrag() {
            return this.frag;
        }
    }
}
