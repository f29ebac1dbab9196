/*
 * Robolectric tests of My orders: the order list tab in main, the order info page and the comment
 * form. setUp restarts StandInServer and logs in as u10001. Pages are opened by name with a
 * Bundle, and nextOrderId consumes the next started intent, checks its page and returns its
 * order_id. Expected dates are built with DateUtils from fixed epoch-millisecond times, so they
 * follow the app's own format and time zone.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.control.R;
import com.offroader.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: my orders — list, info, comment. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
        Pages.login("u10001");
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    static MyToolBarActivity open(String page, Bundle args) throws Exception {
        return Pages.open(page, args);
    }

    static Bundle args(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    static String nextOrderId(MyToolBarActivity act, String page) {
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(page, next.getStringExtra("page"));
        return next.getBundleExtra("BUNDLE_KEY_ARGS").getString("order_id");
    }

    @Test
    public void listShowsRowsByStatusAndCancels() throws Exception {
        Bundle tab = new Bundle();
        // tab_index 2 selects the third main tab, 订单.
        tab.putInt("tab_index", 2);
        MyToolBarActivity act = open("main", tab);
        ListView lv = act.findViewById(R.id.list_view);
        // Rows 0 to 6 are read below, so at least seven must have loaded.
        assertTrue(Loopers.idleUntil(() -> lv.getAdapter().getCount() >= 7, 5000));
        String day = DateUtils.formatDay(1700000700000L);
        // Each expected tail starts at the status, and a row must end with "|" plus its tail, so
        // leading texts are not compared. The buttons follow the status: 待支付 has cancel and pay,
        // 待点评 has comment, and 已点评 and 已取消 have none.
        String[] tails = {"待支付|" + day + "|静安区南京西路2号|订单金额：|¥99.00|取消订单|去支付|",
                "待服务|" + day + "|浦东新区世纪大道8号|实付金额：|¥199.00|取消订单|",
                "已点评|" + day + "|徐汇区漕溪北路1号|实付金额：|¥260.00|",
                "待点评|" + day + "|徐汇区漕溪北路1号|实付金额：|¥224.00|去点评|",
                "已取消|" + day + "|静安区南京西路2号|订单金额：|¥99.00|",
                "待接单|" + day + "|徐汇区漕溪北路1号|实付金额：|¥150.00|取消订单|",
                "待支付|" + day + "|徐汇区漕溪北路1号3号楼501|订单金额：|¥280.00|取消订单|去支付|"};
        for (int i = 0; i < tails.length; i++) {
            String row = Pages.texts(lv.getAdapter().getView(i, null, lv));
            assertTrue(row, row.endsWith("|" + tails[i]));
        }

        // 按钮：支付、点评、行点击带 order_id 打开各页；联系取消拨打客服电话
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.id_main_content_service_company_order_pay).performClick();
        assertEquals("1007", nextOrderId(act, "purchaseOrderPay"));
        lv.getAdapter().getView(3, null, lv).findViewById(R.id.id_main_content_service_company_order_comment_btn).performClick();
        assertEquals("1004", nextOrderId(act, "purchaseOrderComment"));
        lv.performItemClick(null, 5, 5);
        assertEquals("1002", nextOrderId(act, "purchaseOrderInfo"));
        // Row 1 (待服务) uses the contact-to-cancel button. After the dialog is confirmed, it dials
        // the service number.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.id_main_content_service_company_order_contact_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Loopers.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null, 2000));
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // 取消：确认后该行变为已取消，不再有按钮
        lv.getAdapter().getView(6, null, lv).findViewById(R.id.id_main_content_service_company_order_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String cancelled = "已取消|" + day + "|徐汇区漕溪北路1号3号楼501|订单金额：|¥280.00|";
        // The view is rebuilt on every poll, so each check reads the adapter's current data.
        assertTrue(Loopers.idleUntil(() -> Pages.texts(lv.getAdapter().getView(6, null, lv)).endsWith(cancelled), 5000));
    }

    @Test
    public void infoShowsOrderFields() throws Exception {
        MyToolBarActivity act = open("purchaseOrderInfo", args("order_id", "1004"));
        View root = act.findViewById(R.id.content);
        assertTrue(Loopers.idleUntil(() -> Pages.texts(root).contains("1004"), 5000));
        // Order 1004 was paid by WeChat after an 8折 coupon: 280 × 0.8 = 224. As a 待点评 order, it
        // ends with both the 去点评 and 再次预约 buttons.
        assertEquals("订单号：|1004|订单状态：|待点评|下单时间：|" + DateUtils.formatMinute(1700000400000L) + "|服务时间：|"
                + DateUtils.formatMinute(1700100000000L) + "|服务时长：|24小时|服务项目：|住院陪护(24小时)|订单金额：|¥280.00|"
                + "服务地址：|徐汇区漕溪北路1号|联系电话：|13800000001|折扣券：|8折折扣券|微信支付：|¥224.00|备注：|去点评|再次预约|",
                Pages.texts(root));
        act.findViewById(R.id.id_main_content_service_company_order_comment_btn).performClick();
        assertEquals("1004", nextOrderId(act, "purchaseOrderComment"));

        // 线下支付、无优惠券、非待点评
        MyToolBarActivity offline = open("purchaseOrderInfo", args("order_id", "1002"));
        View root2 = offline.findViewById(R.id.content);
        assertTrue(Loopers.idleUntil(() -> Pages.texts(root2).contains("1002"), 5000));
        String t = Pages.texts(root2);
        // Order 1002 shows a 线下支付 line and no coupon or 去点评 button, so the text ends right after
        // the phone, payment and note.
        assertTrue(t, t.endsWith("|联系电话：|13800000001|线下支付：|¥150.00|备注：|再次预约|"));
    }

    @Test
    public void commentIsSentAndOrderBecomesCommented() throws Exception {
        MyToolBarActivity act = open("purchaseOrderComment", args("order_id", "1004"));
        ((RatingBar) act.findViewById(R.id.id_order_comment_total_service_score)).setRating(5);
        ((RatingBar) act.findViewById(R.id.id_order_comment_service_score)).setRating(4);
        ((RatingBar) act.findViewById(R.id.id_order_comment_profession)).setRating(3);
        ((TextView) act.findViewById(R.id.id_order_comment_content)).setText("护工很细心");
        act.findViewById(R.id.id_comment_submit_btn).performClick();
        // The form finishes only after the server accepts the comment, so the wait is needed.
        assertTrue(Loopers.idleUntil(act::isFinishing, 5000));

        MyToolBarActivity info = open("purchaseOrderInfo", args("order_id", "1004"));
        View root = info.findViewById(R.id.content);
        assertTrue(Loopers.idleUntil(() -> Pages.texts(root).contains("已点评"), 5000));
        // The 去点评 button is gone once the order is commented; only 再次预约 remains.
        assertTrue(Pages.texts(root).endsWith("|¥224.00|备注：|再次预约|"));
    }

    @Test
    public void commentFormIsCheckedInOrder() throws Exception {
        MyToolBarActivity act = open("purchaseOrderComment", args("order_id", "1004"));
        View submit = act.findViewById(R.id.id_comment_submit_btn);
        int[] bars = {R.id.id_order_comment_total_service_score, R.id.id_order_comment_service_score,
                R.id.id_order_comment_profession};
        String[] tips = {"请为总体服务评分", "请为服务进度评分", "请为专业程度评分"};
        // Each round submits with bar i and later bars unrated, expects the tip for bar i, then
        // rates it 2, so the next submit moves on to the next bar.
        for (int i = 0; i < bars.length; i++) {
            submit.performClick();
            assertEquals(tips[i], ShadowToast.getTextOfLatestToast());
            ((RatingBar) act.findViewById(bars[i])).setRating(2);
        }
        ((TextView) act.findViewById(R.id.id_order_comment_content)).setText("  ");
        submit.performClick();
        // Content that is only spaces is rejected even when all three bars are rated.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // Every rejected submit leaves the form open.
        assertTrue(!act.isFinishing());
    }
}
