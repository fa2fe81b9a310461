/*
 * Exercises a team's work-point book against the stub server. Each test seeds users and a project
 * with two contracted carpenters, and sometimes kept days. It then opens the third tab or the
 * day's book and checks what is listed and stored. Helpers share state through the fields
 * project() sets, so project() must run before contract, dayBook or entry read projectId, leader,
 * wang and li. Screens started for a result are built from the intent their caller started, and
 * their result is passed back by hand with returnTo before the caller's list is re-read.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.mylog.RequestDutyActivity;
import com.garteno.bluecollar.activity.teamnots.AddWorkerActivity;
import com.garteno.bluecollar.activity.teamnots.RecordWorkpointsActivity;
import com.garteno.bluecollar.activity.teamnots.TeamRecordNotesActivity;
import com.garteno.bluecollar.activity.teamnots.TeamRecordNotesReviseActivity;
import com.garteno.bluecollar.activity.teamnots.TeamRecordWorkActivity;
import com.garteno.bluecollar.activity.teamnots.WorkArrayActivity;
import com.garteno.bluecollar.network.model.TeamJigongWorkerInfo;
import com.garteno.bluecollar.stub.StubServer;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.view.pullrefreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The team's work-point book (third tab of a team leader): his projects and a site manager's invitations, a day's
 * workers and their entries, adding a worker, the accounts and the ranking.
 */
public class WorkPointTest extends AppTestCase {

    /**
     * Today's date in the createtime format, taken from the default clock and time zone once when
     * the class loads; the day's book is expected to stamp new entries with it.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Set by project(): the leader's user id, the project's id, and the contract ids of 小王 and 小李,
     * which later helpers and assertions read.
     */
    private String leader;
    private String projectId;
    private String wang;
    private String li;

    /** A worker the server holds; the id. */
    private String person(String phone, int usertype, String nickname) {
        // The inserted row's own id is copied into userid too, so the user row carries both keys;
        // that id is returned as a String.
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", phone, "usertype",
                String.valueOf(usertype), "nickname", nickname, "status", "1", "picurl", ""));
        u.put("userid", u.get("id"));
        return (String) u.get("id");
    }

    /** 老张's project 幸福小区 for two carpenters, signed by 小王 and 小李 at 200 yuan a day. */
    private void project(String leaderId) {
        leader = leaderId;
        // The project runs from 2024-01-01 to 2030-12-31 and asks for two 木工. The third tab is
        // expected to render these as 工种：木工 2 and 2024.01.01-2030.12.31.
        projectId = (String) server.store.insert("projects", StubServer.row("userid", leaderId, "name", "幸福小区",
                "cityname", "北京", "starttime", "2024-01-01", "endtime", "2030-12-31", "professionList",
                Collections.singletonList(StubServer.row("professionname", "木工", "num", 2)))).get("id");
        // The contracts are created in this order, and 小王 then 小李 is the order the day's book is
        // expected to list.
        wang = contract(person("13900000001", 5, "小王"));
        li = contract(person("13900000002", 5, "小李"));
    }

    private String contract(String worker) {
        // Each contract ties the worker to the current projectId and leader at 200 per 天, so
        // project() must have set both fields first.
        return (String) server.store.insert("contracts", StubServer.row("projectid", projectId, "userid", leader,
                "enrolluserid", worker, "unitid", "1", "unitname", "天", "price", "200", "status", 1)).get("id");
    }

    /** A kept day of a worker (contract). */
    private void entry(String contract, String day, String price, String workcount, String borrow, String cut,
                       String salary) {
        // Amounts are passed as strings; tests pass empty strings where a day has no borrowing,
        // cut or wage.
        server.store.insert("workpoints", StubServer.row("contractid", contract, "price", price, "workcount",
                workcount, "borrowcount", borrow, "cutcount", cut, "salary", salary, "createtime", day));
    }

    private MainActivity thirdTab(String shows) {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.bottom_third).performClick();
        waitForText(main, shows);
        return main;
    }

    /** The day's book of the project, opened with the extras a project row of the third tab puts. */
    private RecordWorkpointsActivity dayBook() {
        // The extras copy what a project row of the third tab puts, as the first test checks for
        // city and isUpdate. Here city carries the project id, and logId and fuzeren are empty.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecordWorkpointsActivity.class)
                .putExtra("name", "幸福小区").putExtra("city", projectId).putExtra("logId", "")
                .putExtra("isUpdate", "1").putExtra("gongzhong", "木工 2  ").putExtra("time", "2024.01.01-2030.12.31")
                .putExtra("fuzeren", "");
        final RecordWorkpointsActivity book = open(RecordWorkpointsActivity.class, i);
        // Waits until exactly 小王 and 小李 are listed in that order, so every test starts from a
        // loaded list.
        waitUntil("the workers", () -> workers(book).equals(Arrays.asList("小王", "小李")));
        return book;
    }

    /** The workers the day's book lists (the screen shows the first rows). */
    private static List<String> workers(RecordWorkpointsActivity book) {
        ListAdapter rows = ((PullToRefreshListView) book.findViewById(R.id.list)).getRefreshableView().getAdapter();
        List<String> names = new ArrayList<String>();
        // A list with no adapter yet gives an empty list instead of failing, so a waitUntil caller
        // simply polls again.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            names.add(((TeamJigongWorkerInfo) rows.getItem(i)).getNickName());
        }
        return names;
    }

    /** The list row that shows the text. */
    private static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Climbs from the text's view up to the direct child of the ListView, so the text must lie
        // inside a list row. The row's own buttons and fields are then found with findViewById.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void clickTitleButton(Activity a) {
        ((TitleBarView) a.findViewById(R.id.titlebar)).getRightBtnView().performClick();
    }

    /** Ends a screen started for a result and hands its result to the screen that started it. */
    private void returnTo(Activity caller, Intent started, final Activity done) {
        waitUntil("finished", done::isFinishing);
        // The two activities are built separately, so the finished screen's result code is
        // delivered to the caller by hand, with no data intent.
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), null);
    }

    @Test
    public void teamLeaderSeesHisProjectsAndOpensADaysBook() {
        project(loggedIn("13800000001", 3, "老张").getUserid());
        MainActivity main = thirdTab("幸福小区");
        // The project row shows the city, the trade line and the period, plus the prompt to invite
        // a site manager.
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("北京", "工种：木工 2  ",
                "2024.01.01-2030.12.31", "邀请现场负责人管理活、记录施工日志")));

        find(main.getWindow().getDecorView(), "幸福小区").performClick();
        // Clicking the project must open the day's book with city set to the project id and
        // isUpdate "1", the same extras dayBook() copies.
        Intent book = next(main);
        assertEquals(RecordWorkpointsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(projectId, book.getStringExtra("city"));
        assertEquals("1", book.getStringExtra("isUpdate"));
    }

    @Test
    public void siteManagerAcceptsTheInvitationInTheThirdTab() {
        // Here the leader is only seeded. The logged-in user is 赵工 with usertype 4, invited with
        // type 2 and status 1.
        project(person("13800000001", 3, "老张"));
        final Map<String, Object> invite = server.store.insert("invites", StubServer.row("userid", leader,
                "responseid", loggedIn("13800000002", 4, "赵工").getUserid(), "projectid", projectId, "type", "2",
                "status", "1"));
        MainActivity main = thirdTab("接收“老张”的邀请对该活进行现场管理");

        find(main.getWindow().getDecorView(), "接收“老张”的邀请对该活进行现场管理").performClick();
        // The invite map from the store is polled until its status becomes "2", which shows the
        // click was accepted on the server.
        waitUntil("accepted", () -> "2".equals(invite.get("status")));
        waitForText(main, "查看记工");
        find(main.getWindow().getDecorView(), "查看记工").performClick();
        // After the invitation is accepted, 查看记工 opens the book with logId set to the invite's id.
        assertEquals(String.valueOf(invite.get("id")), next(main).getStringExtra("logId"));
    }

    @Test
    public void aDaysBookSavesAWorkersPriceAndWorkload() {
        project(loggedIn("13800000001", 3, "老张").getUserid());
        RecordWorkpointsActivity book = dayBook();
        View row = row(book, "小王");
        // Saving with no price is refused with 单价不能为空.
        row.findViewById(R.id.save).performClick();
        assertEquals("单价不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) row.findViewById(R.id.price)).setText("200");
        ((EditText) row.findViewById(R.id.gongzuoliang)).setText("1.5");
        row.findViewById(R.id.save).performClick();
        // A workload of 1.5 at 200 must appear as 记工：1.5天 and 单价：¥200/天. The first workpoints row
        // must belong to 小王's contract and today's date.
        waitForText(book, "记工：1.5天");
        assertTrue(texts(book.getWindow().getDecorView()).contains("单价：¥200/天"));
        Map<String, Object> kept = server.store.table("workpoints").get(0);
        assertEquals(Arrays.asList(wang, TODAY), Arrays.asList(kept.get("contractid"), kept.get("createtime")));
    }

    @Test
    public void anAddedWorkerJoinsTheDaysBookAndANameIsNeeded() {
        project(loggedIn("13800000001", 3, "老张").getUserid());
        final RecordWorkpointsActivity book = dayBook();
        clickTitleButton(book);
        Intent add = next(book);
        AddWorkerActivity form = open(AddWorkerActivity.class, add);
        ((EditText) form.findViewById(R.id.tel)).setText("13900000003");
        form.findViewById(R.id.tv_sign_btn).performClick();
        waitUntil("refused", () -> "请输入工人姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.name)).setText("小赵");
        form.findViewById(R.id.tv_sign_btn).performClick();
        // Once a name is given the form finishes and its result is passed back. The book must then
        // relist with 小赵 appended after 小王 and 小李.
        returnTo(book, add, form);
        waitUntil("小赵 listed", () -> workers(book).equals(Arrays.asList("小王", "小李", "小赵")));
    }

    @Test
    public void borrowingCutAndWagesAreKeptAndThenRevised() {
        project(loggedIn("13800000001", 3, "老张").getUserid());
        RecordWorkpointsActivity book = dayBook();
        row(book, "小王").findViewById(R.id.tv_other_btn).performClick();
        Intent notes = next(book);
        TeamRecordNotesActivity other = open(TeamRecordNotesActivity.class, notes);
        ((EditText) other.findViewById(R.id.jie)).setText("100");
        ((EditText) other.findViewById(R.id.gongzi)).setText("50");
        clickTitleButton(other);
        returnTo(book, notes, other);
        waitForText(book, "借款：¥100");
        assertTrue(texts(row(book, "小王")).containsAll(Arrays.asList("扣款：¥0", "发工资：¥50元")));

        row(book, "小王").findViewById(R.id.update).performClick();
        Intent revise = next(book);
        TeamRecordNotesReviseActivity edit = open(TeamRecordNotesReviseActivity.class, revise);
        ((EditText) edit.findViewById(R.id.price)).setText("");
        clickTitleButton(edit);
        assertEquals("单价不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.price)).setText("220");
        ((EditText) edit.findViewById(R.id.gongzuoliang)).setText("2");
        clickTitleButton(edit);
        returnTo(book, revise, edit);
        waitForText(book, "记工：2天");
        assertTrue(texts(row(book, "小王")).containsAll(Arrays.asList("单价：¥220/天", "借款：¥100")));
        // The revision keeps 借款 ¥100 and leaves a single workpoints row, so revising changes 小王's
        // day instead of adding another.
        assertEquals(1, server.store.table("workpoints").size());
    }

    @Test
    public void accountsAndTotalsAreSummedFromTheKeptDays() {
        project(loggedIn("13800000001", 3, "老张").getUserid());
        // Worked totals: 小王 is due 200×2 + 200×1 = 600. He was paid 150, borrowed 100 and was cut
        // 20, so 600 − 150 − 100 − 20 = 330 is owed. 小李's only day, 2023-12-31, lies before the
        // project's 2024-01-01 start. His line is expected at 应发：0元, and his 1000 is absent from
        // the totals.
        entry(wang, "2024-03-01", "200", "2", "100", "20", "150");
        entry(wang, TODAY, "200", "1", "", "", "");
        entry(li, "2023-12-31", "200", "5", "", "", "");
        RecordWorkpointsActivity book = dayBook();
        book.findViewById(R.id.tv_count).performClick();
        final TeamRecordWorkActivity accounts = open(TeamRecordWorkActivity.class, next(book));
        waitForText(accounts, "应发：330元");
        assertTrue(texts(accounts.getWindow().getDecorView()).contains("应发：0元"));

        clickTitleButton(accounts);
        waitUntil("totals", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还欠工钱"));
        List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The totals dialog is read as label and value pairs, from 累计应发工钱 through the value that
        // follows 还欠工钱.
        assertEquals(Arrays.asList("累计应发工钱", "600元", "实际已发工钱", "150元", "还欠工钱", "330元"),
                shown.subList(shown.indexOf("累计应发工钱"), shown.indexOf("还欠工钱") + 2));
    }

    @Test
    public void workersAreRankedByWorkload() {
        project(loggedIn("13800000001", 3, "老张").getUserid());
        // 小李 has 2 + 2 = 4 days and 小王 has 1, so 小李 ranks first. The highest workload is 4, and (4
        // + 1) / 2 = 2.5 is expected to show as 平均工作量2天.
        entry(wang, "2024-03-01", "200", "1", "", "", "");
        entry(li, "2024-03-01", "200", "2", "", "", "");
        entry(li, TODAY, "200", "2", "", "", "");
        RecordWorkpointsActivity book = dayBook();
        book.findViewById(R.id.tv_arrays).performClick();
        WorkArrayActivity rank = open(WorkArrayActivity.class, next(book));
        waitForText(rank, "第2名");
        List<String> shown = texts(rank.findViewById(R.id.ll_add_layout));
        // Each rank block yields four texts in order: place, name, day count and 天.
        assertEquals(Arrays.asList("第1名", "小李", "4", "天", "第2名", "小王", "1", "天"), shown);
        assertTrue(texts(rank.getWindow().getDecorView()).containsAll(Arrays.asList("木工",
                "本活最高工作量4天，平均工作量2天")));
    }

    @Test
    public void theSiteManagerScreenOpensFromTheDaysBook() {
        project(loggedIn("13800000001", 3, "老张").getUserid());
        RecordWorkpointsActivity book = dayBook();
        book.findViewById(R.id.button1).performClick();
        Intent duty = next(book);
        // The site-manager screen gets the project id as id and mold 2, and since getIntExtra
        // defaults to 0 here, reading 2 proves mold was set. The screen must then stay open when
        // started with these extras.
        assertEquals(Arrays.asList(projectId, 2), Arrays.asList(duty.getStringExtra("id"), duty.getIntExtra("mold", 0)));
        assertFalse(open(RequestDutyActivity.class, duty).isFinishing());
    }
}
