/*
 * Drives the posting side of the work screens under Robolectric against a stub server. This covers
 * a poster's list tab, the project screen with its applicant and contract pages, the construction
 * team's offer form and the team leader's sign form. Each test builds its data with project() and
 * applicant(), which insert rows into server.store. It then checks what the screens show or which
 * stored rows the server changed. Screens are opened from the intents the previous one started;
 * workScreen builds the project screen's intent directly, and results are replayed with
 * receiveResult. Drop-down choices that arrive from the server are picked through pickFromPopup.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteno.bluecollar.activity.LoginFragment;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.TeamGroupSignContractActivity;
import com.garteno.bluecollar.activity.teammywork.TeamMyWorkActivity;
import com.garteno.bluecollar.activity.mywork.BargainActivity;
import com.garteno.bluecollar.activity.mywork.MyWorkActivity;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.entity.workbean.FtProject;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The work a user posted: the my-work tab's list, a project's screen with its applicants and contracts,
 * offering a contract, stopping applications and breaking a contract, for a construction team and a team leader.
 */
public class PostedWorkTest extends AppTestCase {

    /** The call of each page of a construction team's 我的活 tab. */
    private static final String PAGES = "blueapp/project/findByUserId";

    @Test
    public void constructionTeamOpensAPostedProjectFromTheMyWorkTab() {
        // A construction team (type 1) posts the project, and a team leader applies to it.
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> p = project(me, "阳光小区");
        applicant(p, "13900000001", "李班长");

        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.bottom_zhaole).performClick();
        // waitForText returns the view that shows the text, so it can be tapped once the list has
        // loaded.
        View query = waitForText(main, "查看报名");
        assertTrue(texts(main.getWindow().getDecorView()).contains("阳光小区"));
        query.performClick();
        Intent work = next(main);
        assertEquals(MyWorkActivity.class.getName(), work.getComponent().getClassName());

        MyWorkActivity screen = open(MyWorkActivity.class, work);
        // The project's single trade, 木工 with 3 people needed, shows as 还缺:木工[3] followed by a
        // space.
        waitForText(screen, "还缺:木工[3] ");
        // The company appears only after the details button is tapped.
        screen.findViewById(R.id.iv_details_btn).performClick();
        waitForText(screen, "蓝领建设");
    }

    @Test
    public void anExpiredLoginOnTheMyWorkTabShowsOneDialogAndLogsOutOnce() {
        loggedIn("13800000001", 1, "张工");
        // Changing the stored tokenId means the app's token no longer matches the row, so the
        // tab's calls are refused as an expired login.
        server.store.first("users", "loginname", "13800000001").put("tokenId", "given-to-another-phone");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.bottom_zhaole).performClick();
        // both pages (未签约, 已签约) are refused; their answers are in once the server has had both calls
        waitUntil("both pages asked", () -> Collections.frequency(server.calls(), PAGES) == 2);
        // After both calls are seen, the test waits another 500 ms so both refusals reach the app
        // before dialogs are counted; an earlier count could miss a second dialog.
        long settled = System.currentTimeMillis() + 500;
        waitUntil("both answers", () -> System.currentTimeMillis() > settled);
        // Only dialogs still showing that have a positiveButton are counted as expired-login
        // dialogs.
        List<Dialog> expired = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .filter(d -> d.findViewById(R.id.positiveButton) != null).collect(Collectors.toList());
        // Two refusals must still produce exactly one dialog.
        assertEquals(1, expired.size());
        expired.get(0).findViewById(R.id.positiveButton).performClick();
        // Confirming the dialog swaps the content container to the login form.
        waitUntil("login form", () -> main.getSupportFragmentManager().findFragmentById(R.id.content)
                instanceof LoginFragment);
        assertFalse(expired.get(0).isShowing());
    }

    @Test
    public void applicantsShowAndThePosterStopsApplications() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        final Map<String, Object> p = project(me, "阳光小区");
        applicant(p, "13900000001", "李班长");

        // The screen opens straight on the applicants page of this project.
        final MyWorkActivity screen = open(MyWorkActivity.class, workScreen(p, MyWorkActivity.enlists));
        waitForText(screen, "李班长");
        // Stopping applications asks for confirmation first; tv_yes is the confirm button.
        waitForText(screen, "截止报名").performClick();
        clickInDialog(R.id.tv_yes);
        waitUntil("stop button gone", () -> screen.findViewById(R.id.tv_stop_btn).getVisibility() == View.GONE);
        // The project's isstop goes from 1 to 2 once applications are stopped.
        assertEquals("2", String.valueOf(p.get("isstop")));
    }

    @Test
    public void theConstructionTeamOffersAContractToAnApplicant() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> p = project(me, "阳光小区");
        Map<String, Object> e = applicant(p, "13900000001", "李班长");

        MyWorkActivity screen = open(MyWorkActivity.class, workScreen(p, MyWorkActivity.enlists));
        waitForView(screen, R.id.tv_sign_btn, "签约").performClick();
        Intent offer = next(screen);
        BargainActivity bargain = open(BargainActivity.class, offer);
        assertEquals("李班长的签约信息", ((TextView) bargain.findViewById(R.id.name_enroll)).getText().toString());
        // The form is prefilled with the applicant's own count of 2 people.
        assertEquals("2", ((TextView) bargain.findViewById(R.id.et_num)).getText().toString());
        // The offer is checked first for a price, then for a unit, each refusal shown as a toast.
        bargain.findViewById(R.id.ll_sign_btn).performClick();
        assertEquals("请输入包工单价", ShadowToast.getTextOfLatestToast());
        ((TextView) bargain.findViewById(R.id.et_price)).setText("120");
        bargain.findViewById(R.id.ll_sign_btn).performClick();
        assertEquals("请选择计量单位", ShadowToast.getTextOfLatestToast());
        // The unit list's first choice is 平方米, which is stored as unitname below.
        pickFromPopup(bargain, R.id.ll_unitid_btnss, 0);
        ((TextView) bargain.findViewById(R.id.et_price_date)).setText("200");
        bargain.findViewById(R.id.ll_sign_btn).performClick();
        waitUntil("offer sent", bargain::isFinishing);
        // Result code 100 is what the project screen receives below.
        assertEquals(100, shadowOf(bargain).getResultCode());
        Map<String, Object> c = server.store.first("contracts", "enrollid", e.get("id"));
        // An offered contract is stored with status 4.
        assertEquals("4", String.valueOf(c.get("status")));
        assertEquals("120", c.get("price"));
        assertEquals("平方米", c.get("unitname"));

        // With the result replayed, the applicants page reloads and shows the offer as 等待同意.
        shadowOf(screen).receiveResult(offer, 100, null);
        waitForText(screen, "等待同意");
    }

    @Test
    public void bargainShowsTheServersRefusals() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> p = project(me, "阳光小区");
        Map<String, Object> e = applicant(p, "13900000001", "李班长");
        MyWorkActivity screen = open(MyWorkActivity.class, workScreen(p, MyWorkActivity.enlists));
        waitForView(screen, R.id.tv_sign_btn, "签约").performClick();
        Intent offer = next(screen);

        // A trade the server does not know has no units.
        Intent unknown = new Intent(offer).putExtra("professionid", "99");
        open(BargainActivity.class, unknown);
        waitUntil("unit refusal", () -> "请先选择工种".equals(ShadowToast.getTextOfLatestToast()));

        // An applicant already offered a contract cannot be offered another.
        server.store.insert("contracts", StubServer.row("projectid", p.get("id"), "enrollid", e.get("id"),
                "userid", me.getUserid(), "enrolluserid", e.get("userid"), "status", 4));
        BargainActivity bargain = open(BargainActivity.class, offer);
        ((TextView) bargain.findViewById(R.id.et_price)).setText("120");
        pickFromPopup(bargain, R.id.ll_unitid_btnss, 0);
        ((TextView) bargain.findViewById(R.id.et_price_date)).setText("200");
        bargain.findViewById(R.id.ll_sign_btn).performClick();
        waitUntil("offer refusal", () -> "已向该报名人发出签约".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!bargain.isFinishing());
    }

    @Test
    public void thePosterBreaksASignedContract() {
        UserInfo me = loggedIn("13800000001", 1, "张工");
        Map<String, Object> p = project(me, "阳光小区");
        Map<String, Object> e = applicant(p, "13900000001", "李班长");
        // A signed contract is stored with status 1.
        final Map<String, Object> c = server.store.insert("contracts", StubServer.row("projectid", p.get("id"),
                "enrollid", e.get("id"), "userid", me.getUserid(), "enrolluserid", e.get("userid"),
                "professionid", "1", "professionname", "木工", "num", "2", "price", "120", "status", 1));

        // The screen opens on the contracts page, where the signed contract offers 解约.
        MyWorkActivity screen = open(MyWorkActivity.class, workScreen(p, MyWorkActivity.signs));
        waitForView(screen, R.id.tv_sign_btn, "解约").performClick();
        clickInDialog(R.id.tv_yes);
        // Breaking the contract moves its status from 1 to 2.
        waitUntil("contract broken", () -> "2".equals(String.valueOf(c.get("status"))));
        waitForText(screen, "已解约");
    }

    @Test
    public void aTeamLeaderSignsAnApplicantOfHisPostedWorkAndCallsHim() {
        // A team leader (type 3) posts the work, and a worker applies to it.
        UserInfo me = loggedIn("13800000003", 3, "王班长");
        Map<String, Object> p = project(me, "幸福家园");
        Map<String, Object> e = applicant(p, "13900000005", "赵工人");

        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.bottom_zhaole).performClick();
        // The team leader's tab shows 发布招工 as a separate page, where the posted work is listed.
        waitForText(main, "发布招工").performClick();
        waitForView(main, R.id.tv_sign, "查看报名").performClick();
        TeamMyWorkActivity screen = open(TeamMyWorkActivity.class, next(main));
        waitForText(screen, "赵工人");
        waitForView(screen, R.id.tv_sign_btn, "签约").performClick();
        Intent offer = next(screen);
        TeamGroupSignContractActivity sign = open(TeamGroupSignContractActivity.class, offer);
        sign.findViewById(R.id.btn_signing_contract).performClick();
        assertEquals("单价不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) sign.findViewById(R.id.sign_price)).setText(".");
        sign.findViewById(R.id.btn_signing_contract).performClick();
        assertEquals("单价输入有误", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        ((TextView) sign.findViewById(R.id.sign_price)).setText("300");
        // The fifth quantity unit, 工日, is stored as the contract's unitname.
        pickFromPopup(sign, R.id.ll_work_quantity, 4);
        ((TextView) sign.findViewById(R.id.work_quantity)).setText("20");
        ((TextView) sign.findViewById(R.id.contract_amount)).setText("6000");
        sign.findViewById(R.id.btn_signing_contract).performClick();
        waitUntil("contract added", sign::isFinishing);
        Map<String, Object> c = server.store.first("contracts", "enrollid", e.get("id"));
        assertEquals(e.get("userid"), c.get("enrolluserid"));
        assertEquals("工日", c.get("unitname"));

        shadowOf(screen).receiveResult(offer, 100, null);
        waitForText(screen, "等待同意");
        // Tapping the applicant's phone asks for confirmation before dialling.
        waitForView(screen, R.id.tv_tel, "13900000005").performClick();
        clickInDialog(R.id.tv_yes);
        // The confirmed call starts a dial intent for the applicant's number.
        assertEquals("tel:13900000005", next(screen).getDataString());
    }

    /** MyWorkActivity as the list row opens it: the row's project, the page to show. */
    private static Intent workScreen(Map<String, Object> p, int page) {
        // Only the project id is set on the row; the screen reads the rest from the server.
        Info row = new Info();
        FtProject project = new FtProject();
        project.setId(String.valueOf(p.get("id")));
        row.setFtProject(project);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyWorkActivity.class);
        i.putExtra("type", MyWorkActivity.enlists);
        // send picks the page, MyWorkActivity.enlists or MyWorkActivity.signs.
        i.putExtra("send", page);
        i.putExtra("info", row);
        return i;
    }

    /**
     * Taps the view that opens a drop-down list (again, until the list's choices have come from the server and it
     * opens), and then the list's item.
     */
    private void pickFromPopup(final Activity screen, final int opener, final int item) {
        // A one-element array lets the lambda below hand the popup back out.
        final PopupWindow[] popup = new PopupWindow[1];
        // The opener is tapped again on every check, because the list only opens once its choices
        // have come from the server.
        waitUntil("the list opens", () -> {
            screen.findViewById(opener).performClick();
            // The application's shadow returns the most recent popup, whichever view opened it.
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup[0] != null && popup[0].isShowing();
        });
        final ListView list = (ListView) popup[0].getContentView().findViewById(R.id.listView);
        // The adapter must hold more than item entries before that position can be tapped.
        waitUntil("choices", () -> list.getAdapter().getCount() > item);
        // The clicked row's view is made by the adapter, because the popup's list may not have
        // laid out its own rows.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /** A project as the publish area stores it: one trade (木工, 3 people). */
    private Map<String, Object> project(UserInfo poster, String name) {
        // needcount 3 matches the one trade's num of 3. isstop 1 is the open state that stopping
        // changes to 2.
        return server.store.insert("projects", StubServer.row("userid", poster.getUserid(), "name", name,
                "company", "蓝领建设", "city", "1", "cityname", "北京", "area", "1200", "price", "350.0",
                "starttime", "2026-01-01", "endtime", "2026-06-30", "receive_area", 1, "ishidden", "1", "isstop", 1,
                "type", "1", "professionList", Collections.singletonList(StubServer.row("professionid", "1",
                        "professionname", "木工", "num", 3, "price", "350.0")), "needcount", 3));
    }

    /** A user's application to the project as the apply area stores it: two people for 木工. */
    private Map<String, Object> applicant(Map<String, Object> p, String phone, String nickname) {
        // The applicant is a team leader (usertype 3) with status 1 and no picture.
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", phone, "usertype", "3",
                "nickname", nickname, "status", "1", "cityname", "北京", "picurl", ""));
        // The user's id is copied into userid so the row can be read by either key.
        u.put("userid", u.get("id"));
        // An application with status 0 for two people in trade 1 and no price yet.
        return server.store.insert("enrolls", StubServer.row("projectid", p.get("id"), "userid", u.get("id"),
                "professionid", "1", "professionname", "木工", "num", 2, "group_num", 2, "price", "", "status", 0));
    }
}
