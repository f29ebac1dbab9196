/*
 * Launches each edition through its launcher alias against a restarted server. It checks which
 * main fragment fills the content area and which tab is current, and returns that tab's fragment.
 */
package com.melvodor;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.control.R;
import com.melvodor.fragment.HomeFragment;
import com.melvodor.fragment.MainFragment;
import com.melvodor.fragment.zhinan.ZhinanHomeFragment;
import com.melvodor.fragment.zhinan.ZhinanMainFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
/** Starts each edition from its launcher entry against the stand-in server and prints what its first screen shows. */
public class StartTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    private static Fragment homeTab(MyToolBarActivity act, Class<?> page, String home) throws Exception {
        // A condition that never holds runs frames for the whole 1000 limit, letting the first
        // screen settle; its texts are then printed.
        Loopers.framesUntil(() -> false, 1000);
        System.out.println(page.getSimpleName() + ": " + Pages.texts(act.getWindow().getDecorView()));
        Fragment main = act.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(page, main.getClass());
        assertEquals(home, ((FragmentTabHost) act.findViewById(R.id.id_main_tabhost)).getCurrentTabTag());
        // The home fragment is a child of the main fragment, found by its tab tag.
        return main.getChildFragmentManager().findFragmentByTag(home);
    }

    @Test
    public void eachEditionStartsOnItsHomeTab() throws Exception {
        // Main must open MainFragment on 首页, and Zhinan must open ZhinanMainFragment on 康复指南.
        assertTrue(homeTab(Pages.launch("Main"), MainFragment.class, "首页") instanceof HomeFragment);
        assertTrue(homeTab(Pages.launch("Zhinan"), ZhinanMainFragment.class, "康复指南") instanceof ZhinanHomeFragment);
    }
}
