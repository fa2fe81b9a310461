/*
 * Tests the construction log area against the stub server. The project helper stores a project and
 * one signed contract and keeps their ids in projectId and contractId. The contract, entry and
 * withInfo helpers read those fields, so each test calls project before them. Users made by person
 * exist on the server but are not logged in, while loggedIn from the base class also makes one the
 * application's user. Screens opened from a log row get a ThirdInfo through withInfo. The calls
 * helper counts requests the stub received for a path, so a test can tell when a list reloaded.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.mylog.LookUpActivity;
import com.garteno.bluecollar.activity.mylog.LookUpCountActivity;
import com.garteno.bluecollar.activity.mylog.LookUpDetailsActivity;
import com.garteno.bluecollar.activity.mylog.PayCountActivity;
import com.garteno.bluecollar.activity.mylog.RequestDutyActivity;
import com.garteno.bluecollar.activity.mylog.TeamsArrayActivity;
import com.garteno.bluecollar.activity.mylog.record.RecordActivity;
import com.garteno.bluecollar.activity.mylog.record.RecordUpActivity;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.entity.mylog.ThirdInfo;
import com.garteno.bluecollar.stub.StubServer;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;
import com.garteno.bluecollar.widget.MyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

/**
 * The construction log (third tab of a construction team): log projects and invitations of a site manager, a day's
 * entry, looking a project's log up (entries, statistics, team ranking) and the payments.
 */
public class LogTest extends AppTestCase {

    /**
     * Set by the latest project() call, so with sixteen calls it holds the last project; contract,
     * entry and withInfo read it.
     */
    private String projectId;
    private String contractId;

    /** A user the server holds, not logged in; its id. */
    private String person(String phone, int usertype, String nickname) {
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", phone, "usertype",
                String.valueOf(usertype), "nickname", nickname, "status", "1"));
        // userid is added as loggedIn does, for code that reads the user by that key; the cast
        // below expects the store's ids to be strings.
        u.put("userid", u.get("id"));
        return (String) u.get("id");
    }

    /** A project posted by the poster with one signed contract: 李四's carpenters, 4 people, 50 yuan a unit. */
    private void project(String posterId) {
        // The project runs from 2024 into 2030, so last month's entries always fall within it.
        projectId = (String) server.store.insert("projects", StubServer.row("userid", posterId, "name", "幸福小区",
                "cityname", "北京", "starttime", "2024-01-01", "endtime", "2030-12-31")).get("id");
        // 李四 is a type 3 user; his contract is for trade "1", which the ranking test looks up as
        // 木工.
        contractId = contract(person("13700000009", 3, "李四"), "1");
    }

    private String contract(String teamId, String professionid) {
        // num "4" is the agreed head count and price "50" the pay per unit of workload. Status 1
        // stores the contract as signed.
        return (String) server.store.insert("contracts", StubServer.row("projectid", projectId, "userid", teamId,
                "professionid", professionid, "num", "4", "price", "50", "workload", "1000", "status", 1)).get("id");
    }

    /** A stored entry of the contract on that day of last month. */
    private void entry(String contract, int day, int num, int workcount, int stop) {
        // stop_status is 1 for a working day and 2 for a stoppage, as the statistics test uses it;
        // punish_price is left empty.
        server.store.insert("logs", StubServer.row("contractid", contract, "projectid", projectId, "createtime",
                lastMonth(day), "num", num, "workcount", workcount, "area", "三层顶板", "punish_price", "",
                "stop_status", stop));
    }

    private static String lastMonth(int day) {
        Calendar c = Calendar.getInstance();
        // Calendar.add clamps to the last day of the shorter month and set then picks the day, so
        // the date always lands in last month. Example: called on the 31st of a month, day 5 gives
        // the 5th of the month before in yyyy-MM-dd. The days passed here are at most 7, valid in
        // any month.
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The extras a log row carries to the screens it opens. */
    private Intent withInfo(Class<?> screen) {
        // Only id and name are set, the two values these screens are given here.
        ThirdInfo info = new ThirdInfo();
        info.setId(projectId);
        info.setName("幸福小区");
        Bundle b = new Bundle();
        b.putSerializable("info", info);
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtras(b);
    }

    private MainActivity thirdTab(final String shows) {
        final MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.bottom_third).performClick();
        // The tab loads from the server, so the text to wait for is the first row or invitation
        // the test expects.
        waitUntil(shows, () -> find(main.getWindow().getDecorView(), shows) != null);
        return main;
    }

    private static int calls(StubServer s, String path) {
        // The stub records each request path once per call, so the count is how often that request
        // was made.
        return Collections.frequency(s.calls(), path);
    }

    /** 王总's project, and his invitation to 赵工 (logged in, a site manager) waiting. */
    private Map<String, Object> invitedToManage() {
        String poster = person("13800000001", 1, "王总");
        project(poster);
        // Status "1" is a waiting invitation, addressed through responseid to the logged-in 赵工
        // (type 2).
        return server.store.insert("invites", StubServer.row("userid", poster, "responseid",
                loggedIn("13900000002", 2, "赵工").getUserid(), "projectid", projectId, "type", "1", "status", "1"));
    }

    @Test
    public void invitedSiteManagerAcceptsInTheLogTab() {
        final Map<String, Object> invite = invitedToManage();
        MainActivity main = thirdTab("接受“王总”邀请对该活进行代班管理");

        find(main.getWindow().getDecorView(), "接受“王总”邀请对该活进行代班管理").performClick();
        // Accepting makes the server set the stored invitation's status to "2".
        waitUntil("accepted", () -> "2".equals(invite.get("status")));
        // The MyDialog that follows acceptance has a btn; tapping it lets the tab show 记录日志 for
        // the project.
        clickInDialog(R.id.btn);
        waitForText(main, "记录日志");
    }

    @Test
    public void acceptingAnInvitationSentToSomeoneElseIsRefused() {
        Map<String, Object> invite = invitedToManage();
        MainActivity main = thirdTab("接受“王总”邀请对该活进行代班管理");
        // The invitation is readdressed after the tab loaded, so 赵工's acceptance reaches the
        // server for someone else's invitation.
        invite.put("responseid", person("13900000003", 2, "钱工"));

        find(main.getWindow().getDecorView(), "接受“王总”邀请对该活进行代班管理").performClick();
        // The status stays "1" on refusal, so the test waits for the progress dialog to close
        // instead.
        progressClosed();
        assertEquals("1", invite.get("status"));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MyDialog));
        assertNotNull(find(main.getWindow().getDecorView(), "接受“王总”邀请对该活进行代班管理"));
    }

    @Test
    public void posterInvitesAFriendFoundByPinyinAsSiteManager() {
        UserInfo me = loggedIn("13800000001", 1, "王总");
        project(me.getUserid());
        String liming = person("13900000002", 2, "李明");
        for (String friend : new String[] {liming, person("13900000003", 2, "张伟")}) {
            // Each friendship is stored in both directions, one row per user.
            server.store.insert("friends", StubServer.row("userid", me.getUserid(), "friendid", friend, "groupid", ""));
            server.store.insert("friends", StubServer.row("userid", friend, "friendid", me.getUserid(), "groupid", ""));
        }
        MainActivity main = thirdTab("邀请现场负责人管理活、记录施工日志");
        find(main.getWindow().getDecorView(), "邀请现场负责人管理活、记录施工日志").performClick();
        final RequestDutyActivity duty = open(RequestDutyActivity.class, next(main));
        waitUntil("friends", () -> duty.findViewById(R.id.ll_listview) != null
                && ((ListView) duty.findViewById(R.id.ll_listview)).getAdapter().getCount() == 2);
        TitleBarView title = (TitleBarView) duty.findViewById(R.id.titlebar);

        // Saving with no one chosen gives the toast and sends nothing.
        title.getRightBtnView().performClick();
        assertEquals("请选择现场负责人", ShadowToast.getTextOfLatestToast());
        ((EditText) duty.findViewById(R.id.et_search)).setText("Li");
        ListView list = (ListView) duty.findViewById(R.id.ll_listview);
        assertEquals(1, list.getAdapter().getCount());
        // The list is not laid out, so the row's view is taken from the adapter and its select
        // button tapped directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_slect_btn).performClick();
        title.getRightBtnView().performClick();

        waitUntil("invitation", () -> !server.store.table("invites").isEmpty());
        Map<String, Object> invite = server.store.table("invites").get(0);
        assertEquals(liming, invite.get("responseid"));
        assertEquals(projectId, invite.get("projectid"));
        // The tab's list was loaded once on opening; a second request shows that it reloaded after
        // the invitation.
        waitUntil("the log tab reloads", () -> calls(server, "blueapp/projectLog/findProject4LogByPage") == 2);
    }

    @Test
    public void aTeamLeadersProjectHandsItsInvitationOnToTheInviteScreen() {
        String manager = person("13900000006", 4, "周工");
        UserInfo me = loggedIn("13800000005", 3, "孙班长");
        project(me.getUserid());
        // Type "2" is an invitation sent by the team leader, unlike the type "1" ones of a poster.
        Map<String, Object> invite = server.store.insert("invites", StubServer.row("userid", me.getUserid(),
                "responseid", manager, "projectid", projectId, "type", "2", "status", "1"));
        MainActivity main = thirdTab("邀请现场负责人管理活、记录施工日志");

        find(main.getWindow().getDecorView(), "邀请现场负责人管理活、记录施工日志").performClick();
        // The tap hands the invitation's id on as "logid" instead of opening the friend list.
        assertEquals(invite.get("id"), next(main).getStringExtra("logid"));
    }

    @Test
    public void aDayLogIsWrittenAndReadBack() {
        project(loggedIn("13800000001", 1, "王总").getUserid());
        final RecordUpActivity up = open(RecordUpActivity.class, withInfo(RecordUpActivity.class));
        waitForText(up, "记日志");
        find(up.getWindow().getDecorView(), "记日志").performClick();
        // The Intent is kept so the same day can be opened again below.
        Intent day = next(up);
        RecordActivity record = open(RecordActivity.class, day);
        // the answer (no entry yet) clears the form: type only after it came, when the progress dialog closed
        waitUntil("the day's entry", () -> calls(server, "blueapp/projectLog/findLogByCond") == 1
                && !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) record.findViewById(R.id.et_num)).setText("6");
        ((EditText) record.findViewById(R.id.et_workload)).setText("30");
        ((EditText) record.findViewById(R.id.et_part)).setText("三层顶板");
        ((TitleBarView) record.findViewById(R.id.titlebar)).getRightBtnView().performClick();
        waitUntil("saved", record::isFinishing);
        // The entry is stored against the project's signed contract.
        assertEquals(contractId, server.store.table("logs").get(0).get("contractid"));

        // A fresh screen with the same Intent reads the day's entry back from the server.
        final RecordActivity again = open(RecordActivity.class, day);
        waitUntil("read back", () -> "6".equals(((EditText) again.findViewById(R.id.et_num)).getText().toString()));
        assertEquals("30", ((EditText) again.findViewById(R.id.et_workload)).getText().toString());
        assertEquals("三层顶板", ((EditText) again.findViewById(R.id.et_part)).getText().toString());
    }

    @Test
    public void aDayLogNeedsItsFieldsAndAStoppageReasonAndOneDatePicker() {
        project(loggedIn("13800000001", 1, "王总").getUserid());
        // A SignInfo in "info" opens the day form directly, without going through
        // RecordUpActivity.
        com.garteno.bluecollar.entity.mywork.SignInfo contract = new com.garteno.bluecollar.entity.mywork.SignInfo();
        contract.setId(contractId);
        contract.setProjectid(projectId);
        Bundle b = new Bundle();
        b.putSerializable("info", contract);
        RecordActivity record = open(RecordActivity.class, new Intent().putExtras(b));
        View save = ((TitleBarView) record.findViewById(R.id.titlebar)).getRightBtnView();

        save.performClick();
        // An empty form stops at the first check, the attendance count.
        assertEquals("请输入出勤人数", ShadowToast.getTextOfLatestToast());
        ((EditText) record.findViewById(R.id.et_num)).setText("6");
        ((EditText) record.findViewById(R.id.et_workload)).setText("30");
        ((EditText) record.findViewById(R.id.et_part)).setText("三层顶板");
        // ll_stop_btn marks the day as a stoppage, which also requires a reason; without one
        // nothing reaches the server.
        record.findViewById(R.id.ll_stop_btn).performClick();
        save.performClick();
        assertEquals("请输入停工原因", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("logs").isEmpty());

        record.findViewById(R.id.ed_date).performClick();
        // Tapping the date field shows exactly one date picker.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DatePickerDialog).count());
    }

    @Test
    public void lookUpListsTheTeamsAndAContractsEntries() {
        project(loggedIn("13800000001", 1, "王总").getUserid());
        entry(contractId, 5, 6, 30, 1);
        final LookUpActivity look = open(LookUpActivity.class, withInfo(LookUpActivity.class));
        waitForText(look, "李四");

        find(look.findViewById(R.id.ll_listview), "查看日志").performClick();
        LookUpDetailsActivity details = open(LookUpDetailsActivity.class, next(look));
        // The entry's date shows as stored; 6人 is the entry's num and 协议人数 is the contract's num
        // of 4.
        waitForText(details, lastMonth(5));
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("6人", "三层顶板",
                "协议人数：4人")));
    }

    @Test
    public void statisticsAndTheTeamRankingAreComputedFromTheEntries() {
        project(loggedIn("13800000001", 1, "王总").getUserid());
        // A second team on the same trade, so the ranking compares two teams.
        String other = contract(person("13700000008", 3, "周五"), "1");
        entry(contractId, 5, 6, 30, 1);
        entry(contractId, 6, 5, 20, 1);
        // A stoppage day with nobody present.
        entry(contractId, 7, 0, 0, 2);
        entry(other, 5, 4, 40, 1);

        LookUpCountActivity count = open(LookUpCountActivity.class, withInfo(LookUpCountActivity.class));
        count.findViewById(R.id.ed_start_day).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -1);
        // Calendar months are 0-based like DatePickerDialog's, so this picks the 1st of last month
        // and the range covers the entries on the 5th to 7th.
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), 1);
        // The positive button applies the date and makes the screen load its figures.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(count, "李四");
        // 李四: 4 agreed on each of 2 working days, 11 attended, (30 + 20) x 50 payable.
        assertTrue(texts(count.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("8.0", "11",
                "2500元")));

        TeamsArrayActivity rank = open(TeamsArrayActivity.class, withInfo(TeamsArrayActivity.class));
        // Arrays let the lambda hand back the list and the row found.
        final ListView[] trades = new ListView[1];
        final int[] carpenters = {-1};
        // the trades come from the server: tap the menu until its list holds them
        waitUntil("trades", () -> {
            // The menu is tapped each round because its popup holds only the trades the server has
            // sent so far.
            rank.findViewById(R.id.rl_popmenu).performClick();
            trades[0] = (ListView) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView().findViewById(R.id.listView);
            ListAdapter a = trades[0].getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                // The last row equal to 木工 wins; -1 stays while none is there.
                carpenters[0] = "木工".equals(a.getItem(i)) ? i : carpenters[0];
            }
            return carpenters[0] >= 0;
        });
        // Choosing 木工 loads the ranking of that trade.
        trades[0].performItemClick(null, carpenters[0], carpenters[0]);
        waitForText(rank, "第2名");
        // 周五 did 10 a man-day, 李四 50 / 11.
        assertEquals(java.util.Arrays.asList("第1名", "周五", "4人/40", "第2名", "李四", "11人/50"),
                texts(rank.findViewById(R.id.ll_layout)));
    }

    @Test
    public void paymentsSumTheEntriesPerProjectAndContract() {
        project(loggedIn("13800000001", 1, "王总").getUserid());
        entry(contractId, 5, 6, 30, 1);
        entry(contractId, 6, 5, 20, 1);
        PayCountActivity pay = open(PayCountActivity.class, new Intent());
        // 2500 is (30 + 20) x 50 from the two entries; with one contract the total over all
        // projects equals it.
        waitForText(pay, "所有活总支出应付2500元");
        assertNotNull(find(pay.getWindow().getDecorView(), "支付2500元"));

        // tv_deatils opens the per-contract breakdown inside ll_count_layout.
        pay.findViewById(R.id.tv_deatils).performClick();
        assertTrue(texts(pay.findViewById(R.id.ll_count_layout)).containsAll(java.util.Arrays.asList("李四",
                "2500元")));
    }

    @Test
    public void tappingTheLoadingRowUnderALongLogListOpensNothing() {
        String poster = loggedIn("13800000001", 1, "王总").getUserid();
        // Sixteen projects fill more than one page, so the list adds a loading row under it.
        for (int i = 0; i < 16; i++) {
            project(poster);
        }
        MainActivity main = thirdTab("幸福小区");
        ListView list = ((PullToRefreshListView) main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getView().findViewById(R.id.lv_listview)).getRefreshableView();
        assertEquals(1, list.getFooterViewsCount());
        // The last adapter position is that footer, and tapping it must start no screen.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        assertEquals(null, next(main));
    }
}
