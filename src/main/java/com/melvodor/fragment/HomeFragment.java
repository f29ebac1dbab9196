/*
 * Runs the home screen: a banner slider, a rotating news bar and two service shortcuts, all fed by
 * one home request sent with the stored user id. initView binds the views and registers this
 * fragment as their click listener, initData sends the request, and setSlides and setModel take
 * the fetched slide list and page. The news bar is driven by newsRunnable, which reposts itself on
 * timerHandler every five seconds; it shares currentIndex with setModel and goToMessageDetail. The
 * lifecycle callbacks stop the news timer and the slider's auto-cycle while the screen is not
 * visible, and restart them when it returns.
 */
package com.melvodor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.loopj.android.http.RequestParams;
import com.offroader.share.wxapi.ShareUtils;
import com.offroader.utils.JsonUtils;
import com.offroader.utils.ResUtil;
import com.offroader.utils.StringUtils;
import com.offroader.view.MyListView;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.Constants;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.HomePage;
import com.melvodor.http.bean.part.HomeTopSlide;
import com.melvodor.http.bean.part.Message;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;
import com.melvodor.util.CommonUtils;

import java.util.List;

public class HomeFragment extends BaseProgressFragment
implements BaseSliderView.OnSliderClickListener {

    public static final String SLIDE_KEY = "slide_Key";
    /**
     * Used both as the news rotation interval and as the slider's page duration.
     */
    private static final long MSG_TIMER_PERIOD = 1000 * 5; // 5秒
    /**
     * Posts to the thread that creates the fragment, so newsRunnable runs there and may touch
     * views.
     */
    private Handler timerHandler = new Handler();
    /**
     * Last page passed to setModel; newsRunnable and goToMessageDetail read its message list.
     */
    private HomePage page;
    protected SliderLayout slider;
    protected MyListView listview;
    protected ImageView privateIcon;
    protected TextView privateTitle;
    protected ImageView companyIcon;
    protected TextView companyTitle;
    protected TextView tvNews;
    protected RelativeLayout llNews;
    protected LinearLayout llNewsItem;

    @Override
    public void initView(View view) {
        caller.setTitle(this.getString(R.string.app_name));
        // Cleared so onStart does not start auto-cycling stale slides before setSlides runs again.
        topSlides = null;
        slider = (SliderLayout) view.findViewById(R.id.id_main_image_slider);
        listview = (MyListView) view.findViewById(R.id.id_service_listview);
        privateIcon = (ImageView) view.findViewById(R.id.id_main_content_service_item_private_custom_icon);
        privateTitle = (TextView) view.findViewById(R.id.id_main_content_service_item_private_custom_title);
        companyIcon = (ImageView) view.findViewById(R.id.id_main_content_service_item_company_order_icon);
        companyTitle = (TextView) view.findViewById(R.id.id_main_content_service_item_company_order_title);
        tvNews = (TextView) view.findViewById(R.id.tv_news);
        llNews = (RelativeLayout) view.findViewById(R.id.ll_news);
        llNewsItem = (LinearLayout) view.findViewById(R.id.ll_news_item);
        // All three clickable areas route to onClick below, which dispatches on the view id.
        llNews.setOnClickListener(this);
        view.findViewById(R.id.id_main_content_service_item_private_custom_layout).setOnClickListener(this);
        view.findViewById(R.id.id_main_content_service_item_company_order_layout).setOnClickListener(this);

        // The indicator starts with both colours transparent; setSlides later gives it visible
        // colours once slides exist.
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.getPagerIndicator()
                .setDefaultIndicatorColor(
                        ResUtil.getColor(R.color.transparent),
                        ResUtil.getColor(R.color.transparent)
                );
    }

    /**
     * 停止定时器
     */
    protected void removeTimer() {
        // removeCallbacks drops every pending post of newsRunnable, including the one it reposts
        // for itself.
        if (newsRunnable != null) timerHandler.removeCallbacks(newsRunnable);
    }

    /**
     * 启动定时器
     */
    protected void addTimer() {
        // 启动5秒定时器
        if (newsRunnable != null) timerHandler.postDelayed(newsRunnable, MSG_TIMER_PERIOD);
    }

    /**
     * Index of the next message the ticker will show, so the message on screen is one behind it.
     */
    private int currentIndex = 0;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_home;
    }

    @Override
    public void initData() {
        // initData can be reached when the fragment is no longer attached; without an activity,
        // the request has nowhere to report.
        if (!this.isAdded()) {
            return;
        }
        initRequest(MyBaseHttpResponseHandler.HandlerType.loading);
    }

    @Override
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType handlerType) {
        // The superclass runs its part of the request set-up first; then the home API is called
        // with the user id as "uid".
        super.initRequest(handlerType);
        AccessTokenKeeper accessTokenKeeper = AccessTokenKeeper.readAccessToken(AppContext.getInstance());
        RequestParams params = new RequestParams();
        params.put("uid", accessTokenKeeper.getOpenId());
        ApiRequest.home.request(this, params, handlerType);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer only makes sense when there are messages to rotate; newsRunnable reads page's
        // list without checking it.
        if (page != null &&
            page.getMessageList() != null &&
            page.getMessageList().size() > 0) {
            // Removing before adding keeps a single repost chain. Two chains would each advance
            // currentIndex, so messages would change twice per period.
            removeTimer();
            addTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the news rotation while the fragment is not in the foreground; onResume starts it
        // again.
        removeTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A single slide has nothing to cycle to, so auto-cycle is used only with two or more
        // slides, as in setSlides.
        if (slider != null && topSlides != null && topSlides.size() > 1) {
            slider.startAutoCycle();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (slider != null && topSlides != null && topSlides.size() > 1) {
            slider.stopAutoCycle();
        }
    }

    /**
     * Slides currently shown; onStart and onStop use its size to decide whether the slider should
     * cycle.
     */
    List<HomeTopSlide> topSlides = null;

    /**
     * Rebuilds the slider from scratch on every call. With an empty or null list it only clears
     * the slider and stops cycling, leaving no slides.
     */
    public void setSlides(List<HomeTopSlide> infos) {
        this.topSlides = infos;
        this.slider.removeAllSliders();
        if (topSlides != null && topSlides.size() > 0) {
            // With exactly one slide, cycling is stopped so the single image stays put. With more,
            // it cycles once every five seconds.
            if (topSlides.size() == 1) {
                slider.stopAutoCycle();
            } else {
                slider.startAutoCycle();
                slider.setDuration(MSG_TIMER_PERIOD);
            }
            for (HomeTopSlide slideInfo : topSlides) {
                DefaultSliderView textSliderView = new DefaultSliderView(caller);
                // Each slide view carries its whole HomeTopSlide serialized to JSON under
                // SLIDE_KEY in its Bundle; onSliderClick turns it back into an object. Without the
                // bundle call there would be nowhere to store it.
                textSliderView
                        .description(slideInfo.getTitle())
                        .image(slideInfo.getPic())
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .bundle(new Bundle())
                        .setOnSliderClickListener(this);
                //扩展信息
                textSliderView.getBundle()
                        .putString(SLIDE_KEY,
                                JsonUtils.toJson(slideInfo));
                slider.addSlider(textSliderView);
            }
            // The visible indicator colours are applied one second after the slides are added, on
            // a fresh Handler for this thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slider.getPagerIndicator()
                    .setDefaultIndicatorColor(
                            ResUtil.getColor(R.color.cl_common_text_blue),
                            ResUtil.getColor(R.color.white)
                    );
                }
            }, 1000);
        } else {
            slider.stopAutoCycle();
        }
    }

    /**
     * Acts on the tapped slide's action type. Slides that need login send a logged-out user to the
     * login screen and stop there. Unknown action types fall through every branch and do nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        if (!this.isAdded()) {
            return;
        }
        String slideJson = slider.getBundle().getString(SLIDE_KEY);
        // A slide without stored JSON has no action to run.
        if (StringUtils.isBlank(slideJson)) {
            return;
        }
        HomeTopSlide topSlide = JsonUtils.fromJson(slideJson,
                HomeTopSlide.class);
        //登录件判断
        if (topSlide.isNeedLogin()) {
            // Login state is read fresh from stored tokens on each click, not cached.
            AccessTokenKeeper accessTokenKeeper = AccessTokenKeeper.readAccessToken(AppContext.getInstance());
            if (!accessTokenKeeper.isLogin()) {
                AccountLoginFragment.go(this.getActivity());
                return;
            }
        }
        if (Constants.ActionType.none.getType() == topSlide.getActionType()) {
            //无处理
        } else if (Constants.ActionType.webview.getType() == topSlide.getActionType()) {
            //网页处理
            String title = topSlide.getTitle();
            // The web-view action needs actionTypeParams.webview. The page title is the slide
            // title, not a value from the params.
            String url = topSlide.getActionTypeParams().getWebview().getUrl();
            MyPageHelper.webView.showWebView(this.getActivity(), url, title);
        } else if (Constants.ActionType.nurseJoin.getType() == topSlide.getActionType()) {
            //申请护工
            Bundle extraData = new Bundle();
            MyPageHelper.accountNurseJoinReady.showMyPage(this.getActivity(), extraData);
        } else if (Constants.ActionType.privateCustom.getType() == topSlide.getActionType()) {
            //个人定制
            MyPageHelper.homePrivateCustom.showMyPage(this.getActivity());
        } else if (Constants.ActionType.serviceList.getType() == topSlide.getActionType()) {
            //服务列表项
            int serviceType = topSlide.getActionTypeParams().getServiceList().getType();
            // The service type is passed on in the extras as "service_type" so the target page
            // knows which list to show.
            Bundle extraData = new Bundle();
            extraData.putInt("service_type", serviceType);
            //1: 护工
            //2: 机构服务
            //3: 必备
            //4: 企业
            switch (serviceType) {
                // Type 1 opens the nurse service page, while types 2 and 4 both open the health
                // service page and differ only by the service_type extra. Type 3 and any other
                // value open nothing.
                case 1:
                    //护工
                    MyPageHelper.homeServiceNurse.showMyPage(this.getActivity(), extraData);
                    break;
                case 2:
                    //机构服务
                    MyPageHelper.homeServiceHealth.showMyPage(this.getActivity(), extraData);
                    break;
                case 3:
                    //必备
                    break;
                case 4:
                    //企业
                    MyPageHelper.homeServiceHealth.showMyPage(this.getActivity(), extraData);
                    break;
                default:
                    break;
            }
        } else if (Constants.ActionType.share.getType() == topSlide.getActionType()) {
            // The app id and secret come from string resources and are passed to ShareUtils for
            // both share targets.
            String weichatAppId = AppContext.getInstance().getString(R.string.weichat_app_id);
            String weichatAppSecret = AppContext.getInstance().getString(R.string.weichat_app_secret);
            //分享
            int platform = topSlide.getActionTypeParams().getShare().getPlatform();
            String title = topSlide.getActionTypeParams().getShare().getTitle();
            String content = topSlide.getActionTypeParams().getShare().getContent();
            String imgUrl = topSlide.getActionTypeParams().getShare().getImgUrl();
            String url = topSlide.getActionTypeParams().getShare().getUrl();
            // Only the two listed platform codes share; any other platform value does nothing.
            if (Constants.ShareType.weichat.getPlatform() == platform) {
                //微信
                ShareUtils.shareToWeiChat(this.getActivity(),
                        weichatAppId,
                        weichatAppSecret,
                        title, content, imgUrl, url);
            } else if (Constants.ShareType.weichat_circle.getPlatform() == platform) {
                //微圈
                ShareUtils.shareToWeiChatCircle(this.getActivity(),
                        weichatAppId,
                        weichatAppSecret,
                        title, content, imgUrl, url);
            }
        }
    }

    /**
     * Opens the message now on screen. Since currentIndex is one past it, 1 is subtracted. Example
     * with 3 messages: after a tick shows index 2, currentIndex is 3, so mIndex = 2. Just after
     * setModel it is 1, so mIndex = 0.
     */
    public void goToMessageDetail() {
        if (page.getMessageList().size() > 0) {
            int mIndex = currentIndex > 0 ? currentIndex - 1 : 0;
            Message msg = page.getMessageList().get(mIndex);
            CommonUtils.HandlerMessage(caller, msg);
        }
    }

    public void goToPrivateCustom() {
        MyPageHelper.homePrivateCustom.showMyPage(this.getActivity());
    }

    public void goToCompanyOrder() {
        //企业版
        Bundle extraData = new Bundle();
        // Service type 4 matches case 4 in onSliderClick, which opens the same health service
        // page. This call also passes an explicit title.
        extraData.putInt("service_type", 4);
        String title = ResUtil.getString(R.string.str_main_content_service_item_health_company);
        MyPageHelper.homeServiceHealth.showMyPage(caller, extraData, title);
    }

    public ImageView getPrivateIcon() {
        return privateIcon;
    }

    public TextView getPrivateTitle() {
        return privateTitle;
    }

    public ImageView getCompanyIcon() {
        return companyIcon;
    }

    public TextView getCompanyTitle() {
        return companyTitle;
    }

    public ListView getListView() {
        return listview;
    }

    /**
     * Stores the page and shows its first message, or hides the news bar and stops the ticker when
     * there are none.
     * Advancing currentIndex here makes the first tick show the next message.
     */
    public void setModel(HomePage page) {
        // The page is kept even when it has no messages, so later reads see the current, possibly
        // empty, list.
        this.page = page;
        if (null != page
                && page.getMessageList() != null
                && page.getMessageList().size() > 0) {
            llNews.setVisibility(View.VISIBLE);
            currentIndex = 0;
            // The first message goes straight into the static TextView; the timer then animates in
            // message 1, wrapping to 0 when there is only one.
            tvNews.setText(page.getMessageList().get(currentIndex).getContent());
            currentIndex++;
            // Clears any chain left over from an earlier page before starting one for this page.
            removeTimer();
            addTimer();
        }else{
            // Hiding the bar alone would leave an earlier chain running, so the timer is also
            // removed.
            llNews.setVisibility(View.GONE);
            removeTimer();
        }

    }

    /**
     * 通知更新动画
     */
    Runnable newsRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps back to the first message after the last one. Example: with 3 messages,
            // currentIndex 3 becomes 0. It also catches a list that shrank since the last tick.
            if (currentIndex >= page.getMessageList().size()) {
                currentIndex = 0;
            }
            // A new item view is inflated for every tick. Otherwise the outgoing and incoming
            // texts could not be shown at once during the slide animation.
            final LinearLayout llNewsItemTemp = (LinearLayout) View.inflate(HomeFragment.this.getActivity(),
                    R.layout.listview_home_advert_item, null);
            TextView tvNewsTemp = (TextView) llNewsItemTemp.findViewById(R.id.tv_news);
            tvNewsTemp.setText(page.getMessageList().get(currentIndex).getContent());
            Animation animOut = AnimationUtils.loadAnimation(caller, R.anim.anim_up_out);
            // When the old item has finished sliding out, it is taken out of llNews, so the
            // container holds at most the outgoing and incoming items.
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // llNewsItem still refers to the old item here, because it is reassigned only
                    // after the incoming animation ends.
                    llNews.removeView(llNewsItem);
                }
            });
            Animation animIn = AnimationUtils.loadAnimation(caller, R.anim.anim_up_in);
            // Once the incoming view has finished animating, it becomes llNewsItem, so the next
            // tick animates it out.
            animIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //播放完后添加
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 100 ms after the in-animation ends. If this happens later than
                            // the out-animation's end, the removeView call above still sees the
                            // old item.
                            llNewsItem = llNewsItemTemp;
                        }
                    }, 100);
                }
            });
            // The new item is added before the animations start, so both are on screen while they
            // slide.
            llNews.addView(llNewsItemTemp);
            llNewsItem.startAnimation(animOut);
            llNewsItemTemp.startAnimation(animIn);
            // Leaves currentIndex one past the message just shown, which goToMessageDetail relies
            // on.
            currentIndex++;
            // Reposts itself, so once started the ticker runs until removeTimer is called.
            timerHandler.postDelayed(this, MSG_TIMER_PERIOD);
        }
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The news bar opens the message currently shown; the other two ids open the shortcut
        // pages.
        if (viewId == R.id.ll_news) {
            goToMessageDetail();
        } else if (viewId == R.id.id_main_content_service_item_private_custom_layout) {
            goToPrivateCustom();
        } else if (viewId == R.id.id_main_content_service_item_company_order_layout) {
            goToCompanyOrder();
        }
    }
}
