/*
 * Covers the question list, question detail with replies, asking a question with photos, and the
 * message list, each against a freshly restarted local server as user u10001. Pages are opened by
 * name with a single int argument. Moves to another page are checked on the next started intent
 * rather than by starting that page. The server's questionDetail endpoint is called directly to
 * see what an ask stored. AppContext's location is set before the list and hospital-adapter
 * checks.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import baidumapsdk.demo.LocationBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melvodor.activity.ImagePreviewActivity;
import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.adapter.HospitalAdapter;
import com.melvodor.common.AppContext;
import com.melvodor.common.PerferencesHelper;
import com.melvodor.control.R;
import com.melvodor.http.bean.part.Hospital;
import com.melvodor.util.CommonUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: questions and messages. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.restart();
        Pages.login("u10001");
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    static MyToolBarActivity open(String page, String key, int value) throws Exception {
        // Puts one int under the given key, e.g. tab_index 1 or question_id 301.
        Bundle args = new Bundle();
        args.putInt(key, value);
        return Pages.open(page, args);
    }

    static JsonObject question(int id) throws Exception {
        // setDoOutput makes this a POST. The body is the form field question_id=N, and the
        // question_info object of the JSON reply is returned.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/questionDetail").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("question_id=" + id).getBytes());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("question_info");
    }

    static String row(ListView lv, int i) {
        // The row is built straight from the adapter with no recycled view, so row i can be read
        // even if the list never laid it out.
        return Pages.texts(lv.getAdapter().getView(i, null, lv));
    }

    static int nextQuestionId(Activity act) {
        // Takes the next started intent off the queue, so each call reads a different page move.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals("questionDetail", next.getStringExtra("page"));
        return next.getBundleExtra("BUNDLE_KEY_ARGS").getInt("question_id");
    }

    @Test
    public void listFiltersByHospitalAndOpensDetail() throws Exception {
        // The location has to be set before the page opens.
        AppContext.setLocationBean(fix(31.2, 121.4));
        MyToolBarActivity act = open("main", "tab_index", 1);
        ListView lv = act.findViewById(R.id.list_view);
        // Four seed questions come newest first: row 0 is dated 1700000700000 and row 2 is dated
        // 1700000500000; the trailing number in each row is its reply count.
        assertTrue(Loopers.idleUntil(() -> lv.getAdapter().getCount() == 4, 5000));
        assertEquals("张晓明|上海|这个检查结果正常吗？|上海|市中医医院|" + CommonUtils.convertDate(1700000700000L) + "|0|", row(lv, 0));
        assertTrue(row(lv, 2).endsWith("|市第一人民医院|" + CommonUtils.convertDate(1700000500000L) + "|2|"));

        // 选医院后只剩该医院的问题
        act.findViewById(R.id.tv_hospital).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists the all-hospitals entry first; item 2 is the hospital the filtered list
        // should show.
        assertEquals("全部医院|", row(d.getListView(), 0));
        shadowOf(d).clickOnItem(2);
        // Three questions remain after filtering, the hospital label shows the chosen name, and
        // row 0 is question 303.
        assertTrue(Loopers.idleUntil(() -> lv.getAdapter().getCount() == 3, 5000));
        assertEquals("市中医医院|", Pages.texts(act.findViewById(R.id.tv_hospital)));
        assertTrue(row(lv, 0).contains("|这个检查结果正常吗？|") && row(lv, 1).contains("|针灸一个疗程是几次？|"));
        lv.performItemClick(null, 0, 0);
        assertEquals(303, nextQuestionId(act));
    }

    @Test
    public void detailRepliesAcceptsAndThanks() throws Exception {
        // Question 301 has two seed replies, newest first; each shows accept and thanks actions to
        // the asker, followed by the reply box.
        MyToolBarActivity act = open("questionDetail", "question_id", 301);
        ViewGroup replies = act.findViewById(R.id.ll_replies);
        View root = act.findViewById(R.id.content);
        assertTrue(Loopers.idleUntil(() -> replies.getChildCount() == 2, 5000));
        String t = Pages.texts(root);
        assertTrue(t, t.startsWith("张晓明|上海|支架术后多久可以运动？|上海|市第一人民医院|"));
        assertTrue(t, t.endsWith("|2|李丽|" + CommonUtils.convertDate(1700000900000L) + "|请遵医嘱复查后再运动。|采纳|感谢|李丽|"
                + CommonUtils.convertDate(1700000800000L) + "|一般一个月后可以慢走。|采纳|感谢|回复|"));

        act.findViewById(R.id.btn_reply).performClick();
        // An empty reply is refused with a toast.
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        ((TextView) act.findViewById(R.id.et_reply)).setText("谢谢两位");
        act.findViewById(R.id.btn_reply).performClick();
        // The new reply goes to the top of the list and the input is cleared afterwards.
        assertTrue(Loopers.idleUntil(() -> replies.getChildCount() == 3, 5000));
        assertTrue(Pages.texts(replies.getChildAt(0)).contains("|谢谢两位|"));
        assertEquals("", ((TextView) act.findViewById(R.id.et_reply)).getText().toString());

        // 采纳后其它回答不能再采纳；感谢立即显示
        replies.getChildAt(1).findViewById(R.id.tv_accept).performClick();
        // Child 1 is now the newer seed reply. Its accept label turns into 已采纳, and child 2 loses
        // its accept action but keeps thanks.
        assertTrue(Loopers.idleUntil(() -> Pages.texts(replies.getChildAt(1)).endsWith("|已采纳|感谢|"), 5000));
        assertTrue(Pages.texts(replies.getChildAt(2)).endsWith("|一般一个月后可以慢走。|感谢|"));
        replies.getChildAt(1).findViewById(R.id.tv_thanks).performClick();
        assertTrue(Loopers.idleUntil(() -> Pages.texts(replies.getChildAt(1)).endsWith("|已采纳|已感谢|"), 5000));

        // 换成别的用户：服务端拒绝，提示原因；重新打开时看不到操作
        Pages.login("u10002");
        // Only the stored login changes here, and the page stays open. The server refuses the
        // thanks, and its reason must appear as a toast.
        replies.getChildAt(2).findViewById(R.id.tv_thanks).performClick();
        assertTrue(Loopers.idleUntil(() -> "只有提问者可以操作".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Opened again as u10002, the page shows neither action on any reply.
        MyToolBarActivity other = open("questionDetail", "question_id", 301);
        ViewGroup replies2 = other.findViewById(R.id.ll_replies);
        assertTrue(Loopers.idleUntil(() -> replies2.getChildCount() == 3, 5000));
        t = Pages.texts(replies2);
        assertFalse(t, t.contains("|采纳|") || t.contains("|感谢|"));
    }

    @Test
    public void askWithPhotosShowsInGuideList() throws Exception {
        // Record 801 with no current course stored: sending is refused and the page stays open.
        MyToolBarActivity none = open("questionAdd", "recordId", 801);
        ((TextView) none.findViewById(R.id.id_et_content)).setText("没有课程");
        shadowOf(none).clickMenuItem(R.id.id_menu_question_add_right);
        assertEquals("请先添加课程", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());
        // The course is stored under a key made of a prefix plus the user id. Its hospital_id 1
        // and department_id 11 are what the later ask must send.
        PerferencesHelper.getInstance().save("KEY_CURRENT_COURSE" + "u10001",
                "{\"hospital_info\":{\"hospital_id\":1,\"name\":\"市第一人民医院\"},\"department_info\":{\"department_id\":11}}");
        // 指南首页在后台：提问完成回到它时转到问答页并重新加载
        ActivityController<MyToolBarActivity> guide = Robolectric.buildActivity(MyToolBarActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName("com.melvodor.control", "com.melvodor.control.Zhinan")).setup().visible();
        ViewPager pager = guide.get().findViewById(R.id.pager);
        assertTrue(Loopers.framesUntil(() -> Pages.texts(pager).contains("这个检查结果正常吗？"), 5000));
        // Pausing the guide page now means its resume later shows whether it switched tabs and
        // reloaded.
        guide.pause();
        MyToolBarActivity act = open("questionAdd", "recordId", 801);
        shadowOf(act).clickMenuItem(R.id.id_menu_question_add_right);
        // A course alone is not enough; empty content is refused with its own toast.
        assertEquals("请详细描述您的问题", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.ll_photo_empty).performClick();
        // Two temp files of two bytes each are returned as the picker's result. The photo row is
        // then shown and the empty placeholder hidden.
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("photo", ".jpg");
            java.nio.file.Files.write(f.toPath(), new byte[] {1, 2});
            paths.add(f.getPath());
        }
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_photo).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.ll_photo_empty).getVisibility());
        ((TextView) act.findViewById(R.id.id_et_content)).setText("术后饮食要注意什么？");
        shadowOf(act).clickMenuItem(R.id.id_menu_question_add_right);
        assertTrue(Loopers.idleUntil(act::isFinishing, 5000));

        // 服务端收到课程的医院科室、病历和两张图片
        JsonObject q = question(304);
        // Question ids follow the seed, so this ask is 304 and the next one is 305. The fields are
        // joined into one string to be compared in one step.
        assertEquals("术后饮食要注意什么？|1|11|801|2", q.get("content").getAsString() + "|" + q.get("hospital_id") + "|"
                + q.get("department_id") + "|" + q.get("record_id") + "|" + q.getAsJsonArray("photos").size());

        guide.resume();
        // Resuming must leave the pager on item 1, the question tab, with the new question listed.
        assertTrue(Loopers.idleUntil(() -> pager.getCurrentItem() == 1 && Pages.texts(pager).contains("术后饮食要注意什么？"), 5000));

        // 详情里点第二张图，从第二张开始浏览
        MyToolBarActivity detail = open("questionDetail", "question_id", 304);
        ViewGroup photos = detail.findViewById(R.id.ll_photos);
        assertTrue(Loopers.idleUntil(() -> photos.getChildCount() == 2, 5000));
        photos.getChildAt(1).performClick();
        // The preview is built from the intent the detail page started, so it sees the same
        // extras. Its pager is the first child of the activity's content view.
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewPager images = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(1, images.getCurrentItem());

        // 再选图时一张没选：之前选的图片不再上传
        MyToolBarActivity again = open("questionAdd", "recordId", 801);
        // The same two photos are picked first. Opening the photo row and returning a result with
        // no list must then clear them, so question 305 is stored with none.
        again.findViewById(R.id.ll_photo_empty).performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        again.findViewById(R.id.ll_photo).performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        ((TextView) again.findViewById(R.id.id_et_content)).setText("不带图片");
        shadowOf(again).clickMenuItem(R.id.id_menu_question_add_right);
        assertTrue(Loopers.idleUntil(again::isFinishing, 5000));
        assertEquals(0, question(305).getAsJsonArray("photos").size());
    }

    @Test
    public void messageListOpensQuestion() throws Exception {
        // page 1 asks for the first page of messages; at least three rows are expected.
        MyToolBarActivity act = open("accountMessageList", "page", 1);
        ListView lv = act.findViewById(R.id.list_view);
        assertTrue(Loopers.idleUntil(() -> lv.getAdapter().getCount() >= 3, 5000));
        // Rows come newest first; row 2 is a read system message and carries the read icon.
        assertEquals("问题消息|" + CommonUtils.convertDate(1700000900000L) + "|您的提问有了新回答|", row(lv, 0));
        assertEquals("系统消息|" + CommonUtils.convertDate(1700000000000L) + "|欢迎使用本应用|", row(lv, 2));
        ImageView read = lv.getAdapter().getView(2, null, lv).findViewById(R.id.iv_read);
        assertEquals(R.drawable.ic_message_read, shadowOf(read.getDrawable()).getCreatedFromResId());
        // A question message opens its question. The second row instead shows its text in a
        // dialog.
        lv.performItemClick(null, 0, 0);
        assertEquals(301, nextQuestionId(act));
        lv.performItemClick(null, 1, 1);
        assertEquals("您有一张优惠券到账", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void hospitalRowsShowAllFirstAndDistanceFromFix() {
        // The adapter works without any page; the all-hospitals entry has no id and shows only its
        // name.
        HospitalAdapter adapter = new HospitalAdapter();
        List<Hospital> list = new Gson().fromJson("[{\"name\":\"全部医院\"},{\"hospital_id\":1,\"name\":\"市第一人民医院\","
                + "\"level\":\"三级甲等\",\"address\":\"漕溪北路100号\",\"latitude\":31.1886,\"longitude\":121.4365}]",
                new TypeToken<List<Hospital>>() {}.getType());
        adapter.addData(list);
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View all = adapter.getView(0, null, parent);
        assertEquals("全部医院|", Pages.texts(all));
        // The fix is 0.01° of latitude north of the hospital. On a sphere of radius about 6371 km
        // that is 6371 × π/180 × 0.01 ≈ 1.11 km, shown with two decimals.
        AppContext.setLocationBean(fix(31.1986, 121.4365));
        // Passing the all-hospitals row as the reused view checks that a recycled row is filled in
        // with the hospital's fields.
        assertEquals("市第一人民医院|三级甲等|漕溪北路100号|1.11km|", Pages.texts(adapter.getView(1, all, parent)));
    }

    static LocationBean fix(double latitude, double longitude) {
        // Only latitude and longitude are set; nothing else of the location is filled in.
        LocationBean fix = new LocationBean();
        fix.latitude = latitude;
        fix.longitude = longitude;
        return fix;
    }
}
