/*
 * Drives the order pay page under Robolectric against the local server process, restarted for
 * every test with user u10001 logged in. Each test opens the page through OrderTest.open and waits
 * for the paid amount. It then works the ticket choice, the pay method and the pay button, and
 * checks the texts of the result page started next. Screens are compared as the '|'-joined visible
 * texts from Pages.texts, so label order and exact wording both matter.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.control.R;
import com.melvodor.control.wxapi.WXPayEntryActivity;
import com.offroader.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: pay an order — pay page, tickets, WeChat / Alipay / offline, result pages. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() throws Exception {
        // A fresh server process gives each test the seed data again, so order or ticket changes
        // made by one test cannot reach the next.
        StandInServer.restart();
        Pages.login("u10001");
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    /**
     * Blocks until the paid-amount label is directly followed by the expected price, e.g.
     * "实付金额：|¥260.00|". Assertions made earlier could read a page that is still loading.
     */
    private static MyToolBarActivity payPage(Bundle args, String price) throws Exception {
        MyToolBarActivity act = OrderTest.open("purchaseOrderPay", args);
        assertTrue(Loopers.idleUntil(() -> texts(act).contains("实付金额：|" + price + "|"), 5000));
        return act;
    }

    private static String texts(Activity act) {
        // Only the content area is read, so toolbar text stays out of every compared string.
        return Pages.texts(act.findViewById(R.id.content));
    }

    private static MyToolBarActivity resultPage(Activity from) throws Exception {
        // The peek leaves the intent queued, so Pages.next can still take it and start the result
        // page.
        assertTrue(Loopers.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        MyToolBarActivity result = Pages.next(from);
        assertTrue(Loopers.idleUntil(() -> texts(result).contains("实付金额："), 5000));
        return result;
    }

    private static int mark(View row) {
        // Returns the resource id that the first child ImageView's drawable was built from; the
        // tests use it to tell the chosen pay-method mark from the unchosen one.
        return shadowOf(((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void payWithChosenTicketByAlipayNotPaid() throws Exception {
        // Order 1001 costs ¥280.00 and opens with the 20元代金券 ticket applied, so ¥280.00 - ¥20.00 =
        // ¥260.00 is paid.
        MyToolBarActivity act = payPage(OrderTest.args("order_id", "1001"), "¥260.00");
        assertTrue(texts(act).startsWith("服务项目：|住院陪护(24小时)|订单金额：|¥280.00|联系人：|张晓明|联系电话：|13800000001|"
                + "服务地址：|徐汇区漕溪北路1号3号楼501|服务时间：|" + DateUtils.formatMinute(1700200000000L) + "|优惠券：|20元代金券|"));

        act.findViewById(R.id.id_order_consume_ticket_layout).performClick();
        Intent ticketIntent = shadowOf(act).getNextStartedActivity();
        // A RESULT_OK with no data is fed back first, and the pay page must answer it with the
        // failure toast. After that the real ticket page is started from the same intent.
        shadowOf(act).receiveResult(ticketIntent, Activity.RESULT_OK, null);
        assertEquals("获取优惠券失败", ShadowToast.getTextOfLatestToast());
        MyToolBarActivity tickets = Pages.start(ticketIntent);
        // The ticket list is the first child of the content fragment's view; the expired ticket is
        // still listed, but marked unusable.
        ListView lv = (ListView) ((ViewGroup) tickets.getSupportFragmentManager().findFragmentById(R.id.content).getView())
                .getChildAt(0);
        assertEquals("20元代金券\n代金券 · 可用|8折折扣券\n折扣券 · 可用|10元优惠券\n优惠券 · 可用|50元代金券(已过期)\n代金券 · 不可用|",
                Pages.texts(lv));
        // Position 1 is the 8折 ticket. The ticket page must finish, and its result code and intent
        // are handed back to the pay page by hand.
        lv.performItemClick(null, 1, 1);
        assertTrue(tickets.isFinishing());
        shadowOf(act).receiveResult(ticketIntent, shadowOf(tickets).getResultCode(), shadowOf(tickets).getResultIntent());
        // The discount replaces the voucher: 280 × 0.8 = 224, so ¥224.00 is paid.
        assertTrue(Loopers.idleUntil(() -> texts(act).contains("优惠券：|8折折扣券|") && texts(act).contains("|¥224.00|"), 5000));

        View weichat = act.findViewById(R.id.id_order_pay_weichat);
        View alipay = act.findViewById(R.id.id_order_pay_alipay);
        // Choosing Alipay must move the chosen mark off the WeChat row.
        alipay.performClick();
        assertEquals(R.drawable.ic_order_buy_unchoose, mark(weichat));
        assertEquals(R.drawable.ic_order_buy_choose, mark(alipay));
        act.findViewById(R.id.id_main_content_service_company_order_pay).performClick();
        // The failure page must carry the newly chosen ticket and its ¥224.00, not the order's
        // first ticket.
        MyToolBarActivity fails = resultPage(act);
        assertEquals("支付失败，订单未支付|订单名称：|住院陪护(24小时)|下单时间：|" + DateUtils.formatMinute(1700000100000L)
                + "|服务地址：|徐汇区漕溪北路1号3号楼501|联系电话：|13800000001|实付金额：|¥224.00|折扣券：|8折折扣券|", texts(fails));
    }

    @Test
    public void weichatNotPaidOpensFailsPageOfStoredOrder() throws Exception {
        // Order 1007 is paid without choosing a method, so the pay page starts WXPayEntryActivity.
        // That activity must finish at once and open the failure page.
        MyToolBarActivity act = payPage(OrderTest.args("order_id", "1007"), "¥79.00");
        act.findViewById(R.id.id_main_content_service_company_order_pay).performClick();
        assertTrue(Loopers.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null, 5000));
        Activity wx = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertTrue(wx.isFinishing());
        MyToolBarActivity fails = resultPage(wx);
        // The order id reaches the failure page under BUNDLE_KEY_ARGS, the same key that
        // Pages.open uses.
        assertEquals("1007", fails.getIntent().getBundleExtra("BUNDLE_KEY_ARGS").getString("order_id"));
        assertTrue(texts(fails).startsWith("支付失败，订单未支付|订单名称：|康复理疗|"));
    }

    @Test
    public void offlinePayOpensSuccessPage() throws Exception {
        Bundle args = OrderTest.args("order_id", "1001");
        // pay_type 3 in the args puts the page into offline payment; the pay button then leads
        // straight to the success page, which keeps the 20元代金券 ticket.
        args.putInt("pay_type", 3);
        MyToolBarActivity act = payPage(args, "¥260.00");
        act.findViewById(R.id.id_main_content_service_company_order_pay).performClick();
        MyToolBarActivity success = resultPage(act);
        assertTrue(texts(success).startsWith("支付成功|订单名称：|住院陪护(24小时)|"));
        assertTrue(texts(success).endsWith("|代金券：|20元代金券|"));
    }
}
