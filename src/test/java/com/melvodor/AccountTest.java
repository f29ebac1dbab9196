/*
 * Robolectric tests of the account flow: logging in from the My tab, editing the nickname and
 * logging out. Each test runs against a freshly restarted StandInServer. The tests drive
 * MyToolBarActivity pages through the Pages and Loopers helpers and check toasts, activity results
 * and the stored AccessTokenKeeper token. The helpers loaded and myTab block until server-filled
 * views appear, so later assertions see loaded data rather than empty fields.
 */
package com.melvodor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.control.R;
import com.melvodor.http.bean.page.ZhinanHomePage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        // The server is restarted before and stopped after every test, so each test talks to its
        // own server run.
        StandInServer.restart();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    private static TextView tv(Activity act, int id) {
        return (TextView) act.findViewById(id);
    }

    private static MyToolBarActivity loaded(MyToolBarActivity act) throws Exception {
        // The phone row is empty until profile data arrives. Waiting up to 3000 ms for non-empty
        // text marks the page as loaded, and the test fails if it never fills.
        assertTrue(Loopers.idleUntil(() -> tv(act, R.id.tv_tel).length() > 0, 3000));
        return act;
    }

    private static MyToolBarActivity profile() throws Exception {
        // The profile page is opened directly by its page extra, without going through the My tab.
        return loaded(Pages.start(new Intent(RuntimeEnvironment.getApplication(), MyToolBarActivity.class)
                .putExtra("page", "accountUpdate")));
    }

    private static TextView myTab(MyToolBarActivity main) throws Exception {
        ((FragmentTabHost) main.findViewById(R.id.id_main_tabhost)).setCurrentTab(3);
        // The row belongs to a fragment attached after the tab switch. The wait's result is not
        // asserted, so a row that never appears comes back as null.
        Loopers.idleUntil(() -> tv(main, R.id.tv_account_row) != null, 2000);
        return tv(main, R.id.tv_account_row);
    }

    private static void login(Activity page, String password) {
        // The phone number matches the one the profile page later shows for account u10001.
        tv(page, R.id.et_tel).setText("13800000001");
        tv(page, R.id.et_password).setText(password);
        page.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginThenProfile() throws Exception {
        ActivityController<MyToolBarActivity> c = Robolectric.buildActivity(MyToolBarActivity.class,
                new Intent().setComponent(new ComponentName("com.melvodor.control", "com.melvodor.control.Main"))).setup();
        TextView row = myTab(c.get());
        // Nobody is logged in yet, so the account row offers 登录.
        assertEquals("登录", row.getText().toString());
        row.performClick();
        // peek leaves the intent queued. The reference is kept so the login result can be handed
        // back to the main activity later.
        Intent opened = shadowOf(c.get()).peekNextStartedActivity();
        // The main activity is paused before the login page takes over, mirroring another activity
        // coming to the front.
        MyToolBarActivity page = Pages.next(c.pause().get());
        login(page, "");
        // An empty password is rejected locally: the toast is checked at once, without idling the
        // looper.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login(page, "000000");
        // A wrong password goes through the server, so the error toast is waited for.
        assertTrue(Loopers.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 3000));
        login(page, "123456");
        assertTrue(Loopers.idleUntil(page::isFinishing, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AccessTokenKeeper token = AccessTokenKeeper.readAccessToken(page);
        assertTrue(token.isLogin());
        assertEquals("u10001", token.getOpenId());

        // Robolectric does not deliver activity results on its own. Feeding the login page's
        // result back and resuming makes the main activity refresh the row to 个人资料.
        shadowOf(c.get()).receiveResult(opened, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        c.resume();
        assertEquals("个人资料", row.getText().toString());
        row.performClick();
        // Pages.texts joins view texts with "|", so the expected substring lists name, gender, age
        // and phone in layout order.
        assertTrue(Pages.texts(loaded(Pages.next(c.get())).findViewById(R.id.content))
                .contains("张晓明|性别|男|年龄|35|手机号|13800000001|"));
    }

    @Test
    public void nicknameChangeIsSentAndShown() throws Exception {
        Pages.login("u10001");
        MyToolBarActivity act = profile();
        act.findViewById(R.id.rl_nickname).performClick();
        Intent opened = shadowOf(act).peekNextStartedActivity();
        MyToolBarActivity nick = Pages.next(act);
        TextView et = tv(nick, R.id.et_nickname);
        assertEquals("张晓明", et.getText().toString());
        // A single space counts as empty, so save shows a toast and the page stays open.
        et.setText(" ");
        nick.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        et.setText("小明");
        nick.findViewById(R.id.btn_save).performClick();
        // The page finishes as soon as save is clicked. The server's copy is checked separately by
        // reopening the profile afterwards.
        assertTrue(nick.isFinishing());

        // Passing the nickname page's result code and intent back is what lets the profile page
        // update tv_nickname.
        shadowOf(act).receiveResult(opened, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertTrue(Loopers.idleUntil(() -> "小明".equals(tv(act, R.id.tv_nickname).getText().toString()), 3000));
        // 服务器已保存
        assertEquals("小明", tv(profile(), R.id.tv_nickname).getText().toString());
    }

    @Test
    public void logoutClearsLoginAndMyTabOffersLoginAgain() throws Exception {
        Pages.login("u10001");
        // A non-null cached home page is planted so the later assertNull shows that logout clears
        // it.
        AppContext.setZhinanHome(new ZhinanHomePage());
        MyToolBarActivity act = profile();
        act.findViewById(R.id.tv_login_out).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        assertFalse(AccessTokenKeeper.readAccessToken(act).isLogin());
        assertNull(AppContext.getZhinanHome());
        // A fresh Main launch reads the cleared token, so its account row offers 登录 again.
        assertEquals("登录", myTab(Pages.launch("Main")).getText().toString());
    }
}
