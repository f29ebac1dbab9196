/*
 * Robolectric tests for the guide edition's screens: the home page, the course-add page, news
 * detail and the record list opened for choosing, all run against StandInServer. setUp restarts
 * that server and tearDown stops it, so each test sets up its own server. The helpers find views
 * by their visible text. find walks the decor view, rowOf climbs from a match to the row inside a
 * ListView, and tapRow clicks that row through its ListView. The tests switch between the
 * no-course and course states by logging in and saving a course under "KEY_CURRENT_COURSE" plus
 * the user id. They then either wait on the UI or read the next started Intent.
 */
package com.melvodor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.common.AppContext;
import com.melvodor.common.PerferencesHelper;
import com.melvodor.control.R;
import com.shower.framework.base.ui.dialog.CommonDialog;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: the guide edition's content. */
@RunWith(RobolectricTestRunner.class)
// tall enough that a whole first page of a list is laid out
@Config(qualifiers = "h1200dp")
public class ZhinanContentTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    /**
     * The saved JSON holds only a hospital_info name and a department_info name.
     * homeTabsWithAndWithoutCourse expects the title to be these two joined by one space, "市第一人民医院
     * 心内科".
     */
    static void saveCourse(String uid) {
        PerferencesHelper.getInstance().save("KEY_CURRENT_COURSE" + uid,
                "{\"hospital_info\":{\"name\":\"市第一人民医院\"},\"department_info\":{\"name\":\"心内科\"}}");
    }

    static MyToolBarActivity open(String page, Bundle args) throws Exception {
        return Pages.open(page, args);
    }

    static View root(MyToolBarActivity act) {
        return act.getWindow().getDecorView();
    }

    /**
     * The text must match the whole getText() of a shown TextView, so a TextView holding more than
     * this text does not count. The result is whatever Loopers.framesUntil returns for the 3000
     * limit.
     */
    static boolean shows(MyToolBarActivity act, String text) throws Exception {
        return Loopers.framesUntil(() -> find(root(act), text) != null, 3000);
    }

    /**
     * Searches depth-first in child order and returns the first match, or null. A TextView counts
     * only when isShown() is true, so text in a hidden page is skipped; this is what lets
     * courseHomeGridMoreAndSecondLevel assert with assertNull that a row is gone. The instanceof
     * test sits in the loop condition, so a view that is not a ViewGroup ends the loop at once.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    static View rowOf(MyToolBarActivity act, String text) {
        View row = find(root(act), text);
        // The text must be inside a ListView row: if it is not shown, find gives null and this
        // line throws NullPointerException. The loop stops at the view whose parent is the
        // ListView, which is the row itself and not the TextView nested in it.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static void tapRow(MyToolBarActivity act, String text) {
        View row = rowOf(act, text);
        ListView lv = (ListView) row.getParent();
        // Clicks through performItemClick and not through the row's own click, so the ListView's
        // OnItemClickListener runs. The position comes from getPositionForView, which counts
        // header views the same way the ListView numbers its items.
        lv.performItemClick(row, lv.getPositionForView(row), 0);
    }

    @Test
    public void homeTabsWithAndWithoutCourse() throws Exception {
        // Cleared first, so the wait below passes only once this launch has stored a home value,
        // not on a value left over from an earlier test.
        AppContext.setZhinanHome(null);
        MyToolBarActivity act = Pages.launch("Zhinan");
        assertTrue(Loopers.idleUntil(() -> AppContext.getZhinanHome() != null, 3000));
        // Without a course there are two tabs and the fixed title. After login and a saved course
        // a third tab, 科室新闻, is expected and the title becomes the hospital and department names.
        assertEquals("课程|问答|", Pages.texts(act.findViewById(R.id.pager_tabstrip)));
        assertEquals("康复指南", act.getTitle().toString());

        Pages.login("u10001");
        saveCourse("u10001");
        MyToolBarActivity act2 = Pages.launch("Zhinan");
        // Polled rather than read once, because right after launch the title may still be the
        // default checked above.
        assertTrue(Loopers.idleUntil(() -> "市第一人民医院 心内科".equals(act2.getTitle().toString()), 3000));
        assertEquals("课程|问答|科室新闻|", Pages.texts(act2.findViewById(R.id.pager_tabstrip)));
    }

    @Test
    public void courseHomeGridMoreAndSecondLevel() throws Exception {
        Pages.login("u10001");
        saveCourse("u10001");
        MyToolBarActivity act = Pages.launch("Zhinan");
        assertTrue(shows(act, "低盐饮食"));
        View grid = act.findViewById(R.id.id_grid_view);
        assertEquals("饮食指导|用药指导|运动康复|心理调适|", Pages.texts(grid));
        // At start the first cell, 饮食指导, is activated, and its list holds 低盐饮食.
        assertTrue(find(grid, "饮食指导").isActivated());
        find(root(act), "更多").performClick();
        assertTrue(shows(act, "复诊须知"));

        tapRow(act, "食谱推荐");
        MyToolBarActivity list = Pages.next(act);
        assertEquals("食谱推荐", list.getTitle().toString());
        assertTrue(shows(list, "一周食谱"));
        tapRow(list, "一周食谱");
        // A row of the second-level list is checked through its started Intent, not through
        // Pages.next. The Intent carries the page name, and the bundle under BUNDLE_KEY_ARGS
        // carries a serializable NEWS_ENTITY.
        Intent news = shadowOf(list).getNextStartedActivity();
        assertEquals("newsDetail", news.getStringExtra("page"));
        assertNotNull(news.getBundleExtra("BUNDLE_KEY_ARGS").getSerializable("NEWS_ENTITY"));

        find(grid, "用药指导").performClick();
        assertTrue(shows(act, "按时服药"));
        assertTrue(find(grid, "用药指导").isActivated());
        // Switching cells moves the activation and replaces the list, so the first category's row
        // must no longer be found as shown.
        assertNull(find(root(act), "低盐饮食"));
    }

    @Test
    public void courseHomeListStates() throws Exception {
        MyToolBarActivity act = Pages.launch("Zhinan");
        assertTrue(shows(act, "暂无课程，请添加"));
        assertFalse(act.findViewById(R.id.error_layout).isShown());
        ((View) find(root(act), "输入课程码").getParent()).performClick();
        assertEquals("accountLogin", shadowOf(act).getNextStartedActivity().getStringExtra("page"));

        // a saved course the server does not know: the error layout
        Pages.login("u10002");
        saveCourse("u10002");
        assertTrue(shows(Pages.launch("Zhinan"), "加载失败"));

        Pages.login("u10001");
        saveCourse("u10001");
        act = Pages.launch("Zhinan");
        assertTrue(shows(act, "低盐饮食"));
        ListView lv = (ListView) rowOf(act, "低盐饮食").getParent();
        // The ListView's adapter is a HeaderViewListAdapter, so the ListBaseAdapter is unwrapped
        // to read its data size and state.
        ListBaseAdapter<?> data = (ListBaseAdapter<?>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // The first page is expected to hold 10 rows with state 1. After the next page the test
        // expects 12 rows with state 2, so the second page adds 2 rows.
        assertEquals(10, data.getDataSize());
        assertEquals(1, data.getState());
        lv.setSelection(lv.getCount() - 1);
        // The condition is never true, so this only lets frames run for 100 so the selection takes
        // effect; the result is ignored.
        Loopers.framesUntil(() -> false, 100);
        // The ListView's own scroll listener is read from AbsListView's private mOnScrollListener
        // field by reflection. It is then called with state 0, SCROLL_STATE_IDLE, while the last
        // row is selected, which acts as a scroll that stops at the bottom.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(lv)).onScrollStateChanged(lv, 0);
        assertTrue(Loopers.idleUntil(() -> data.getDataSize() == 12, 3000));
        assertEquals(2, data.getState());
        // another category (cell 1, 用药指导) starts again at page 1
        ((ViewGroup) act.findViewById(R.id.id_grid_view)).getChildAt(1).performClick();
        // Page 1 of 用药指导 holds 1 row, so a size of 1 shows the adapter was refilled from page 1
        // and not appended to the 12.
        assertTrue(Loopers.idleUntil(() -> data.getDataSize() == 1, 3000));
    }

    @Test
    public void courseAddRoundTrip() throws Exception {
        Pages.login("u10002");
        MyToolBarActivity act = open("courseAdd", new Bundle());
        EditText code = (EditText) act.findViewById(R.id.et_course_code);
        View submit = act.findViewById(R.id.tv_submit);
        submit.performClick();
        // An empty code is refused at once with a toast. An unknown code such as X999 gets its
        // refusal only after the server answers, hence the wait.
        assertEquals("请输入课程码添加课程", ShadowToast.getTextOfLatestToast());
        code.setText("X999");
        submit.performClick();
        assertTrue(Loopers.idleUntil(() -> "课程码无效".equals(ShadowToast.getTextOfLatestToast()), 3000));

        code.setText("A2001");
        submit.performClick();
        assertTrue(Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CommonDialog, 3000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // The course is already saved under the user's key while the non-cancelable dialog is
        // still open, before its button is pressed.
        assertTrue(PerferencesHelper.getInstance().read("KEY_CURRENT_COURSE" + "u10002").contains("骨科术后康复"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Loopers.idleUntil(act::isFinishing, 1000));

        MyToolBarActivity home = Pages.launch("Zhinan");
        // The home page launched after this reads the course saved by courseAdd, so the title
        // shows the new department, 骨科.
        assertTrue(Loopers.idleUntil(() -> "市第一人民医院 骨科".equals(home.getTitle().toString()), 3000));
    }

    @Test
    public void newsListRowAndFavouriteToggle() throws Exception {
        Pages.login("u10001");
        saveCourse("u10001");
        MyToolBarActivity act = Pages.launch("Zhinan");
        assertTrue(shows(act, "科室新闻"));
        find(root(act), "科室新闻").performClick();
        assertTrue(shows(act, "冬季护心小贴士"));
        tapRow(act, "冬季护心小贴士");
        MyToolBarActivity detail = Pages.next(act);
        TextView fav = (TextView) detail.findViewById(R.id.tv_favourite);
        assertEquals("收藏", fav.getText().toString());
        fav.performClick();
        // Each click changes the label only after a reply, so both toggles are waited for. The
        // second toggle must bring back the starting label 收藏.
        assertTrue(Loopers.idleUntil(() -> "取消收藏".equals(fav.getText().toString()), 3000));
        fav.performClick();
        assertTrue(Loopers.idleUntil(() -> "收藏".equals(fav.getText().toString()), 3000));
        detail.findViewById(R.id.iv_speak).performClick();
        detail.findViewById(R.id.tv_share).performClick();
        // getNextStartedActivity hands out started Intents in order, so this also requires that
        // the iv_speak click before it started no activity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void recordChoiceOpensQuestionWithItsId() throws Exception {
        Pages.login("u10001");
        Bundle args = new Bundle();
        // With isChoose set to 1, tapping a record is expected to start questionAdd carrying that
        // record's id (802 for 出院小结) and to finish this page.
        args.putInt("isChoose", 1);
        MyToolBarActivity act = open("accountDangan", args);
        assertTrue(shows(act, "出院小结"));
        tapRow(act, "出院小结");
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals("questionAdd", next.getStringExtra("page"));
        assertEquals(802, next.getBundleExtra("BUNDLE_KEY_ARGS").getInt("recordId"));
        assertTrue(act.isFinishing());
        assertEquals("提问", Pages.start(next).getTitle().toString());
    }
}
