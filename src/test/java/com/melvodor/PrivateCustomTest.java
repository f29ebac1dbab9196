/*
 * Checks the private custom request form. For a logged-in user the phone field is prefilled, a
 * complete form is sent and the page finishes; an empty form is refused one field at a time, with
 * a toast for each. The server is restarted for every test.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.control.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the private custom request form. */
@RunWith(RobolectricTestRunner.class)
public class PrivateCustomTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    static MyToolBarActivity form() throws Exception {
        // The form is opened by its page name alone, with no args bundle.
        return Pages.start(new Intent(RuntimeEnvironment.getApplication(), MyToolBarActivity.class)
                .putExtra("page", "homePrivateCustom"));
    }

    static TextView field(MyToolBarActivity act, String name) {
        // Builds the resource id name from a fixed prefix and the given suffix, e.g. "phone" gives
        // id_main_content_service_private_custom_phone. An unknown suffix gives id 0, and so a
        // null view.
        return act.findViewById(act.getResources().getIdentifier(
                "id_main_content_service_private_custom_" + name, "id", act.getPackageName()));
    }

    @Test
    public void filledFormIsStoredAndPageCloses() throws Exception {
        Pages.login("u10001");
        MyToolBarActivity act = form();
        // The phone comes from the logged-in account, so the test waits for it before typing
        // anything.
        assertTrue(Loopers.idleUntil(() -> field(act, "phone").getText().toString().equals("13800000001"), 5000));
        field(act, "age").setText("70");
        act.findViewById(R.id.rb_female).performClick();
        field(act, "content").setText("术后居家护理");
        field(act, "need_service").setText("每日上门两小时");
        field(act, "order_btn").performClick();
        // The page finishing is the only sign this test checks that the request was accepted.
        assertTrue(Loopers.idleUntil(act::isFinishing, 5000));
    }

    @Test
    public void blankFieldsAreToastedInOrder() throws Exception {
        MyToolBarActivity act = form();
        // A condition that never holds runs out the full 300 limit, which gives any prefill a
        // chance to appear; without a login the phone must stay empty.
        Loopers.idleUntil(() -> false, 300);
        assertEquals("", field(act, "phone").getText().toString());
        // The arrays go in step. Each click must toast the message for the first blank field, and
        // that field is then filled so the next click gets past it. A null entry stands for the
        // gender choice, which is set by clicking male.
        String[] toasts = {"请输入联系电话", "请输入年龄", "请选择性别", "请输入定制内容", "请输入需要的服务"};
        String[] fills = {"phone", "age", null, "content", "need_service"};
        for (int i = 0; i < toasts.length; i++) {
            field(act, "order_btn").performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (fills[i] == null) {
                act.findViewById(R.id.rb_male).performClick();
            } else {
                field(act, fills[i]).setText("1");
            }
        }
        field(act, "order_btn").performClick();
        assertTrue(Loopers.idleUntil(act::isFinishing, 5000));
    }
}
