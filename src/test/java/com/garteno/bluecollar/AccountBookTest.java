/*
 * Robolectric tests that seed users, projects, contracts, bills and billbooks rows directly into
 * server.store and then drive MainActivity's third tab, the new-book screen, the entry editor and
 * the accounts screen the way a user would. Each test calls signed() first. It logs in the worker
 * and fills me, leader, projectId and contractId, which contract() and the assertions depend on.
 * Tests wait for a text or a condition before asserting on what the screens load.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.bluecollar.activity.AccountEditorActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.NewTallyActivity;
import com.garteno.bluecollar.activity.StatisticalDetailListItemActivity;
import com.garteno.bluecollar.activity.WorkersAccountStatisticalActivity;
import com.garteno.bluecollar.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

/**
 * A worker's account books (third tab of a worker): his contracts and books, a new book, a contract's or book's
 * accounts, entries and the statistics and ranking the server adds up from them.
 */
public class AccountBookTest extends AppTestCase {

    /**
     * Set by signed(); they stay null until it runs.
     */
    private String me;
    private String leader;
    private String projectId;
    private String contractId;

    /**
     * Adds a user row and copies its generated id into userid as well, so the row carries the id
     * under both keys; returns that id.
     */
    private String person(String phone, int usertype, String nickname) {
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", phone, "usertype",
                String.valueOf(usertype), "nickname", nickname, "status", "1", "picurl", ""));
        u.put("userid", u.get("id"));
        return (String) u.get("id");
    }

    /** 小王 (logged in, a worker) signed 老张's project 幸福小区 at 200 yuan a day. */
    private void signed() {
        // Usertype 5 is the type registration gives a worker. The leader is stored with type 3 and
        // is never logged in.
        me = loggedIn("13900000001", 5, "小王").getUserid();
        leader = person("13800000001", 3, "老张");
        // The start and end times are shown later joined by a hyphen, as the assertions expect.
        projectId = (String) server.store.insert("projects", StubServer.row("userid", leader, "name", "幸福小区",
                "cityname", "北京", "starttime", "2024-01-01", "endtime", "2030-12-31")).get("id");
        contractId = contract(me);
    }

    /**
     * Every contract lands on the same project and leader, so it needs signed() to have run. The
     * price of 200 per day is what the statistics multiply work counts by.
     */
    private String contract(String worker) {
        return (String) server.store.insert("contracts", StubServer.row("projectid", projectId, "userid", leader,
                "enrolluserid", worker, "professionname", "木工", "unitid", "1", "unitname", "天", "price", "200",
                "status", 1)).get("id");
    }

    /**
     * A bill of type 1 referencing a contract, with only a work count set. Its three money fields
     * are empty, so only work adds up.
     */
    private void bill(String worker, String contract, String day, String workcount) {
        server.store.insert("bills", StubServer.row("userid", worker, "type", "1", "referenceid", contract,
                "workcount", workcount, "sendmoney", "", "borrowmoney", "", "subtractmoney", "", "createtime", day));
    }

    /**
     * Goes back the given number of months, then sets the day of the month. For example,
     * monthsAgo(1, 3) is the 3rd of last month as yyyy-MM-dd, so entries always lie in the past
     * relative to the run.
     */
    private static String monthsAgo(int months, int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -months);
        c.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Switches to the third tab and returns once the given text appears, so callers can click rows
     * that are already shown.
     */
    private MainActivity thirdTab(String shows) {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.bottom_third).performClick();
        waitForText(main, shows);
        return main;
    }

    /** The accounts of the contract, opened as its row in the third tab opens them. */
    private WorkersAccountStatisticalActivity contractAccounts() {
        // Clicking the contract's project name opens the accounts screen; next(main) is the Intent
        // that click started.
        MainActivity main = thirdTab("幸福小区");
        find(main.getWindow().getDecorView(), "幸福小区").performClick();
        return open(WorkersAccountStatisticalActivity.class, next(main));
    }

    /**
     * DatePicker months count from zero, so "06" is passed as 5. Idling the main looper afterwards
     * lets the screen handle the chosen date before the caller goes on.
     */
    private static void pickDate(String yyyyMMdd) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = yyyyMMdd.split("-");
        d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The view of the tab (fragment) that holds the view. */
    private static View tab(View v) {
        // Walks up to the child directly under R.id.content. The view must lie under that
        // container, or the walk reaches a parent that is not a View.
        while (((View) v.getParent()).getId() != R.id.content) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Both a contract and a self-made book are listed. The book's price and unit appear as
     * "150/平米", and its leader's name comes from groupname.
     */
    @Test
    public void workerSeesHisContractsAndBooksInTheThirdTab() {
        signed();
        server.store.insert("billbooks", StubServer.row("userid", me, "bookname", "自己的账", "starttime",
                "2024-03-01", "endtime", "2024-06-30", "groupname", "老李", "price", "150", "unitname", "平米"));
        MainActivity main = thirdTab("幸福小区");
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("2024-01-01-2030-12-31",
                "老张", "北京", "自己的账", "2024-03-01-2024-06-30", "老李", "150/平米")));
    }

    /**
     * The first save, with only a name, is refused with a toast and leaves the screen open. With
     * price, unit and both dates it finishes with result code 600.
     */
    @Test
    public void aNewBookNeedsANameAndDatesAndIsThenListed() {
        signed();
        MainActivity main = thirdTab("幸福小区");
        main.findViewById(R.id.tv_send).performClick();
        // The Intent is kept because receiveResult must be given the same Intent for main to take
        // the result.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        final NewTallyActivity tally = open(NewTallyActivity.class, started);
        ((EditText) tally.findViewById(R.id.line1_edit_tally_name)).setText("自己的账");
        tally.findViewById(R.id.button_blue).performClick();
        waitUntil("refused", () -> "请选择开始时间和截止时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tally.isFinishing());

        ((EditText) tally.findViewById(R.id.line3_edit_price)).setText("150");
        ((EditText) tally.findViewById(R.id.line3_edit_unit)).setText("平米");
        tally.findViewById(R.id.line4_eidt_start_time).performClick();
        pickDate("2024-03-01");
        tally.findViewById(R.id.line5_eidt_end_time).performClick();
        pickDate("2024-06-30");
        tally.findViewById(R.id.button_blue).performClick();
        waitUntil("created", tally::isFinishing);
        assertEquals(600, shadowOf(tally).getResultCode());
        // Hands the result back by hand, since the activities here are not run by the system; main
        // then lists the new book.
        shadowOf(main).receiveResult(started, 600, null);
        waitForText(main, "自己的账");
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("2024-03-01-2024-06-30",
                "150/平米")));
    }

    /**
     * A second worker signs the same project and logs one bill, and both workers list the same
     * friend. The screen should then show the project, the profession with its count of workers,
     * "[2]", and one common friend.
     */
    @Test
    public void aContractShowsItsProjectAndTheOtherWorkers() {
        signed();
        String li = person("13900000002", 5, "小李");
        bill(li, contract(li), monthsAgo(1, 3), "3");
        String friend = person("13900000003", 5, "小赵");
        for (String[] f : new String[][]{{me, friend}, {li, friend}}) {
            server.store.insert("friends", StubServer.row("userid", f[0], "friendid", f[1], "groupid", ""));
        }
        WorkersAccountStatisticalActivity accounts = contractAccounts();
        waitForText(accounts, "小李");
        assertTrue(texts(accounts.getWindow().getDecorView()).containsAll(Arrays.asList("幸福小区",
                "2024-01-01-2030-12-31", "北京", "老张", "木工[2]", "小王", "3平米", "1个共同好友")));
    }

    /**
     * A book opened from the third tab shows its name, dates and the entry button, while the
     * ranking control is hidden (GONE).
     */
    @Test
    public void aBookShowsItsNameAndDatesWithoutARanking() {
        signed();
        server.store.insert("billbooks", StubServer.row("userid", me, "bookname", "自己的账", "starttime",
                "2024-03-01", "endtime", "2024-06-30", "groupname", "老李", "price", "150", "unitname", "平米"));
        MainActivity main = thirdTab("自己的账");
        find(main.getWindow().getDecorView(), "自己的账").performClick();
        WorkersAccountStatisticalActivity book = open(WorkersAccountStatisticalActivity.class, next(main));
        waitForText(book, "小王");
        assertTrue(texts(book.getWindow().getDecorView()).containsAll(Arrays.asList("自己的账",
                "2024-03-01-2024-06-30", "记一笔")));
        assertEquals(View.GONE, book.findViewById(R.id.ranking).getVisibility());
    }

    /**
     * An empty entry is refused. An entry of 2 days with 100 sent is then checked in the
     * statistics: earned 2 × 200 = 400, sent 100, two zero sums, and 400 − 100 = 300 left. The
     * day's row then opens a detail screen showing the same figures.
     */
    @Test
    public void anEntryIsStoredAndAddedUpInTheStatistics() {
        signed();
        MainActivity main = thirdTab("幸福小区");
        find(main.getWindow().getDecorView(), "记一笔").performClick();
        AccountEditorActivity editor = open(AccountEditorActivity.class, next(main));
        editor.findViewById(R.id.button_blue).performClick();
        assertEquals("请输入工作量或金额", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.workcount)).setText("2");
        ((EditText) editor.findViewById(R.id.sendmoney)).setText("100");
        editor.findViewById(R.id.button_blue).performClick();
        waitUntil("stored", editor::isFinishing);
        // The editor's date is read after saving and used as the statistics' end date, so the new
        // entry falls inside the range.
        String today = ((TextView) editor.findViewById(R.id.date_text)).getText().toString();

        find(main.getWindow().getDecorView(), "幸福小区").performClick();
        final WorkersAccountStatisticalActivity accounts = open(WorkersAccountStatisticalActivity.class, next(main));
        accounts.findViewById(R.id.statistical).performClick();
        // enddate exists only once the statistics view has been created, which happens after the
        // click.
        waitUntil("the statistics", () -> accounts.findViewById(R.id.enddate) != null);
        accounts.findViewById(R.id.enddate).performClick();
        pickDate(today);
        final View statistics = accounts.findViewById(R.id.money_1);
        waitUntil("the sums", () -> "400".equals(((TextView) statistics).getText().toString()));
        assertEquals(Arrays.asList("400", "100", "0", "0", "300"), Arrays.asList(text(accounts, R.id.money_1),
                text(accounts, R.id.money_2), text(accounts, R.id.money_3), text(accounts, R.id.money_4),
                text(accounts, R.id.money_5)));

        // The lookup is limited to the statistics tab's view, so lv_listview is found there and
        // not in another tab.
        android.widget.ListView list = (android.widget.ListView) tab(statistics).findViewById(R.id.lv_listview);
        waitUntil("the day", () -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        StatisticalDetailListItemActivity day = open(StatisticalDetailListItemActivity.class, next(accounts));
        assertTrue(texts(day.getWindow().getDecorView()).containsAll(Arrays.asList("我今天挣了多少钱：400元",
                today, "2", "100", "200元/天")));
    }

    /**
     * The other worker has 8 days last month, a third worker has a contract but no bills, and the
     * logged-in worker has 5 days last month plus 2 days two months earlier. The expected ranking
     * counts 5 for him, not 7. The average of 6 matches (8 + 5) / 2 = 6.5 cut to a whole number.
     */
    @Test
    public void theWorkersOfAProjectAreRankedByTheirEntries() {
        signed();
        String li = person("13900000002", 5, "小李");
        bill(li, contract(li), monthsAgo(1, 3), "8");
        contract(person("13900000003", 5, "小赵"));
        bill(me, contractId, monthsAgo(1, 5), "5");
        bill(me, contractId, monthsAgo(2, 15), "2");
        WorkersAccountStatisticalActivity accounts = contractAccounts();
        accounts.findViewById(R.id.ranking).performClick();
        waitForText(accounts, "第2名");
        assertTrue(texts(accounts.findViewById(R.id.content)).containsAll(Arrays.asList("第1名", "小李", "8天",
                "第2名", "小王", "5天", "本活最高工作量8天，平均工作量6天")));
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(text(accounts, R.id.ranking_1),
                text(accounts, R.id.Growth)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
