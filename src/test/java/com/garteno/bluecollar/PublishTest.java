/*
 * Drives the publish forms against the stub server. Each test fills a form through its own widgets
 * and through the sub-screens it starts for a result: city list, trade list, date pickers,
 * drop-down popups and the picture dialog. It then commits, waits for the form to finish and reads
 * the stored project row. A sub-screen is opened from the intent captured with
 * getNextStartedActivityForResult. Its result code and intent are fed back with receiveResult, so
 * each pick is complete before the commit. Refusal tests check the latest toast and that no
 * project was stored.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.NeedWorkerTypeActivity;
import com.garteno.bluecollar.activity.SendWorkActivity;
import com.garteno.bluecollar.activity.mywork.PriceInformationActivity;
import com.garteno.bluecollar.activity.mywork.SelectWorkActitiy;
import com.garteno.bluecollar.activity.mywork.SendLiveActivity;
import com.garteno.bluecollar.activity.mywork.WorkerType1Activity;
import com.garteno.bluecollar.activity.mywork.WorkerTypeActivity;
import com.garteno.bluecollar.activity.teammywork.TeamsSendLiveActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.entity.livesource.Profession;
import com.garteno.bluecollar.stub.StubServer;
import com.garteno.bluecollar.util.CityAsyncTask;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.widget.ChartView;
import com.garteno.bluecollar.widget.MyDialigPicture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Publishing work: a construction team (SendLiveActivity from the my-work tab), a team leader
 * (TeamsSendLiveActivity) and the work-source tab's publish button (SendWorkActivity), against the stub server's
 * PublishApi and WorkSourceApi.
 */
public class PublishTest extends AppTestCase {

    @Test
    public void aConstructionTeamPublishesAProjectThatThenShowsInItsListAndTheWorkSourceList() {
        UserInfo me = loggedIn("13800000001", 1, "张老板");
        MainActivity main = open(MainActivity.class, mainIntent());
        // Switches to the my-work tab. Idling the main looper runs the pending fragment
        // transaction, so findFragmentById sees the tab's fragment.
        main.findViewById(R.id.bottom_zhaole).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment myWork = main.getSupportFragmentManager().findFragmentById(R.id.content);
        myWork.getView().findViewById(R.id.rl_search).performClick();
        // The form is started for a result, which is why the captured result intent is used rather
        // than next().
        ShadowActivity.IntentForResult publishing = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SendLiveActivity.class.getName(), publishing.intent.getComponent().getClassName());

        SendLiveActivity s = open(SendLiveActivity.class, publishing.intent);
        type(s, R.id.et_name, "阳光小区");
        type(s, R.id.et_company, "蓝领建设");
        type(s, R.id.et_area, "1200");
        type(s, R.id.et_price, "350");
        pickCity(s, s.findViewById(R.id.ed_work_address));
        ViewGroup trades = (ViewGroup) s.findViewById(R.id.ll_add_layout);
        pickTrade(s, trades.getChildAt(0).findViewById(R.id.ed_type_text), "木工", null);
        ((EditText) trades.getChildAt(0).findViewById(R.id.ed_count_text)).setText("3");
        // Adds a second trade row to the trade layout; it becomes child 1.
        s.findViewById(R.id.iv_add_type).performClick();
        // The second trade is chosen among the trades not chosen yet.
        pickTrade(s, trades.getChildAt(1).findViewById(R.id.ed_type_text), "瓦工", "木工");
        ((EditText) trades.getChildAt(1).findViewById(R.id.ed_count_text)).setText("2");
        // The total is the sum of the rows' counts, 3 + 2 = 5, over two trades.
        assertEquals("总共：2个工种，5人", ((TextView) s.findViewById(R.id.tv_all_text)).getText().toString());
        // DatePicker months are zero-based, so month 2 here is stored as month 03 in starttime.
        pickDate(s.findViewById(R.id.et_start_time), 2026, 2, 1);
        pickDate(s.findViewById(R.id.et_end_time), 2026, 5, 30);
        addIdCard(s);
        pickFromPopup(s.findViewById(R.id.rl_look_text), 0);
        s.findViewById(R.id.tv_commit).performClick();
        waitUntil("published", s::isFinishing);
        // The construction team's form finishes with result code 2, which main's my-work list
        // reacts to below.
        assertEquals(2, shadowOf(s).getResultCode());

        Map<String, Object> p = server.store.first("projects", "name", "阳光小区");
        assertEquals(me.getUserid(), p.get("userid"));
        assertEquals("北京市", p.get("cityname"));
        assertEquals("2026-03-01", p.get("starttime"));
        assertEquals("2026-06-30", p.get("endtime"));
        // needcount is stored as the number 5, the sum of both rows.
        assertEquals(5, p.get("needcount"));
        assertEquals("[木工, 瓦工]", names(p));
        // The ID-card picture was uploaded, so cardpic holds the stub server's picture address.
        assertTrue(String.valueOf(p.get("cardpic")).startsWith("http://api.example/pic/"));

        // Result 2 reloads the my-work list; the work-source list shows the project too.
        shadowOf(main).receiveResult(publishing.intent, 2, null);
        // Waits for the reloaded my-work list after the result is delivered.
        waitForText(main, "阳光小区");
        // A second MainActivity is opened for the other list instead of switching tabs on the
        // first one.
        waitForText(open(MainActivity.class, mainIntent()), "阳光小区");
    }

    @Test
    public void aTradeRowAddedAfterADeletionKeepsItsOwnTrade() {
        loggedIn("13800000001", 1, "张老板");
        SendLiveActivity s = open(SendLiveActivity.class, new Intent());
        type(s, R.id.et_name, "阳光小区");
        type(s, R.id.et_area, "1200");
        pickCity(s, s.findViewById(R.id.ed_work_address));
        ViewGroup trades = (ViewGroup) s.findViewById(R.id.ll_add_layout);
        pickTrade(s, trades.getChildAt(0).findViewById(R.id.ed_type_text), "油漆工", null);
        s.findViewById(R.id.iv_add_type).performClick();
        pickTrade(s, trades.getChildAt(1).findViewById(R.id.ed_type_text), "电工", "油漆工");
        // Deleting the first row leaves the 电工 row as child 0. The next added row becomes child 1,
        // and its trade list must leave out only 电工.
        trades.getChildAt(0).findViewById(R.id.iv_del).performClick();
        s.findViewById(R.id.iv_add_type).performClick();
        pickTrade(s, trades.getChildAt(1).findViewById(R.id.ed_type_text), "焊工", "电工");
        ((EditText) trades.getChildAt(0).findViewById(R.id.ed_count_text)).setText("2");
        ((EditText) trades.getChildAt(1).findViewById(R.id.ed_count_text)).setText("1");
        pickDate(s.findViewById(R.id.et_start_time), 2026, 2, 1);
        pickDate(s.findViewById(R.id.et_end_time), 2026, 5, 30);
        pickFromPopup(s.findViewById(R.id.rl_look_text), 0);
        s.findViewById(R.id.tv_commit).performClick();
        waitUntil("published", s::isFinishing);
        // The deleted 油漆工 is gone, and each remaining row kept its own trade.
        assertEquals("[电工, 焊工]", names(server.store.first("projects", "name", "阳光小区")));
    }

    @Test
    public void theConstructionTeamsFormRefusesMissingFieldsAndAnEndBeforeTheStart() {
        loggedIn("13800000001", 1, "张老板");
        SendLiveActivity s = open(SendLiveActivity.class, new Intent());
        // A commit on an empty form is refused by the first check, on the name.
        s.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入活源名称", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_name, "阳光小区");
        type(s, R.id.et_area, "1200");
        pickCity(s, s.findViewById(R.id.ed_work_address));
        s.findViewById(R.id.tv_commit).performClick();
        // With name, area and city set but no trade, the trade check refuses the commit.
        assertEquals("工种和人数不能发为空", ShadowToast.getTextOfLatestToast());

        // This form checks the dates as the end is picked, not at commit. It shows a toast and
        // clears the end field.
        pickDate(s.findViewById(R.id.et_start_time), 2026, 5, 30);
        pickDate(s.findViewById(R.id.et_end_time), 2026, 2, 1);
        assertEquals("开始日期不能大于等于竣工日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) s.findViewById(R.id.et_end_time)).getText().toString());
        assertTrue(server.store.table("projects").isEmpty());
    }

    @Test
    public void thePriceReferenceShowsTheCitysPricesOfTheChosenTrades() {
        Map<String, Object> boss = server.store.insert("users", StubServer.row("loginname", "13800000002",
                "usertype", "1", "nickname", "赵老板", "status", "1"));
        // Two projects in 110000 at 300 and 400, and one in 310000 at 900. Only the first two
        // count for the chosen city, so the expected minimum is 300.0, the maximum 400.0 and the
        // average (300 + 400) / 2 = 350.0.
        posted(boss, "110000", "300.0");
        posted(boss, "110000", "400.0");
        posted(boss, "310000", "900.0");
        HashMap<String, String> chosen = new HashMap<String, String>();
        // The trade map is keyed by trade name, with "1" as its value.
        chosen.put("木工", "1");
        // As SendLiveActivity opens it: the city, its id and the chosen trades.
        Intent reference = new Intent(RuntimeEnvironment.getApplication(), PriceInformationActivity.class)
                .putExtra("city", "北京市").putExtra("id", "110000").putExtra("map", chosen);

        PriceInformationActivity screen = open(PriceInformationActivity.class, reference);
        waitForText(screen, "平均350.0元");
        List<String> shown = texts(screen.getWindow().getDecorView());
        // The shown texts become the failure message, so a failing run prints what the screen did
        // show.
        assertTrue(shown.toString(), shown.contains("最低300.0元") && shown.contains("最高400.0元"));

        // the screen goes to the background and comes back: its chart gets a new surface
        ChartView chart = screen.findViewById(R.id.cv_chartview);
        // Two create/destroy rounds on the same holder cover the chart getting a new surface after
        // losing one.
        chart.surfaceCreated(chart.getHolder());
        chart.surfaceDestroyed(chart.getHolder());
        chart.surfaceCreated(chart.getHolder());
        chart.surfaceDestroyed(chart.getHolder());
    }

    @Test
    public void aTeamLeaderPublishesOneTradeWithTheIdCardPicture() throws Exception {
        UserInfo me = loggedIn("13900000003", 3, "李班长");
        TeamsSendLiveActivity t = open(TeamsSendLiveActivity.class, new Intent());
        type(t, R.id.et_name, "滨江花园");
        pickCity(t, t.findViewById(R.id.ed_work_address));
        // The team leader's form has a single trade field, picked through the same trade-list
        // helper.
        pickTrade(t, t.findViewById(R.id.ed_work_type), "瓦工", null);
        type(t, R.id.et_num, "4");
        pickDate(t.findViewById(R.id.et_start_time), 2026, 2, 1);
        pickDate(t.findViewById(R.id.et_end_time), 2026, 5, 30);
        type(t, R.id.ed_area, "800");
        type(t, R.id.et_price, "280");
        type(t, R.id.et_cardnum, "110101199001011234");

        addIdCard(t);
        pickFromPopup(t.findViewById(R.id.ll_look), 0);
        // btn_cid commits this form.
        t.findViewById(R.id.btn_cid).performClick();
        waitUntil("published", t::isFinishing);
        // This form finishes with result code 1, unlike the construction team's 2.
        assertEquals(1, shadowOf(t).getResultCode());
        Map<String, Object> p = server.store.first("projects", "name", "滨江花园");
        assertEquals(me.getUserid(), p.get("userid"));
        assertEquals("[瓦工]", names(p));
        // The head count typed as "4" is stored as the number 4.
        assertEquals(4, p.get("needcount"));
        assertEquals("110101199001011234", p.get("cardnum"));
        assertTrue(String.valueOf(p.get("cardpic")).startsWith("http://api.example/pic/"));
    }

    @Test
    public void theWorkSourceTabsPublishButtonPublishesThroughSendWork() {
        UserInfo me = loggedIn("13800000001", 1, "张老板");
        MainActivity main = open(MainActivity.class, mainIntent());
        main.findViewById(R.id.bottom_sendwork).performClick();
        // The publish button starts SendWorkActivity with a plain start, so it is read with
        // next().
        Intent sending = next(main);
        assertEquals(SendWorkActivity.class.getName(), sending.getComponent().getClassName());

        SendWorkActivity s = open(SendWorkActivity.class, sending);
        fillSendWork(s, "金色家园");
        chooseTrades(s, "木工", "3", "300");
        pickDate(s.findViewById(R.id.sw_worker_start_time_layout), 2026, 2, 1);
        // The end picker opens on the start's date: taken as it is, it is that date.
        pickDate(s.findViewById(R.id.sw_worker_end_time_layout), 0, 0, 0);
        // The field shows the date without zero-padding, while the stored endtime below is padded.
        assertEquals("2026-3-1", ((TextView) s.findViewById(R.id.sw_worker_end_time_edit)).getText().toString());
        s.findViewById(R.id.button_blue).performClick();
        waitUntil("published", s::isFinishing);
        assertEquals("发活成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> p = server.store.first("projects", "name", "金色家园");
        assertEquals(me.getUserid(), p.get("userid"));
        // The company is the one fillSendWork typed.
        assertEquals("中建三局", p.get("company"));
        assertEquals("2026-03-01", p.get("endtime"));
        assertEquals("[木工]", names(p));
        // The price typed as "300" in the trade list is stored as "300.0".
        assertEquals("300.0", ((Map<?, ?>) ((List<?>) p.get("professionList")).get(0)).get("price"));
    }

    @Test
    public void aHeadCountTooLongToReadIsAskedForAgain() {
        loggedIn("13800000001", 1, "张老板");
        SendWorkActivity s = open(SendWorkActivity.class, new Intent());
        // The head count has more digits than an int can hold, whose maximum is 2147483647. The
        // trade list is expected to ask for the count again with a toast.
        chooseTrades(s, "木工", "99999999999", "300");
        assertEquals("请输入木工的人数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendWorkPublishesInTheLocatedCityToTheTickedCircleOnly() {
        UserInfo me = loggedIn("13800000001", 1, "张老板");
        // Two circles of mine; only the second, 工友, is ticked below.
        server.store.insert("groups", StubServer.row("userid", me.getUserid(), "name", "老乡"));
        Map<String, Object> ticked = server.store.insert("groups", StubServer.row("userid", me.getUserid(), "name", "工友"));
        // As the launch leaves them: the located city and the city list.
        SharedPreferencesUtil.saveToFile(RuntimeEnvironment.getApplication(), Utils.location_city_key, "成都市");
        // Loads the city list as the launch does, with an empty argument. The wait then polls the
        // static CityList until it is set.
        new CityAsyncTask(RuntimeEnvironment.getApplication()).execute("");
        waitUntil("city list", () -> LlptApplication.CityList != null);

        SendWorkActivity s = open(SendWorkActivity.class, new Intent());
        type(s, R.id.sw_name_r, "金色家园");
        type(s, R.id.sw_area, "1500");
        chooseTrades(s, "木工", "3", "300");
        pickDate(s.findViewById(R.id.sw_worker_start_time_layout), 2026, 2, 1);
        pickDate(s.findViewById(R.id.sw_worker_end_time_layout), 2026, 5, 30);
        // radio1 is chosen; the circle grid's two children are then waited for.
        s.findViewById(R.id.radio1).performClick();
        final GridView circles = (GridView) s.findViewById(R.id.gv_gridview);
        waitUntil("circles", () -> circles.getChildCount() == 2);
        ((View) find(circles, "工友").getParent()).performClick();
        s.findViewById(R.id.button_blue).performClick();
        waitUntil("published", s::isFinishing);

        Map<String, Object> p = server.store.first("projects", "name", "金色家园");
        // No city is picked in this test, so the stored city code follows the located city through
        // the loaded city list.
        assertEquals("510100", p.get("city"));
        // Only the ticked circle's id is sent, as a string.
        assertEquals(Collections.singletonList(String.valueOf(ticked.get("id"))), p.get("chatgroupList"));
    }

    @Test
    public void sendWorkRefusesMissingFieldsAnUnreadableAreaAnEndBeforeTheStartAndNoTrade() {
        loggedIn("13800000001", 1, "张老板");
        SendWorkActivity s = open(SendWorkActivity.class, new Intent());
        s.findViewById(R.id.button_blue).performClick();
        assertEquals("请输入活源名称", ShadowToast.getTextOfLatestToast());
        fillSendWork(s, "金色家园");
        // An area of "." is not readable as a number and is refused.
        type(s, R.id.sw_area, ".");
        s.findViewById(R.id.button_blue).performClick();
        assertEquals("建筑面积输入有误", ShadowToast.getTextOfLatestToast());
        type(s, R.id.sw_area, "1500");
        s.findViewById(R.id.button_blue).performClick();
        assertEquals("请选择工种", ShadowToast.getTextOfLatestToast());

        // Back from the trade list with none ticked: the server refuses a project without trades.
        chooseTrades(s, null, null, null);
        // This form refuses an end before the start only at commit, unlike SendLiveActivity, which
        // refuses it on the pick.
        pickDate(s.findViewById(R.id.sw_worker_start_time_layout), 2026, 5, 30);
        pickDate(s.findViewById(R.id.sw_worker_end_time_layout), 2026, 2, 1);
        s.findViewById(R.id.button_blue).performClick();
        assertEquals("竣工日期不能早于开工日期", ShadowToast.getTextOfLatestToast());
        pickDate(s.findViewById(R.id.sw_worker_end_time_layout), 2026, 6, 30);
        s.findViewById(R.id.button_blue).performClick();
        // The latest dialog right after the commit is the loading dialog. Its closing marks the
        // server's answer.
        final android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the answer", () -> !loading.isShowing());
        // The request reached the server, which refused it. The form stays open and no row is
        // stored.
        assertTrue(server.calls().contains("project/add"));
        assertFalse(s.isFinishing());
        assertTrue(server.store.table("projects").isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private static Intent mainIntent() {
        // An explicit intent naming MainActivity, so each test opens the main screen the same way.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /**
     * Sets the text through TextView, which covers both EditText fields and date text fields.
     */
    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** SendWorkFragment's name, company, city (北京市) and area. */
    private void fillSendWork(SendWorkActivity s, String name) {
        // Fills the four fields the form checks before the trades, picking the city through the
        // city screen.
        type(s, R.id.sw_name_r, name);
        type(s, R.id.sw_compress_name_r, "中建三局");
        pickCity(s, s.findViewById(R.id.sw_worker_city));
        type(s, R.id.sw_area, "1500");
    }

    /** Picks a city in the city screen (SelectWorkActitiy): the first hot city, 北京市. */
    private void pickCity(Activity from, View opener) {
        // The city screen is started for a result. Tapping the first hot city must set "id" 110000
        // in its result. The screen's own result code and intent are then delivered back to the
        // form that opened it.
        opener.performClick();
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        final SelectWorkActitiy cities = open(SelectWorkActitiy.class, r.intent);
        waitUntil("hot cities", () -> cities.findViewById(R.id.city_head_gridview) != null);
        GridView hot = (GridView) cities.findViewById(R.id.city_head_gridview);
        hot.performItemClick(null, 0, 0);
        assertEquals("110000", shadowOf(cities).getResultIntent().getStringExtra("id"));
        shadowOf(from).receiveResult(r.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    /** Picks a trade in the trade list the opener starts; the list must not offer the trade left out. */
    private void pickTrade(Activity from, View opener, String trade, String leftOut) {
        // The opener may start either trade-list class, so the captured intent's class decides
        // which one is opened. Every offered name is checked against leftOut; a null leftOut
        // matches nothing. at ends as the last index named trade, or -1 if none is.
        opener.performClick();
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        final Activity picker = r.intent.getComponent().getClassName().equals(WorkerTypeActivity.class.getName())
                ? open(WorkerTypeActivity.class, r.intent) : open(WorkerType1Activity.class, r.intent);
        final ListView list = (ListView) picker.findViewById(R.id.ll_listview);
        waitUntil("trades", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((Profession) list.getAdapter().getItem(i)).getName();
            assertFalse(name.equals(leftOut));
            at = name.equals(trade) ? i : at;
        }
        list.performItemClick(null, at, at);
        shadowOf(from).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** In SendWorkFragment's trade list, ticks the trade with its head-count and price (none: ticks nothing). */
    private void chooseTrades(SendWorkActivity s, String trade, String num, String price) {
        // Each row is built fresh with getView and no view to reuse. The box whose text is the
        // trade is ticked, and its count and price are filled. With a null trade, the loop is
        // skipped and done is pressed with nothing ticked.
        s.findViewById(R.id.sw_worker_type_layout).performClick();
        ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        NeedWorkerTypeActivity picker = open(NeedWorkerTypeActivity.class, r.intent);
        final ListView list = (ListView) picker.findViewById(R.id.nw_listview);
        waitUntil("trades", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; trade != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            CheckBox box = (CheckBox) row.findViewById(R.id.nwtype_item_check);
            if (trade.equals(box.getText().toString())) {
                box.setChecked(true);
                ((EditText) row.findViewById(R.id.num)).setText(num);
                ((EditText) row.findViewById(R.id.price)).setText(price);
            }
        }
        picker.findViewById(R.id.button_blue).performClick();
        shadowOf(s).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Adds the ID-card picture from the gallery, through the picture dialog. */
    private void addIdCard(Activity screen) {
        // Chooses the photo album in the picture dialog; the gallery must be started with the
        // PHOTO_ZOOM request code. The content URI is registered with a generated PNG, so the form
        // can read the picture it gets back. The wait then confirms that the form shows the card
        // as added.
        screen.findViewById(R.id.iv_idcard_image).performClick();
        clickInDialog(R.id.tv_photo_album);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MyDialigPicture.PHOTO_ZOOM, gallery.requestCode);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(png()));
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitForText(screen, "身份证已添加");
    }

    /** Opens a date field's picker and takes the date (year 0: as the picker opens). */
    private static void pickDate(View field, int year, int month, int day) {
        // A year of 0 or less leaves the picker on the date it opened with. Idling the main looper
        // afterwards runs whatever the date listener posted.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        if (year > 0) {
            picker.updateDate(year, month, day);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that opens a drop-down list, and then the list's item. */
    private static void pickFromPopup(View opener, int item) {
        // The popup is read from the application's latest popup window. The item is clicked with a
        // row view built by the list's adapter.
        opener.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /** A project posted now in the city, asking 木工 at the price. */
    private void posted(Map<String, Object> poster, String city, String price) {
        // createtime is formatted from the current time, as the stored projects' timestamps are.
        server.store.insert("projects", StubServer.row("userid", poster.get("id"), "name", "项目", "city", city,
                "cityname", city, "isstop", 1, "receive_area", 1, "professionList", Collections.singletonList(
                        StubServer.row("professionid", "1", "professionname", "木工", "num", 2, "price", price)),
                "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /** The trade names of a stored project. */
    private static String names(Map<String, Object> p) {
        // The separator is added only once a name follows "[", since the builder's length is then
        // above 1. Two trades give "[木工, 瓦工]"; none gives "[]".
        StringBuilder out = new StringBuilder("[");
        for (Object t : (List<?>) p.get("professionList")) {
            out.append(out.length() > 1 ? ", " : "").append(((Map<?, ?>) t).get("professionname"));
        }
        return out.append("]").toString();
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4×4 bitmap compressed at quality 100, giving real PNG bytes for the gallery stream.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void sendWorkStillPublishesAfterTheScreenTurns() {
        loggedIn("13800000001", 1, "张老板");
        // setup() runs the activity to resumed, and recreate() rebuilds it as a screen turn does.
        // get() then returns the new instance, whose views the test fills.
        ActivityController<SendWorkActivity> turned = Robolectric.buildActivity(SendWorkActivity.class, new Intent()).setup();
        turned.recreate();
        SendWorkActivity s = turned.get();
        fillSendWork(s, "金色家园");
        chooseTrades(s, "木工", "3", "300");
        pickDate(s.findViewById(R.id.sw_worker_start_time_layout), 2026, 2, 1);
        pickDate(s.findViewById(R.id.sw_worker_end_time_layout), 2026, 5, 30);
        s.findViewById(R.id.button_blue).performClick();
        waitUntil("published", s::isFinishing);
        // Exactly one project is stored, so the commit was sent only once.
        assertEquals(1, server.store.table("projects").size());
    }

    @Test
    public void theTradeListsDoneButtonWithNoListLoadedLeavesThePickerOpen() {
        // The log-in has expired: the server refuses the trade list, which stays unloaded.
        loggedIn("13800000001", 1, "张老板").setTokenId("expired");
        // The picker is opened with an empty list of already chosen trades.
        NeedWorkerTypeActivity picker = open(NeedWorkerTypeActivity.class,
                new Intent().putParcelableArrayListExtra("workertypes", new ArrayList<Parcelable>()));
        // With the token refused, the log-in expired dialog shows and the trade list stays
        // unloaded.
        waitUntil("the log-in expired dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        picker.findViewById(R.id.button_blue).performClick();
        // Done with no loaded list does not finish the picker.
        assertFalse(picker.isFinishing());
    }
}
