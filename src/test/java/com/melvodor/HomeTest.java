/*
 * Robolectric tests of Main's home tab: slides, service rows, shortcuts and a message bar filled
 * from the server's home data, and the page each of them opens. The static helpers home, slide and
 * opened are shared with BookingTest. opened consumes the next started intent, checks its page
 * extra and returns its BUNDLE_KEY_ARGS. The message bar depends on login: the first test logs in
 * first, while the second starts logged out.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.control.R;
import com.melvodor.fragment.HomeFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: the home tab shows the stand-in's home data and every action on it opens its page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    static MyToolBarActivity home() throws Exception {
        MyToolBarActivity act = Pages.launch("Main");
        ListView services = act.findViewById(R.id.id_service_listview);
        // The service list gets its adapter only after the home data loads, so a non-null adapter
        // marks the tab as ready.
        assertTrue(Loopers.idleUntil(() -> services.getAdapter() != null, 5000));
        return act;
    }

    static BaseSliderView slide(MyToolBarActivity act, int i) {
        SliderLayout slider = act.findViewById(R.id.id_main_image_slider);
        // Jumps without animation so getCurrentSlider returns slide i straight away.
        slider.setCurrentPosition(i, false);
        return slider.getCurrentSlider();
    }

    static Bundle opened(Activity act, String page) {
        Intent next = shadowOf(act).getNextStartedActivity();
        // getNextStartedActivity returns null when nothing was started, so a missing start fails
        // with a NullPointerException rather than an assertion message.
        assertEquals(page, next.getStringExtra("page"));
        return next.getBundleExtra("BUNDLE_KEY_ARGS");
    }

    @Test
    public void showsSlidesServicesShortcutsAndFirstMessage() throws Exception {
        Pages.login("u10001");
        MyToolBarActivity act = home();
        String texts = Pages.texts(act.findViewById(R.id.content));
        // The message bar's text comes before the four shortcut labels in the content text.
        assertTrue(texts, texts.startsWith("您的提问有了新回答|在线定制|企业订制|护工服务|健康服务|我要提问|"));
        assertEquals(3, ((ListView) act.findViewById(R.id.id_service_listview)).getAdapter().getCount());
        // The eight slides in order; the second test uses the same indexes.
        String[] titles = {"欢迎使用", "健康资讯", "护工招募", "私人定制", "专业护工", "企业服务", "分享给好友", "分享到朋友圈"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], slide(act, i).getDescription());
        }
        assertEquals("http://127.0.0.1:8089/files/nurse.png", slide(act, 4).getUrl());
        SliderLayout slider = act.findViewById(R.id.id_main_image_slider);
        // Waits up to 5000 ms for the current slide's ImageView to receive a drawable from its
        // URL.
        assertTrue(Loopers.framesUntil(() -> ((ImageView) slider.findViewById(
                com.daimajia.slider.library.R.id.daimajia_slider_image)).getDrawable() != null, 5000));

        // 滚动一步后切到问答再回首页：重新加载从第一条消息开始
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        FragmentTabHost tabs = act.findViewById(R.id.id_main_tabhost);
        // Switching to tab 1 and back triggers the reload.
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        assertTrue(Loopers.idleUntil(() -> Pages.texts(act.findViewById(R.id.content)).startsWith("您的提问有了新回答|"), 5000));

        // 退出登录后重新加载没有消息：消息栏隐藏，滚动停下
        AccessTokenKeeper.clear(act);
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        // With no messages for a logged-out user, the bar is hidden.
        assertTrue(Loopers.idleUntil(() -> act.findViewById(R.id.ll_news).getVisibility() == View.GONE, 5000));
        // Advances the looper 10 s after the bar is hidden, running any scroll steps still posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void servicesShortcutsNewsAndSlidesOpenTheirPages() throws Exception {
        MyToolBarActivity act = home();
        // Logged out, there are no messages, so the bar is hidden from the start.
        assertEquals(View.GONE, act.findViewById(R.id.ll_news).getVisibility());
        ListView services = act.findViewById(R.id.id_service_listview);
        // The list is clicked by position with a null view; position 0 opens the nurse list with
        // service_type 1.
        services.performItemClick(null, 0, 0);
        assertEquals(1, opened(act, "homeServiceNurse").getInt("service_type"));
        services.performItemClick(null, 1, 1);
        assertEquals(2, opened(act, "homeServiceHealth").getInt("service_type"));
        services.performItemClick(null, 2, 2);
        // The third service row opens the question page; its arguments are not checked.
        opened(act, "questionAdd");
        act.findViewById(R.id.id_main_content_service_item_private_custom_layout).performClick();
        opened(act, "homePrivateCustom");
        act.findViewById(R.id.id_main_content_service_item_company_order_layout).performClick();
        // The company shortcut reuses the health list page with service_type 4 and a title of its
        // own.
        Bundle company = opened(act, "homeServiceHealth");
        assertEquals(4, company.getInt("service_type"));
        assertEquals("企业定制", company.getString("display_title"));

        // HomeFragment is a child fragment of the fragment in R.id.content. It is looked up so
        // onSliderClick can be called directly.
        HomeFragment home = (HomeFragment) act.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().findFragmentById(R.id.id_main_content);
        home.onSliderClick(slide(act, 0));
        // Slide 0 starts no activity.
        assertNull(shadowOf(act).getNextStartedActivity());
        // Slide 2 needs login: logged out, it opens the login page; after Pages.login it opens the
        // nurse-join page with its browser URL.
        home.onSliderClick(slide(act, 2));
        opened(act, "accountLogin");
        Pages.login("u10001");
        home.onSliderClick(slide(act, 2));
        assertEquals("http://127.0.0.1:8089/nurse_join.html", opened(act, "accountNurseJoinReady").getString("browser_url"));
        home.onSliderClick(slide(act, 3));
        opened(act, "homePrivateCustom");
        home.onSliderClick(slide(act, 4));
        assertEquals(1, opened(act, "homeServiceNurse").getInt("service_type"));
        home.onSliderClick(slide(act, 5));
        assertEquals(4, opened(act, "homeServiceHealth").getInt("service_type"));
        // Slides 6 and 7 both start a share chooser whose wrapped intent's text ends with the
        // nurse-join URL.
        for (int i = 6; i < 8; i++) {
            home.onSliderClick(slide(act, i));
            Intent share = shadowOf(act).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                    .endsWith("http://127.0.0.1:8089/nurse_join.html"));
        }
        home.onSliderClick(slide(act, 1));
        // Slide 1 opens an in-app web page, so the activity itself is taken to check its title and
        // the URL its WebView loaded.
        MyToolBarActivity web = Pages.next(act);
        assertEquals("健康资讯", web.getTitle());
        assertEquals("http://127.0.0.1:8089/article/701",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
