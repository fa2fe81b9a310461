/*
 * Drives the my-work tab of MainActivity against the stub server. Each test seeds rows in
 * server.store through project and offered, logs a user in with loggedIn, opens the tab with
 * openMyWork, then follows each tap into the screen it starts. Robolectric only records an
 * Activity that a tap starts, so each such screen is built with open from the Intent that next()
 * returns. The maps the store hands back stay in the store, so a test can read the status the
 * server wrote to a contract. A test can also change a row after a screen has loaded, so the
 * server answers differently.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.bluecollar.activity.LoginFragment;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.SetUpActivity;
import com.garteno.bluecollar.activity.livesource.LivesDetailsActivity;
import com.garteno.bluecollar.activity.teammywork.SignedActivity;
import com.garteno.bluecollar.activity.teammywork.SignedDetailActivity;
import com.garteno.bluecollar.activity.worker.WorkerSignedDetailActivity;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/**
 * The work a user applied for and signed: the my-work tab of a team leader and of a worker, the offered
 * contract and agreeing to it, the signed contracts.
 */
public class AppliedWorkTest extends AppTestCase {

    @Test
    public void aTeamLeaderAgreesToTheContractOfferedToHim() {
        // The team leader here is type 3 and is led to SignedActivity, while the worker tests
        // below use type 5 and WorkerSignedDetailActivity.
        UserInfo me = loggedIn("13900000003", 3, "王班长");
        // Status 4 leaves the contract waiting for this user; c is the stored row itself, read
        // again after agreeing.
        final Map<String, Object> c = offered(me, 4);

        MainActivity main = openMyWork();
        // Limiting the search to tv_sign makes the text match the row's status label and not some
        // other view.
        waitForView(main, R.id.tv_sign, "等待签约");
        waitForText(main, "阳光小区").performClick();
        SignedActivity screen = open(SignedActivity.class, next(main));
        // The unit price combines price "120" and unitname "平方米" of the contract row, shown with
        // two decimals.
        waitForText(screen, "120.00元/平方米");
        screen.findViewById(R.id.iv_tel_btn).performClick();
        // The phone button asks first; only the dialog's tv_yes starts the call, whose number is
        // the poster's login name set in project().
        clickInDialog(R.id.tv_yes);
        assertEquals("tel:13800000001", next(screen).getDataString());

        screen.findViewById(R.id.tv_commit).performClick();
        waitUntil("agreed", screen::isFinishing);
        // Agreeing finishes the screen with result code 3 for a team leader (the worker's screen
        // gives 4).
        assertEquals(3, shadowOf(screen).getResultCode());
        // String.valueOf makes the check hold whether the server stored the new status as a number
        // or as text.
        assertEquals("1", String.valueOf(c.get("status")));
    }

    @Test
    public void aTeamLeaderSeesHisSignedContractAndTheProjectsHeAppliedFor() {
        UserInfo me = loggedIn("13900000003", 3, "王班长");
        // Status 1 puts this contract under the 已签约 list, while the second project below only has
        // an enrollment and shows under 已报名.
        offered(me, 1);
        Map<String, Object> other = project("幸福家园");
        server.store.insert("enrolls", StubServer.row("projectid", other.get("id"), "userid", me.getUserid(),
                "professionid", "1", "professionname", "木工", "num", 1, "group_num", 1, "price", "", "status", 0));

        MainActivity main = openMyWork();
        waitForView(main, R.id.tv_sign, "已报名");
        waitForText(main, "幸福家园").performClick();
        Intent details = next(main);
        // An applied project opens its details in the MYWORK mode, where the project's stored
        // company 蓝领建设 appears.
        assertEquals(LivesDetailsActivity.MYWORK, details.getIntExtra("type", -1));
        waitForText(open(LivesDetailsActivity.class, details), "蓝领建设");

        // Both lists live in the same MainActivity, so switching to 已签约 needs no new screen.
        waitForText(main, "已签约").performClick();
        waitForText(main, "阳光小区").performClick();
        SignedDetailActivity signed = open(SignedDetailActivity.class, next(main));
        // The total comes from price_contract "6000" of the contract row.
        waitForText(signed, "6000.00元");
    }

    @Test
    public void aWorkerAgreesToAnOfferAndFindsItSigned() {
        UserInfo me = loggedIn("13900000005", 5, "赵工人");
        final Map<String, Object> c = offered(me, 4);

        MainActivity main = openMyWork();
        waitForView(main, R.id.tv_sign, "等待签约");
        waitForText(main, "阳光小区").performClick();
        Intent offer = next(main);
        WorkerSignedDetailActivity screen = open(WorkerSignedDetailActivity.class, offer);
        waitForText(screen, "6000.00元");
        waitForText(screen, "同意签约").performClick();
        waitUntil("agreed", screen::isFinishing);
        assertEquals(4, shadowOf(screen).getResultCode());
        assertEquals("1", String.valueOf(c.get("status")));

        waitForText(main, "已签约").performClick();
        // On the signed list the row's tv_sign reads 查看详情, and tapping it opens the contract
        // again.
        waitForView(main, R.id.tv_sign, "查看详情").performClick();
        WorkerSignedDetailActivity signed = open(WorkerSignedDetailActivity.class, next(main));
        waitForText(signed, "6000.00元");
        // A signed contract shows no stop button.
        assertEquals(View.GONE, signed.findViewById(R.id.tv_stop_btn).getVisibility());
    }

    @Test
    public void agreeingToAnOfferNoLongerStandingShowsTheRefusal() {
        UserInfo me = loggedIn("13900000005", 5, "赵工人");
        Map<String, Object> c = offered(me, 4);
        MainActivity main = openMyWork();
        waitForText(main, "阳光小区").performClick();
        WorkerSignedDetailActivity screen = open(WorkerSignedDetailActivity.class, next(main));
        waitForText(screen, "6000.00元");
        View agree = waitForText(screen, "同意签约");

        // The status changes after the screen loaded its offer, so the server finds the contract
        // no longer waiting. It answers with the refusal, and the screen stays open.
        c.put("status", 2);
        agree.performClick();
        waitUntil("refusal", () -> "该合同已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void afterSwitchingAccountsEachUsersMyWorkTabShowsItsOwnPages() {
        UserInfo worker = loggedIn("13900000005", 5, "赵工人");
        // The second loggedIn replaces the application's user, so the poster 张工 is logged in when
        // the tab opens; the worker row keeps the password "123456" for the later log-in.
        loggedIn("13800000001", 1, "张工");
        Map<String, Object> p = project("阳光小区");
        server.store.insert("enrolls", StubServer.row("projectid", p.get("id"), "userid", worker.getUserid(),
                "professionid", "1", "professionname", "木工", "num", 1, "group_num", 1, "price", "", "status", 0));
        MainActivity main = openMyWork();
        // The poster's project with one enrollment shows 查看报名.
        waitForText(main, "查看报名");

        // The worker's pages must replace the poster's (已报名 on his enrollment), and logging back
        // in must bring the poster's page back.
        logOutAndIn(main, "13900000005");
        waitForView(main, R.id.tv_sign, "已报名");
        logOutAndIn(main, "13800000001");
        waitForText(main, "查看报名");
    }

    private MainActivity openMyWork() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // bottom_zhaole is the 我的活 tab button that logOutAndIn taps as well.
        main.findViewById(R.id.bottom_zhaole).performClick();
        return main;
    }

    /** 我的 → 设置 → 退出, the login form of the 我的 tab, and then the 我的活 tab. */
    private void logOutAndIn(final MainActivity main, String phone) {
        // SetUpActivity runs beside the still-live MainActivity; the registered button logs out
        // and MainActivity swaps in LoginFragment.
        SetUpActivity setUp = open(SetUpActivity.class, new Intent());
        setUp.findViewById(R.id.registered).performClick();
        waitUntil("login form", () -> main.getSupportFragmentManager().findFragmentById(R.id.content)
                instanceof LoginFragment);
        // "123456" is the password loggedIn stored for every user it creates.
        logIn(main, main.getSupportFragmentManager().findFragmentById(R.id.content).getView(), phone, "123456");
        // A log-in ends on the personal centre, so the tab is chosen again afterwards.
        main.findViewById(R.id.bottom_zhaole).performClick();
    }

    /**
     * The user's application to 阳光小区 of 张工 (13800000001), and the contract the poster offered on it: 120 a
     * square metre, 6000 in all; status 4 offered, 1 signed.
     */
    private Map<String, Object> offered(UserInfo me, int status) {
        // Every call inserts a new project, so one test can hold several projects of the same
        // poster.
        Map<String, Object> p = project("阳光小区");
        Map<String, Object> e = server.store.insert("enrolls", StubServer.row("projectid", p.get("id"),
                "userid", me.getUserid(), "professionid", "1", "professionname", "木工", "num", 2, "group_num", 2,
                "price", "", "status", 0));
        return server.store.insert("contracts", StubServer.row("projectid", p.get("id"), "enrollid", e.get("id"),
                "userid", p.get("userid"), "enrolluserid", me.getUserid(), "professionid", "1",
                "professionname", "木工", "num", "2", "price", "120", "unitid", "1", "unitname", "平方米",
                "price_date", "200", "workload", "50", "price_contract", "6000", "isagree", 0, "status", status));
    }

    /** A project of 张工 as the publish area stores it. */
    private Map<String, Object> project(String name) {
        // The poster is reused when a test already created him through loggedIn (with a password);
        // otherwise he is stored without one and cannot log in.
        Map<String, Object> poster = server.store.first("users", "loginname", "13800000001");
        if (poster == null) {
            poster = server.store.insert("users", StubServer.row("loginname", "13800000001", "usertype", "1",
                    "nickname", "张工", "status", "1", "picurl", ""));
        }
        // The single trade 木工 with three places matches the professionid "1" used by the
        // enrollments and contracts.
        return server.store.insert("projects", StubServer.row("userid", poster.get("id"), "name", name,
                "company", "蓝领建设", "city", "1", "cityname", "北京", "area", "1200", "price", "350.0",
                "starttime", "2026-01-01", "endtime", "2026-06-30", "receive_area", 1, "ishidden", "1", "isstop", 1,
                "type", "1", "professionList", Collections.singletonList(StubServer.row("professionid", "1",
                        "professionname", "木工", "num", 3, "price", "350.0")), "needcount", 3));
    }

}
