/*
 * Robolectric tests for the guide edition's tabbed shell: its three tabs, how the toolbar changes
 * per tab, and where the toolbar's actions lead. They cover the cases of being logged out, logged
 * in without a course, and logged in with a saved course. setUp restarts StandInServer and
 * tearDown stops it. Results are checked through the tab widget texts, the toolbar's navigation
 * icon and menu item visibility, toasts, and the next started Intent.
 */
package com.melvodor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.common.PerferencesHelper;
import com.melvodor.control.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the guide edition's shell. */
@RunWith(RobolectricTestRunner.class)
public class ZhinanShellTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    /**
     * Clicks every ImageButton child of the toolbar, not only the first, so the navigation button
     * is reached by its type. Any other ImageButton in the bar is clicked too.
     */
    static void clickNavigation(Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void launcherShowsTabsAndToolbarPerTab() throws Exception {
        MyToolBarActivity act = Pages.launch("Zhinan");
        Toolbar bar = act.getToolBar();
        Menu menu = bar.getMenu();
        // The navigation icon of tab 0 is waited for, not read at once, before the tab checks.
        assertTrue(Loopers.framesUntil(() -> bar.getNavigationIcon() != null, 2000));
        FragmentTabHost host = (FragmentTabHost) act.findViewById(R.id.id_main_tabhost);
        assertEquals("康复指南|课程码|我的|", Pages.texts(host.getTabWidget()));
        assertEquals(0, host.getCurrentTab());
        // Menu items 0 and 1 swap visibility between tab 0 and tab 1, and tab 1 has no navigation
        // icon.
        assertFalse(menu.getItem(0).isVisible());
        assertTrue(menu.getItem(1).isVisible());

        host.setCurrentTab(1);
        assertNull(bar.getNavigationIcon());
        assertTrue(menu.getItem(0).isVisible());
        assertFalse(menu.getItem(1).isVisible());

        // logged out: every menu action asks for a login
        shadowOf(act).clickMenuItem(R.id.id_menu_home_right);
        assertEquals("accountLogin", shadowOf(act).getNextStartedActivity().getStringExtra("page"));

        host.setCurrentTab(0);
        clickNavigation(bar);
        // On tab 0 the navigation button needs a saved course. Without one it only shows the
        // 请先添加课程 toast.
        assertEquals("请先添加课程", ShadowToast.getTextOfLatestToast());

        Pages.login("u10002");
        // This saved course has only an education_info name, and it is enough for the navigation
        // click to open the record list in choose mode (isChoose 1).
        // recordChoiceOpensQuestionWithItsId covers that page.
        PerferencesHelper.getInstance().save("KEY_CURRENT_COURSE" + "u10002", "{\"education_info\":{\"name\":\"骨科术后康复\"}}");
        clickNavigation(bar);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals("accountDangan", next.getStringExtra("page"));
        assertEquals(1, next.getBundleExtra("BUNDLE_KEY_ARGS").getInt("isChoose"));
    }

    @Test
    public void codeTabShowsTheUsersCourseCode() throws Exception {
        Pages.login("u10001");
        MyToolBarActivity act = Pages.launch("Zhinan");
        ((FragmentTabHost) act.findViewById(R.id.id_main_tabhost)).setCurrentTab(1);
        // findViewById gives null until the code tab's view exists, so the condition checks for
        // null before reading the text.
        assertTrue(Loopers.idleUntil(() -> act.findViewById(R.id.tv_code) != null
                && "A1001".equals(((TextView) act.findViewById(R.id.tv_code)).getText().toString()), 3000));
        View qr = act.findViewById(R.id.iv_code);
        assertNotNull(((ImageView) qr).getDrawable());
        // The course name is looked for among all texts under the root view, not in one known
        // view.
        assertTrue(Pages.texts(qr.getRootView()).contains("心内科术后康复"));
    }

    @Test
    public void codeTabWithoutCourseShowsTheRefusal() throws Exception {
        Pages.login("u10002");
        Bundle args = new Bundle();
        args.putInt("tab_index", 1);
        MyToolBarActivity act = Pages.open("zhinanMain", args);
        assertTrue(Loopers.idleUntil(() -> Pages.texts(act.getWindow().getDecorView()).contains("尚未添加课程"), 3000));
        // 直接打开课程码页：延后的标题设置按课程码页来
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After the delayed work has run, the toolbar must match the code tab as in
        // launcherShowsTabsAndToolbarPerTab: no navigation icon and menu item 0 visible.
        assertNull(act.getToolBar().getNavigationIcon());
        assertTrue(act.getToolBar().getMenu().getItem(0).isVisible());
    }
}
