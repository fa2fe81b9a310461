/*
 * Tests MyWorksActivity and the screens its lists open. The user, project, enroll and contract
 * helpers insert rows straight into the StubServer store, shaped as the publish, apply and
 * posted-work areas store them. Each test builds data, opens a screen directly or through
 * fromTheMeTab, and waits for expected texts. It then checks the intent each tap starts, since the
 * next screen reads those extras. The last test sends refused requests to several screens and
 * checks that the server's message is shown as a toast and that the progress dialog has closed.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.activity.CompletePersonMessageActivity;
import com.garteno.bluecollar.activity.ConnectionDetailsActivity;
import com.garteno.bluecollar.activity.EnrollMyWorkActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.MySendWorkActivity;
import com.garteno.bluecollar.activity.MyWorksActivity;
import com.garteno.bluecollar.activity.MyWorksEnrolledActivity;
import com.garteno.bluecollar.activity.PersonalHomePageActivity;
import com.garteno.bluecollar.activity.mywork.BargainActivity;
import com.garteno.bluecollar.activity.mywork.MyWorksSSActivity;
import com.garteno.bluecollar.activity.mywork.MyWorksThenLiveActivity;
import com.garteno.bluecollar.activity.mywork.MyworksContentActivity;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.entity.FtProjectEnroll2Dto;
import com.garteno.bluecollar.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * My works from the personal centre: the jobs I posted and took, a posted trade's applicants, its signed
 * workers, a posted job nobody applied to, a job I applied to, a contract offered to me, and the whole list of my
 * posted jobs not signed.
 */
public class MyWorksTest extends AppTestCase {

    /**
     * The poster's three projects should land in three sections: one with an applicant, one with a
     * signed contract, and one with no applicants; the taken-jobs section linear1 stays hidden for
     * flag 0.
     */
    @Test
    public void jobsIPostedShowInTheirListsAndOpenTheirScreens() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> waiting = project(me.getUserid(), "阳光小区");
        enroll(waiting, user("13900000001", "李班长"));
        Map<String, Object> signed = project(me.getUserid(), "幸福家园");
        // Status 1 makes this contract a signed one.
        contract(signed, enroll(signed, user("13900000002", "赵工人")), 1);
        Map<String, Object> nobody = project(me.getUserid(), "锦绣花园");

        // The works_s row must open MyWorksActivity with flag 0, the posted-jobs view.
        MyWorksActivity works = fromTheMeTab(R.id.works_s, "0");
        assertEquals(View.GONE, works.findViewById(R.id.linear1).getVisibility());
        // The texts 1 and 人报名 are the applicant count and its label for the single enroll row.
        assertTrue(texts(works.findViewById(R.id.linear2)).containsAll(Arrays.asList("阳光小区", "木工", "1", "人报名")));
        assertTrue(texts(works.findViewById(R.id.linear4)).containsAll(Arrays.asList("幸福家园", "1", "人已签约")));
        assertTrue(texts(works.findViewById(R.id.linear6)).contains("锦绣花园"));

        // Each tapRow takes the next started intent, so any order of taps works as long as each
        // tap is checked before the next one.
        Intent ss = tapRow(works, R.id.listview4, MyWorksSSActivity.class);
        assertEquals(signed.get("id"), ss.getStringExtra("projectId"));
        // professionid 1 comes from the project's single trade.
        assertEquals("1", ss.getStringExtra("professionid"));
        Intent send = tapRow(works, R.id.listview6, MySendWorkActivity.class);
        assertEquals(nobody.get("id"), send.getStringExtra("projectId"));
        assertEquals("锦绣花园", send.getStringExtra("projectName"));
        Intent enroll = tapRow(works, R.id.listview2, EnrollMyWorkActivity.class);
        assertEquals(waiting.get("id"), enroll.getStringExtra("projectId"));
        assertEquals("1", enroll.getStringExtra("professionid"));
    }

    /**
     * The worker's view uses flag 1: an offered contract with status 4 goes to linear1, a signed
     * one to linear3, and an application with no contract to linear5, while linear2 stays hidden.
     */
    @Test
    public void jobsITookShowInTheirListsAndOpenTheirScreens() {
        UserInfo me = loggedIn("13900000005", 5, "赵工人");
        // The stored user row is fetched so enroll can read its id.
        Map<String, Object> mine = server.store.first("users", "id", me.getUserid());
        Object poster = user("13800000001", "张工").get("id");
        Map<String, Object> offeredTo = project(poster, "阳光小区");
        Map<String, Object> offer = contract(offeredTo, enroll(offeredTo, mine), 4);
        Map<String, Object> signedTo = project(poster, "幸福家园");
        Map<String, Object> contract = contract(signedTo, enroll(signedTo, mine), 1);
        Map<String, Object> applied = project(poster, "锦绣花园");
        enroll(applied, mine);

        MyWorksActivity works = fromTheMeTab(R.id.works_then, "1");
        assertEquals(View.GONE, works.findViewById(R.id.linear2).getVisibility());
        assertTrue(texts(works.findViewById(R.id.linear1)).containsAll(Arrays.asList("阳光小区", "报木工")));
        assertTrue(texts(works.findViewById(R.id.linear3)).contains("幸福家园"));
        assertTrue(texts(works.findViewById(R.id.linear5)).contains("锦绣花园"));

        Intent offered = tapRow(works, R.id.listview1, MyWorksThenLiveActivity.class);
        assertEquals(offer.get("id"), offered.getStringExtra("contractid"));
        // Flag 0 opens the contract as an offer still to be agreed, and flag 1 opens it as signed.
        assertEquals("0", offered.getStringExtra("flag"));
        Intent sign = tapRow(works, R.id.listview3, MyWorksThenLiveActivity.class);
        assertEquals(contract.get("id"), sign.getStringExtra("contractid"));
        assertEquals("1", sign.getStringExtra("flag"));
        Intent enrolled = tapRow(works, R.id.listview5, MyWorksEnrolledActivity.class);
        assertEquals(applied.get("id"), enrolled.getStringExtra("projectId"));
    }

    /**
     * The applicant's screen shows the project's one trade, calls the applicant after a confirm
     * dialog, and starts the bargain screen; when that screen returns, the button should show the
     * waiting state.
     */
    @Test
    public void thePosterCallsAnApplicantAndOffersHimAContract() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> p = project(me.getUserid(), "阳光小区");
        Map<String, Object> e = enroll(p, user("13900000001", "李班长"));

        EnrollMyWorkActivity screen = open(EnrollMyWorkActivity.class, new Intent()
                .putExtra("projectId", String.valueOf(p.get("id"))).putExtra("professionid", "1"));
        waitForText(screen, "李班长");
        // These texts come from project(): area 1200 is shown as 1200.0 with its unit, the trade
        // needs 3 people, and the price is 350.0.
        assertTrue(texts(root(screen)).containsAll(Arrays.asList("阳光小区-待签约候选人", "北京", "1200.0平米", "木工", "3", "350.0")));
        screen.findViewById(R.id.tv_img_tel).performClick();
        clickInDialog(R.id.tv_yes);
        // Confirming with tv_yes starts a tel: intent for the applicant's login name.
        assertEquals("tel:13900000001", next(screen).getDataString());

        waitForView(screen, R.id.tv_sign_btn, "签约").performClick();
        // The sign button starts the bargain screen for a result, so the test polls the result
        // queue rather than the plain started-activity queue.
        waitUntil("the bargain screen", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bargain = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BargainActivity.class.getName(), bargain.intent.getComponent().getClassName());
        assertEquals(100, bargain.requestCode);
        // The enroll passes to the bargain screen as a serialized FtProjectEnroll2Dto whose id
        // must equal the stored enroll row's id.
        assertEquals(e.get("id"), ((FtProjectEnroll2Dto) bargain.intent.getSerializableExtra("einfo")).getId());

        // The offered contract is stored before the result is delivered, so the reload the result
        // triggers finds it and switches the button text.
        contract(p, e, 4);
        shadowOf(screen).receiveResult(bargain.intent, 100, null);
        waitForView(screen, R.id.tv_sign_btn, "待同意");
    }

    @Test
    public void thePosterSeesTheSignedWorkersAndOpensAContract() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> p = project(me.getUserid(), "幸福家园");
        Map<String, Object> c = contract(p, enroll(p, user("13900000002", "赵工人")), 1);

        MyWorksSSActivity screen = open(MyWorksSSActivity.class, new Intent()
                .putExtra("projectId", String.valueOf(p.get("id"))).putExtra("professionid", "1"));
        waitForText(screen, "赵工人");
        // 120 is the contract's unit price; 已实名 follows from the user row's status 1.
        assertTrue(texts(root(screen)).containsAll(Arrays.asList("幸福家园", "张工", "已实名", "13900000002", "120")));
        waitForView(screen, R.id.tv_sign_btn, "查看合同").performClick();
        // The contract screen is started through the application rather than the activity, so its
        // intent is read from the application's shadow.
        Intent contract = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyWorksThenLiveActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals(c.get("id"), contract.getStringExtra("contractid"));

        MyWorksThenLiveActivity details = open(MyWorksThenLiveActivity.class, contract);
        waitForText(details, "120元/平方米");
        // Opened without a flag, as from the poster's side, the contract screen keeps its agree
        // buttons hidden.
        assertEquals(View.GONE, details.findViewById(R.id.button_layout).getVisibility());
    }

    @Test
    public void aPostedJobNobodyAppliedToShowsItsDetails() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> p = project(me.getUserid(), "锦绣花园");

        MySendWorkActivity screen = open(MySendWorkActivity.class, new Intent()
                .putExtra("projectId", String.valueOf(p.get("id"))).putExtra("projectName", "锦绣花园"));
        // The wait ends on the project's start and end times joined into one range text.
        waitForText(screen, "2026-01-01至2026-06-30");
        assertTrue(texts(root(screen)).containsAll(Arrays.asList("张工", "锦绣花园", "北京", "1200.0平米", "木工", "3")));
    }

    @Test
    public void aJobIAppliedToCallsAndTextsThePosterAfterConfirming() {
        UserInfo me = loggedIn("13900000005", 5, "赵工人");
        Map<String, Object> p = project(user("13800000001", "张工").get("id"), "锦绣花园");
        enroll(p, server.store.first("users", "id", me.getUserid()));

        MyWorksEnrolledActivity screen = open(MyWorksEnrolledActivity.class, new Intent()
                .putExtra("projectId", String.valueOf(p.get("id"))));
        waitForText(screen, "13800000001");
        assertTrue(texts(root(screen)).containsAll(Arrays.asList("锦绣花园", "张工", "已实名", "蓝领建设", "木工")));
        screen.findViewById(R.id.then_live_tel_btn).performClick();
        // tv_no cancels the call, so no intent is started.
        clickInDialog(R.id.tv_no);
        assertEquals(null, next(screen));
        screen.findViewById(R.id.then_live_tel_btn).performClick();
        clickInDialog(R.id.tv_yes);
        assertEquals("tel:13800000001", next(screen).getDataString());
        screen.findViewById(R.id.then_live_send_btn).performClick();
        clickInDialog(R.id.tv_yes);
        assertEquals("smsto://13800000001", next(screen).getDataString());
    }

    @Test
    public void iAgreeToAContractOfferedToMe() {
        UserInfo me = loggedIn("13900000005", 5, "赵工人");
        Map<String, Object> p = project(user("13800000001", "张工").get("id"), "阳光小区");
        final Map<String, Object> c = contract(p, enroll(p, server.store.first("users", "id", me.getUserid())), 4);

        MyWorksThenLiveActivity screen = open(MyWorksThenLiveActivity.class, new Intent()
                .putExtra("projectId", String.valueOf(p.get("id"))).putExtra("contractid", String.valueOf(c.get("id")))
                .putExtra("flag", "0"));
        waitForText(screen, "120元/平方米");
        // The expected texts map to the contract row: price_date 200 per work day, workload 50,
        // num 2 and price_contract 12000.
        assertTrue(texts(root(screen)).containsAll(Arrays.asList("阳光小区", "张工", "13800000001", "200元/工日", "50",
                "木工", "2", "12000")));
        // Both the call and text buttons show for the worker's side of an offered contract.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.then_live_tel_btn).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.then_live_send_btn).getVisibility());

        screen.findViewById(R.id.button_blue).performClick();
        waitUntil("the contract signed", screen::isFinishing);
        // The contract map is read again after the agree button is tapped, so the test expects the
        // store to update the inserted row in place to status 1.
        assertEquals("1", String.valueOf(c.get("status")));
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        Intent back = next(screen);
        assertEquals(MyWorksActivity.class.getName(), back.getComponent().getClassName());
        // After the contract is signed, the screen opens MyWorksActivity with flag 1, the
        // taken-jobs view.
        assertEquals("1", back.getStringExtra("flag"));
    }

    @Test
    public void theWholeListOfMyUnsignedPostedJobsOpensTheirApplicants() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> p = project(me.getUserid(), "阳光小区");
        // negotiable marks the project's price as negotiable, which the whole list shows as 面议.
        negotiable(p);
        enroll(p, user("13900000001", "李班长"));
        Map<String, Object> signed = project(me.getUserid(), "幸福家园");
        contract(signed, enroll(signed, user("13900000002", "赵工人")), 1);

        MyWorksActivity works = open(MyWorksActivity.class, new Intent().putExtra("flag", "0"));
        // The button is tapped only after the lists have an adapter, that is, after the first
        // load.
        waitUntil("the lists", () -> ((ListView) works.findViewById(R.id.listview2)).getAdapter() != null);
        works.findViewById(R.id.mw_put_not_signed).performClick();
        Intent all = next(works);
        assertEquals(MyworksContentActivity.class.getName(), all.getComponent().getClassName());

        MyworksContentActivity list = open(MyworksContentActivity.class, all);
        waitForText(list, "已报名2人");
        assertTrue(texts(root(list)).contains("阳光小区") && texts(root(list)).contains("面议"));
        // The project with a signed contract is left out of the not-signed list.
        assertFalse(texts(root(list)).contains("幸福家园"));
        // The row's layouts view opens the applicants screen for that project.
        list.findViewById(R.id.layouts).performClick();
        EnrollMyWorkActivity applicants = open(EnrollMyWorkActivity.class, next(list));
        waitForText(applicants, "李班长");
    }

    /**
     * Each screen is sent a request the server refuses or a lookup that finds nothing; the
     * progress dialog must close either way, and a refused save must not close its screen.
     */
    @Test
    public void aRefusalShowsTheServersMessageAndClosesTheProgressDialog() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> others = project(user("13800000009", "钱工").get("id"), "别人的项目");
        open(EnrollMyWorkActivity.class, new Intent().putExtra("projectId", String.valueOf(others.get("id")))
                .putExtra("professionid", "1"));
        // The project belongs to another poster, and the server answers with this refusal message.
        refused("只能查看自己发布的项目");

        open(ConnectionDetailsActivity.class, new Intent().putExtra("id", String.valueOf(others.get("userid"))));
        refused("对方不是您的好友");

        // these two screens show no message: a posted job that is gone, a page of someone not there
        open(MySendWorkActivity.class, new Intent().putExtra("projectId", "999").putExtra("projectName", "锦绣花园"));
        progressClosed();
        open(PersonalHomePageActivity.class, new Intent().putExtra("userId", "999").putExtra("headIconUrl", "")
                .putExtra("nickname", "老刘"));
        progressClosed();

        // Changing the logged-in user's id makes the save request name a user the server does not
        // hold.
        me.setUserid("999");
        CompletePersonMessageActivity years = open(CompletePersonMessageActivity.class, new Intent());
        ((EditText) years.findViewById(R.id.yearth)).setText("8");
        years.findViewById(R.id.button_blue).performClick();
        refused("该用户不存在");
        // After a refusal the screen stays open so the input can be corrected.
        assertFalse(years.isFinishing());
    }

    /** Waits for the toast of the refusal; the progress dialog is closed by then. */
    private void refused(final String message) {
        waitUntil(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is taken to be the progress dialog that the refused request showed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        // Resetting the toasts keeps a later refused call from matching this message.
        ShadowToast.reset();
    }

    /** The me tab of the main screen, its works row tapped: MyWorksActivity as that opens it, lists shown. */
    private MyWorksActivity fromTheMeTab(int row, String flag) {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.bottom_my).performClick();
        // The me tab builds its rows after the click, so the test waits for the row to exist
        // before checking it.
        waitUntil("the me tab", () -> main.findViewById(row) != null);
        assertEquals(View.VISIBLE, main.findViewById(row).getVisibility());
        main.findViewById(row).performClick();
        Intent works = next(main);
        assertEquals(MyWorksActivity.class.getName(), works.getComponent().getClassName());
        assertEquals(flag, works.getStringExtra("flag"));
        MyWorksActivity screen = open(MyWorksActivity.class, works);
        // Flag 0 fills listview2 and flag 1 fills listview1 in the tests that use this; waiting
        // for laid-out children matters because tapRow clicks getChildAt(0).
        final int list = "0".equals(flag) ? R.id.listview2 : R.id.listview1;
        waitUntil("the lists", () -> ((ListView) screen.findViewById(list)).getChildCount() > 0);
        return screen;
    }

    /** Taps the first row of a list and gives the screen it opened. */
    private static Intent tapRow(Activity screen, int list, Class<?> opens) {
        ListView rows = (ListView) screen.findViewById(list);
        // The list holds no child views until its rows are laid out, and the callers wait for that
        // before tapping.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent i = next(screen);
        assertEquals(opens.getName(), i.getComponent().getClassName());
        return i;
    }

    /** A user the server holds, real-name passed. */
    private Map<String, Object> user(String phone, String nickname) {
        // Every user row has usertype 5, status 1 and city 北京; the screens show status 1 as 已实名.
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", phone, "usertype", "5",
                "nickname", nickname, "status", "1", "cityname", "北京", "picurl", ""));
        // The id is copied into userid so the row answers to both keys.
        u.put("userid", u.get("id"));
        return u;
    }

    /** A project as the publish area stores it: one trade (木工, 3 people, 350.0). */
    private Map<String, Object> project(Object poster, String name) {
        // One project with one trade for 3 people at 350.0 and an area of 1200; these values are
        // what the screens show as 木工, 3, 350.0 and 1200.0平米.
        return server.store.insert("projects", StubServer.row("userid", poster, "name", name, "company", "蓝领建设",
                "city", "1", "cityname", "北京", "area", "1200", "price", "350.0", "starttime", "2026-01-01",
                "endtime", "2026-06-30", "receive_area", 1, "ishidden", "1", "isstop", 1, "type", "1",
                "professionList", Collections.singletonList(StubServer.row("professionid", "1",
                        "professionname", "木工", "num", 3, "price", "350.0")), "needcount", 3,
                "createtime", "2026-01-01 08:00:00"));
    }

    /** An application to the project for 木工 as the apply area stores it. */
    private Map<String, Object> enroll(Map<String, Object> p, Map<String, Object> u) {
        // The application is for 2 people in a group of 2, with an empty price and status 0.
        return server.store.insert("enrolls", StubServer.row("projectid", p.get("id"), "userid", u.get("id"),
                "professionid", "1", "professionname", "木工", "num", 2, "group_num", 2, "price", "", "status", 0,
                "createtime", "2026-01-02 09:00:00"));
    }

    /** A contract on the application as the posted-work area stores it (4 offered, 1 signed). */
    private Map<String, Object> contract(Map<String, Object> p, Map<String, Object> e, int status) {
        // userid is the project's poster and enrolluserid the applicant; the status argument sets
        // whether the contract is offered (4) or signed (1).
        return server.store.insert("contracts", StubServer.row("projectid", p.get("id"), "enrollid", e.get("id"),
                "userid", p.get("userid"), "enrolluserid", e.get("userid"), "professionid", "1",
                "professionname", "木工", "num", "2", "price", "120", "unitid", "1", "unitname", "平方米",
                "price_date", "200", "workload", "50", "price_contract", "12000", "createtime", "2026-01-03 10:00",
                "isagree", 0, "status", status));
    }

    private static View root(Activity screen) {
        // The decor view covers the whole window, so texts collects every text the screen shows.
        return screen.getWindow().getDecorView();
    }
}
