/*
 * Robolectric tests of Main's shell: the four tab labels, and the toolbar's left title and message
 * menu item, which swap visibility with the selected tab. Also covers the rule that back must be
 * pressed twice within two seconds to exit. Each test starts from a restarted StandInServer and an
 * activity launched with Pages.launch.
 */
package com.melvodor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MenuItem;
import android.view.View;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.control.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void mainShowsFourTabsLocationTitleAndMenuOnMyTab() throws Exception {
        MyToolBarActivity act = Pages.launch("Main");
        FragmentTabHost tabs = (FragmentTabHost) act.findViewById(R.id.id_main_tabhost);
        assertEquals("首页|问答|订单|我的|", Pages.texts(tabs.getTabWidget()));
        // The left title starts hidden and is shown later, so frames are run for up to 2000 ms
        // until it is visible; its text then reads 定位失败.
        assertTrue(Loopers.framesUntil(() -> act.getLeftTitle().getVisibility() == View.VISIBLE, 2000));
        // The first toolbar menu item is the message entry; it is hidden on the home tab.
        MenuItem msg = act.getToolBar().getMenu().getItem(0);
        assertEquals("首页", tabs.getCurrentTabTag());
        assertEquals("定位失败", act.getLeftTitle().getText().toString());
        assertFalse(msg.isVisible());

        // The fourth tab shows the message item and hides the location title.
        tabs.getTabWidget().getChildTabViewAt(3).performClick();
        assertTrue(msg.isVisible());
        assertEquals(View.GONE, act.getLeftTitle().getVisibility());
        // The same menu item opens login while logged out and the message list once logged in,
        // with no tab change in between.
        shadowOf(act).clickMenuItem(R.id.id_menu_home_right);
        assertEquals("accountLogin", shadowOf(act).getNextStartedActivity().getStringExtra("page"));
        Pages.login("u10001");
        shadowOf(act).clickMenuItem(R.id.id_menu_home_right);
        assertEquals("accountMessageList", shadowOf(act).getNextStartedActivity().getStringExtra("page"));

        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // Leaving the My tab hides the message item again.
        assertFalse(msg.isVisible());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MyToolBarActivity act = Pages.launch("Main");
        act.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Under Robolectric, SystemClock.sleep advances the simulated clock. 2500 ms is past the
        // two-second window, so this press does not exit.
        SystemClock.sleep(2500);
        act.onBackPressed();
        assertFalse(act.isFinishing());
        // This press comes 1000 ms after the previous one, inside the window, so the activity
        // finishes.
        SystemClock.sleep(1000);
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}
