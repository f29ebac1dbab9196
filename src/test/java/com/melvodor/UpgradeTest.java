/*
 * Tests app upgrade against the restarted server. On Wi‑Fi the download service starts at once: it
 * is run by hand, its completion broadcast is delivered, and an install view of the file is
 * expected. On mobile data, and from the My tab's check item, a version dialog asks first. It also
 * checks that the push receiver drops a repeated message id, and the output of EntityToString.
 */
package com.melvodor;

import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentTabHost;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.control.R;
import com.melvodor.http.bean.part.PurchaseOrder;
import com.melvodor.receiver.GeTuiPushReceiver;
import com.melvodor.service.UpgradeService;
import com.melvodor.util.EntityToString;
import com.melvodor.util.UpgradeUtil;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by upgradeOn or by the launch in a test, and read by the waits inside lambdas.
     */
    private MyToolBarActivity act;

    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    private void upgradeOn(int type, int subtype) throws Exception {
        // Makes the active network a connected one of the given type and subtype, which the
        // upgrade call then sees.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, true));
        // The login page is only used as a host activity for the upgrade call.
        act = Pages.start(new Intent(app, MyToolBarActivity.class).putExtra("page", "accountLogin"));
        UpgradeUtil.upgradePackage(act, UpgradeUtil.UpgradeType.RecommendUpgrade);
    }

    @Test
    public void wifiDownloadsThePackageAndStartsItsInstall() throws Exception {
        upgradeOn(ConnectivityManager.TYPE_WIFI, 0);
        assertTrue(Loopers.idleUntil(() -> shadowOf(act).peekNextStartedService() != null, 3000));
        Intent service = shadowOf(act).getNextStartedService();
        // Robolectric only records started services, so the service is built from the queued
        // intent and given one command with flags 0 and startId 1.
        Robolectric.buildService(UpgradeService.class, service).create().startCommand(0, 1);
        assertTrue(Loopers.idleUntil(() -> !shadowOf((android.app.Application) app).getBroadcastIntents().isEmpty(), 5000));
        // Android hands a receiver registered by an activity that activity; Robolectric hands its ContextImpl
        Intent done = shadowOf((android.app.Application) app).getBroadcastIntents().get(0);
        assertEquals(UpgradeUtil.Upgrade_Broadcast_ActionName, done.getAction());
        // Calling each receiver with act as context puts whatever it starts on act, where
        // getNextStartedActivity can find it.
        for (android.content.BroadcastReceiver r : shadowOf((android.app.Application) app).getReceiversForIntent(done)) {
            r.onReceive(act, done);
        }
        Intent install = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertEquals("melvodor-up.apk", apk.getName());
        // The installed file must match the served file in length, which shows the download ran to
        // the end.
        assertEquals(new File("stubs/server/files/melvodor-up.apk").length(), apk.length());
    }

    @Test
    public void mobileNetworkAsksFirst() throws Exception {
        upgradeOn(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最新版本：1.1.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题，提升稳定性。", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Nothing is started before the user agrees in the dialog.
        assertNull(shadowOf(act).getNextStartedService());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Loopers.idleUntil(() -> shadowOf(act).peekNextStartedService() != null, 1000));
        assertEquals(UpgradeUtil.Upgrade_ActionName, shadowOf(act).getNextStartedService().getAction());
    }

    @Test
    public void checkUpdateOnMyTabShowsTheDialog() throws Exception {
        act = Pages.launch("Main");
        ((FragmentTabHost) act.findViewById(R.id.id_main_tabhost)).setCurrentTab(3);
        // Switching to tab 3 builds the My tab, and no dialog may be open before the click.
        assertTrue(Loopers.idleUntil(() -> act.findViewById(R.id.tv_account_upgrade) != null, 2000));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        act.findViewById(R.id.tv_account_upgrade).performClick();
        assertTrue(Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最新版本：1.1.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Loopers.idleUntil(() -> shadowOf(act).peekNextStartedService() != null, 1000));
        // The check action is different from the download action that the upgrade tests expect.
        assertEquals(UpgradeUtil.CheckUpgrade_ActionName, shadowOf(act).getNextStartedService().getAction());
    }

    private Intent push(int action, String id) {
        // The payload is the id's bytes, so the receiver's collected text shows which messages got
        // through.
        return new Intent("com.melvodor.push.action").setPackage(app.getPackageName()).putExtra("action", action)
                .putExtra("messageid", id).putExtra("payload", id.getBytes());
    }

    @Test
    public void pushReceiverSkipsARepeatedMessageId() {
        // payloadData is static, so text left from an earlier run is cleared first.
        GeTuiPushReceiver.payloadData.setLength(0);
        // The repeated "a", action 10002 and the intent with no extras add nothing, which leaves
        // "ab".
        for (Intent i : new Intent[] { push(10001, "a"), push(10001, "a"), push(10001, "b"), push(10002, "c"),
                new Intent("com.melvodor.push.action").setPackage(app.getPackageName()) }) {
            app.sendBroadcast(i);
        }
        // Broadcasts are delivered on the main looper, so it is idled before payloadData is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("ab", GeTuiPushReceiver.payloadData.toString());
    }

    @Test
    public void entityToStringListsDeclaredFields() {
        PurchaseOrder order = new PurchaseOrder();
        // Only orderId is set. Unset object fields print as null and unset ints as 0, and the list
        // ends at payType.
        order.setOrderId("o1");
        String s = EntityToString.getString(order, PurchaseOrder.class);
        assertTrue(s, s.startsWith("PurchaseOrder:orderId=o1,\nname=null,\n") && s.endsWith("payType=0"));
    }
}
