/*
 * Robolectric tests of booking: the nurse and health service lists, the service-item detail page
 * and the order form. setUp restarts StandInServer and logs in as u10001 before every test. Pages
 * are opened directly by name with a Bundle of arguments. What a click does is checked through the
 * intent the activity started, using HomeTest.opened. The helpers open, shown, submit and field
 * wrap the common waiting and reading steps.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.control.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: book a service — service lists, item detail, order form. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
        Pages.login("u10001");
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    static MyToolBarActivity open(String page, String key, Object value) throws Exception {
        Bundle args = new Bundle();
        // Integer values go in with putInt. Any other value is cast to String, so passing another
        // type throws ClassCastException.
        if (value instanceof Integer) args.putInt(key, (Integer) value);
        else args.putString(key, (String) value);
        return Pages.open(page, args);
    }

    static String shown(View v, String text) throws Exception {
        // Waits up to 5000 ms for the text but ignores whether it appeared. The caller's assertion
        // on the returned string then shows the actual content when it does not match.
        Loopers.idleUntil(() -> Pages.texts(v).contains(text), 5000);
        return Pages.texts(v);
    }

    @Test
    public void listRowsOpenDetailAndOrderForm() throws Exception {
        MyToolBarActivity act = open("homeServiceNurse", "service_type", 1);
        ListView lv = act.findViewById(R.id.list_view);
        // At least two rows are needed because the second row is bound below.
        assertTrue(Loopers.idleUntil(() -> lv.getAdapter().getCount() >= 2, 5000));
        View row = lv.getAdapter().getView(0, null, lv);
        // The order button's label 预约 is removed so the comparison covers only the row's data
        // texts.
        assertEquals("住院陪护(24小时)|持证护工全天陪护|24|¥280.00|", Pages.texts(row).replace("预约|", ""));
        // A row click opens the detail page with the row's item id (101) and title.
        lv.performItemClick(row, 0, 0);
        Bundle info = HomeTest.opened(act, "homeServiceInfo");
        assertEquals(101, info.getInt("service_item_id"));
        assertEquals("住院陪护(24小时)", info.getString("display_title"));
        // 复用的行
        row = lv.getAdapter().getView(1, row, lv);
        // The second row is bound into the first row's view. Its order button must open the form
        // for item 102, not 101, showing that a reused row rebinds the button.
        row.findViewById(R.id.id_main_home_service_item_order_btn).performClick();
        Bundle fill = HomeTest.opened(act, "purchaseOrderFill");
        assertEquals(102, fill.getInt("service_item_id"));
        assertEquals("陪诊服务", fill.getString("display_title"));

        // Health services are listed with service_type 4.
        MyToolBarActivity health = open("homeServiceHealth", "service_type", 4);
        ListView hl = health.findViewById(R.id.list_view);
        assertTrue(Loopers.idleUntil(() -> hl.getAdapter().getCount() >= 1, 5000));
        View hrow = hl.getAdapter().getView(0, null, hl);
        assertTrue(Pages.texts(hrow).contains("企业健康体检|员工健康管理|"));
        TextView market = hrow.findViewById(R.id.id_main_home_service_item_market_price);
        assertEquals("¥250.00", market.getText().toString());
        // The market price is drawn struck through; the bit test checks that STRIKE_THRU_TEXT_FLAG
        // is set in the paint flags.
        assertTrue((market.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void detailShowsTabTextsCommentsAndHidesSliderOnScroll() throws Exception {
        MyToolBarActivity act = open("homeServiceInfo", "service_item_id", 101);
        View content = act.findViewById(R.id.id_main_home_service_item_info_content);
        // The expected string is the whole first-tab content once loaded, not just a substring.
        assertEquals("护工持证上岗，负责饮食、清洁与翻身。|", shown(content, "护工"));
        SliderLayout slider = act.findViewById(R.id.id_main_home_service_item_info_slider);
        slider.setCurrentPosition(1, false);
        assertEquals("http://127.0.0.1:8089/files/slide.png", slider.getCurrentSlider().getUrl());

        // The scroll container is reached as tv_content's parent.
        View scroll = (View) act.findViewById(R.id.tv_content).getParent();
        // The finger goes down at y=800 and moves up to y=600, so the content scrolls up by 200 px
        // and the slider must hide.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        assertEquals(View.GONE, slider.getVisibility());
        // Moving back down to y=900, past the starting point, must show the slider again.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        assertEquals(View.VISIBLE, slider.getVisibility());

        FragmentTabHost tabs = act.findViewById(R.id.id_main_home_service_item_info_tabhost);
        tabs.setCurrentTab(1);
        // Here assertTrue's message is the loaded comments text, and the condition checks that the
        // commenter's name 张晓明 appears in it.
        assertTrue(shown(content, "护工很细心"), Pages.texts(content).contains("张晓明|"));
        tabs.setCurrentTab(2);
        assertEquals("请提前一天预约。|", shown(content, "预约"));

        // The order button under the detail opens the form for the same item, 101.
        act.findViewById(R.id.id_main_home_service_item_info_order_btn).performClick();
        assertEquals(101, HomeTest.opened(act, "purchaseOrderFill").getInt("service_item_id"));
    }

    /**
     * Clicks submit and waits up to 5000 ms for an activity start; peek leaves the intent queued
     * for Pages.next. The form must have finished, and the newly opened page is returned.
     */
    static MyToolBarActivity submit(MyToolBarActivity form) throws Exception {
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(Loopers.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000));
        assertTrue(form.isFinishing());
        return Pages.next(form);
    }

    static String field(MyToolBarActivity act, int id) {
        // The cast assumes the view is a TextView, which covers the EditText fields used here.
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void formPrefillsFromLastOrderAndSubmitOpensPayPage() throws Exception {
        MyToolBarActivity form = open("purchaseOrderFill", "service_item_id", 201);
        // The form prefills its fields from the user's last order; a non-empty address shows that
        // the prefill arrived.
        assertTrue(Loopers.idleUntil(() -> field(form, R.id.et_address).length() > 0, 5000));
        // The empty middle part, "||", shows the last order had no detailed address.
        assertEquals("静安区南京西路2号||13800000001|张晓明", field(form, R.id.et_address) + "|"
                + field(form, R.id.et_better_address) + "|" + field(form, R.id.et_phone) + "|" + field(form, R.id.et_contact));
        MyToolBarActivity pay = submit(form);
        // The pay page receives the id of the newly created order, 1008, through BUNDLE_KEY_ARGS.
        assertEquals("1008", pay.getIntent().getBundleExtra("BUNDLE_KEY_ARGS").getString("order_id"));
        assertTrue(shown(pay.findViewById(R.id.content), "康复理疗").contains("¥99.00"));

        // 再次下单
        MyToolBarActivity again = open("purchaseOrderFill", "order_id", "1001");
        // Order 1001 has a detailed address while the default prefill has none. A matching 3号楼501
        // therefore shows the fields came from that order.
        assertTrue(Loopers.idleUntil(() -> field(again, R.id.et_better_address).equals("3号楼501"), 5000));
        assertEquals("徐汇区漕溪北路1号", field(again, R.id.et_address));
        assertTrue(shown(submit(again).findViewById(R.id.content), "住院陪护(24小时)").contains("¥280.00"));
    }

    @Test
    public void blankFieldsToastInOrderAndLoginIsNeeded() throws Exception {
        MyToolBarActivity form = open("purchaseOrderFill", "service_item_id", 201);
        assertTrue(Loopers.idleUntil(() -> field(form, R.id.et_address).length() > 0, 5000));
        // The fields are validated in this order, and each blank field has its own toast.
        int[] ids = {R.id.et_address, R.id.et_phone, R.id.et_contact};
        String[] toasts = {"请输入服务地址", "请输入联系电话", "请输入联系人"};
        for (int id : ids) {
            ((TextView) form.findViewById(id)).setText(" ");
        }
        // Each round clicks submit with field i and every later field blank, expects the toast for
        // field i, then fills it with "x". For example, round 0 toasts 请输入服务地址 while phone and
        // contact are still blank.
        for (int i = 0; i < ids.length; i++) {
            form.findViewById(R.id.tv_submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((TextView) form.findViewById(ids[i])).setText("x");
        }
        // Lets 300 ms pass with a never-true condition. Any activity started by the blank submits
        // then has time to show up before the null check. The final "x" is never submitted.
        Loopers.idleUntil(() -> false, 300);
        assertNull(shadowOf(form).getNextStartedActivity());

        // With the token cleared, opening the order form sends the user to the login page instead.
        AccessTokenKeeper.clear(RuntimeEnvironment.getApplication());
        HomeTest.opened(open("purchaseOrderFill", "service_item_id", 201), "accountLogin");
    }
}
