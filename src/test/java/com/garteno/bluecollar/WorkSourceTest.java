/*
 * Drives the app's work-source screens under Robolectric against the in-process stub server held
 * in the inherited server field. Each test first seeds the server's store with users and projects
 * through the user and project helpers, then opens an activity, waits for the screen to reflect
 * that data, and finally taps views and checks the started intent, the latest toast or the rows
 * the server stored. Order matters inside a test: data must be inserted before the screen that
 * fetches it opens, and a row must be built before it is clicked. The helpers at the bottom read
 * the list past its header and footer wrappers, drive filter pop-ups and build test intents and
 * images.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garteno.bluecollar.activity.ChatActivity;
import com.garteno.bluecollar.activity.JchMediaPlayer;
import com.garteno.bluecollar.activity.LoginFragment;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.activity.PersonalHomePageActivity;
import com.garteno.bluecollar.activity.RaffleActivity;
import com.garteno.bluecollar.activity.WorkSourceEnrollActivity;
import com.garteno.bluecollar.activity.WorksSourceDetails;
import com.garteno.bluecollar.activity.livesource.SearchActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Finding work: the work-source tab's list and filters, search, a project's details, applying, the banner
 * and the title bar's personal-centre button, against the stub server's WorkSourceApi.
 */
public class WorkSourceTest extends AppTestCase {

    @Test
    public void theWorkSourceTabListsProjectsAndFiltersThemByCity() {
        loggedIn("13900000005", 5, "王师傅");
        Map<String, Object> boss = user("13800000001", "1", "张老板");
        // Only the Beijing project is passed through negotiable, and the final assertion expects
        // its row to show 面议.
        negotiable(project(boss, "阳光小区", "110000", "北京市", "1", "木工", 3));
        project(boss, "滨江花园", "310000", "上海市", "3", "瓦工", 2);

        MainActivity main = open(MainActivity.class, mainIntent());
        final ListView list = (ListView) main.findViewById(R.id.lv_listview);
        // The list fills from the server's answer after the activity opens, so the count is
        // awaited rather than read once.
        waitUntil("both projects", () -> rows(list) == 2);
        // Filtering by city replaces the list's rows, so the count is awaited again and drops from
        // 2 to 1.
        pick(main.findViewById(R.id.ll_btn_city), "北京市");
        waitUntil("only the Beijing project", () -> rows(list) == 1);
        // The row view is built fresh from the wrapped adapter, and texts gathers every text it
        // shows.
        List<String> shown = texts(row(list, 0));
        assertTrue(shown.toString(), shown.contains("阳光小区") && shown.contains("北京市") && shown.contains("木工")
                && shown.contains("面议"));
    }

    @Test
    public void theListPagesOnAndTheOwnListHoldsOnlyTheUsersProjects() {
        UserInfo me = loggedIn("13900000003", 3, "李班长");
        Map<String, Object> boss = user("13800000001", "1", "张老板");
        // Sixteen boss projects plus the user's own make 17, more than one page of 15.
        for (int i = 1; i <= 16; i++) {
            project(boss, "项目" + i, "110000", "北京市", "1", "木工", 3);
        }
        // The user's own project is posted under the store row whose id is the logged-in user's
        // id, so the own list can tell it apart.
        project(server.store.first("users", "id", me.getUserid()), "我的项目", "110000", "北京市", "3", "瓦工", 2);

        MainActivity main = open(MainActivity.class, mainIntent());
        final ListView list = (ListView) main.findViewById(R.id.lv_listview);
        waitUntil("first page", () -> rows(list) == 15);
        // Showing the last row of the page asks for the next one.
        row(list, 14);
        // 17 rows means the second page brought the remaining 2 (17 - 15).
        waitUntil("second page", () -> rows(list) == 17);

        // ll_btn_look switches to the own list, which must hold only the single project posted by
        // this user.
        main.findViewById(R.id.ll_btn_look).performClick();
        waitUntil("own list", () -> rows(list) == 1);
        waitForText(main, "我的项目");
    }

    @Test
    public void searchFindsProjectsByKeywordAndOpensTheirDetails() {
        // No login here: search and opening details are expected to work for a visitor.
        Map<String, Object> boss = user("13800000001", "1", "张老板");
        Map<String, Object> p = project(boss, "阳光小区", "110000", "北京市", "1", "木工", 3);
        negotiable(p);
        project(boss, "滨江花园", "310000", "上海市", "3", "瓦工", 2);
        MainActivity main = open(MainActivity.class, mainIntent());
        main.findViewById(R.id.rl_search).performClick();
        // next returns the intent the search button started, which is then opened as a real
        // activity.
        Intent searching = next(main);

        SearchActivity search = open(SearchActivity.class, searching);
        EditText key = (EditText) search.findViewById(R.id.et_search);
        key.setText("阳光");
        waitForText(search, "阳光小区");
        assertFalse(texts(search.getWindow().getDecorView()).contains("滨江花园"));
        assertTrue(texts(search.getWindow().getDecorView()).contains("面议"));
        ListView list = (ListView) search.findViewById(R.id.lv_listview);
        // Position 0 is the only hit left after the keyword, so clicking its row must open that
        // project.
        list.getAdapter().getView(0, null, list).performClick();
        Intent details = next(search);
        assertEquals(WorksSourceDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(p.get("id"), details.getStringExtra("projectId"));

        // A search with no match empties the list.
        key.setText("无此项目");
        waitUntil("no hits", () -> list.getAdapter().getCount() == 0);

        // An empty keyword asks nothing and clears the list.
        int calls = server.calls().size();
        key.setText("");
        // Read at once, without waiting, because clearing the list must not depend on a server
        // answer.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(calls, server.calls().size());
    }

    @Test
    public void detailsShowTheProjectWithThePostersPageAndChat() {
        loggedIn("13900000005", 5, "王师傅");
        Map<String, Object> boss = user("13800000001", "1", "张老板");
        Map<String, Object> p = project(boss, "阳光小区", "110000", "北京市", "1", "木工", 3);

        // details(p) carries the same extras a list row passes when it opens this screen.
        WorksSourceDetails details = open(WorksSourceDetails.class, details(p));
        waitForText(details, "阳光小区");
        List<String> shown = texts(details.getWindow().getDecorView());
        // The price 350.0 comes from the project's single trade entry, and the date text is the
        // start and end joined by 至.
        assertTrue(shown.toString(), shown.contains("张老板") && shown.contains("北京市")
                && shown.contains("2026-03-01至2026-06-30") && shown.contains("木工") && shown.contains("350.0"));
        // Tapping the poster's area must open the poster's home page, keyed by the boss's store
        // id.
        details.findViewById(R.id.mypager_layout).performClick();
        Intent page = next(details);
        assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(boss.get("id"), page.getStringExtra("userId"));
        // button_blue starts a chat addressed by the poster's nickname.
        details.findViewById(R.id.button_blue).performClick();
        Intent chat = next(details);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("张老板", chat.getStringExtra("nickname"));
    }

    @Test
    public void aWorkerAppliesForTheTradesHeWorksIn() {
        // Trade id "1" matches the project's only trade, so applying is allowed.
        UserInfo me = worker("1");
        Map<String, Object> p = project(user("13800000001", "1", "张老板"), "阳光小区", "110000", "北京市", "1", "木工", 3);
        WorksSourceDetails details = open(WorksSourceDetails.class, details(p));
        waitForText(details, "我接活").performClick();
        // The enrol screen starts only after the click's check completes, so its intent is awaited
        // rather than taken at once.
        Intent enrolling = waitForStart(details);

        WorkSourceEnrollActivity enroll = open(WorkSourceEnrollActivity.class, enrolling);
        ListView trades = (ListView) enroll.findViewById(R.id.enroll_list_worker_types);
        View row = trades.getAdapter().getView(0, null, trades);
        // The first row is the project's only trade.
        assertEquals("木工", ((CheckBox) row.findViewById(R.id.enroll_pop_item_check)).getText().toString());
        ((EditText) row.findViewById(R.id.enroll_pop_item_edt)).setText("2");
        ((CheckBox) row.findViewById(R.id.enroll_pop_item_check)).setChecked(true);
        enroll.findViewById(R.id.sure).performClick();
        // Submitting closes the enrol screen once the server accepts, so isFinishing is awaited.
        waitUntil("applied", enroll::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> e = server.store.first("enrolls", "projectid", p.get("id"));
        assertEquals(me.getUserid(), e.get("userid"));
        assertEquals("1", e.get("professionid"));
        // The count typed as the text "2" is stored as the int 2.
        assertEquals(2, e.get("num"));

        // Hands the enrol screen's result back to the details screen, which then switches its
        // button to 已报名.
        shadowOf(details).receiveResult(enrolling, shadowOf(enroll).getResultCode(), shadowOf(enroll).getResultIntent());
        assertEquals("已报名", ((TextView) details.findViewById(R.id.then_live)).getText().toString());
        // A freshly opened details screen must also show 已报名, so the enrolment is read back from
        // the server and not only held in memory.
        waitForText(open(WorksSourceDetails.class, details(p)), "已报名");
    }

    @Test
    public void theEnrolScreenAsksForATradeAReadableCountAndNoMorePeopleThanWanted() {
        worker("1");
        Map<String, Object> p = project(user("13800000001", "1", "张老板"), "阳光小区", "110000", "北京市", "1", "木工", 3);
        WorksSourceDetails details = open(WorksSourceDetails.class, details(p));
        waitForText(details, "我接活").performClick();
        WorkSourceEnrollActivity enroll = open(WorkSourceEnrollActivity.class, waitForStart(details));
        // Submitting with no trade ticked is refused with a toast before any request.
        enroll.findViewById(R.id.sure).performClick();
        assertEquals("请选择一个工种", ShadowToast.getTextOfLatestToast());
        ListView trades = (ListView) enroll.findViewById(R.id.enroll_list_worker_types);
        View row = trades.getAdapter().getView(0, null, trades);
        ((EditText) row.findViewById(R.id.enroll_pop_item_edt)).setText("99999999999");
        ((CheckBox) row.findViewById(R.id.enroll_pop_item_check)).setChecked(true);
        // 99999999999 has 11 digits and exceeds the int maximum 2147483647, so the count cannot be
        // read and the screen asks for the carpenters' count again.
        enroll.findViewById(R.id.sure).performClick();
        assertEquals("请输入木工的人数", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.enroll_pop_item_edt)).setText("4");
        // 4 exceeds the 3 people the project wants, so this is refused too.
        enroll.findViewById(R.id.sure).performClick();
        assertEquals("输入的人数不能多与老板招的人数", ShadowToast.getTextOfLatestToast());
        // None of the three refusals may reach the server's enrol table.
        assertTrue(server.store.table("enrolls").isEmpty());
    }

    @Test
    public void applyingIsRefusedForOtherTradesAndStoppedProjects() {
        // Trade id "5" shares nothing with the project's trade "1", so the first attempt must be
        // refused.
        worker("5");
        Map<String, Object> boss = user("13800000001", "1", "张老板");
        Map<String, Object> p = project(boss, "阳光小区", "110000", "北京市", "1", "木工", 3);
        WorksSourceDetails details = open(WorksSourceDetails.class, details(p));
        waitForText(details, "我接活").performClick();
        waitUntil("no trade in common", () -> "工种不匹配，不能接活！".equals(ShadowToast.getTextOfLatestToast()));

        // The row returned by insert is changed so the next fetch sees the project stopped;
        // project() posts every project with isstop 1.
        p.put("isstop", 2);
        details = open(WorksSourceDetails.class, details(p));
        waitForText(details, "我接活").performClick();
        waitUntil("stopped", () -> "该项目已停止报名".equals(ShadowToast.getTextOfLatestToast()));
        // A stopped project also closes the details screen.
        assertTrue(details.isFinishing());
        assertTrue(server.store.table("enrolls").isEmpty());
    }

    @Test
    public void applyingWithoutLoggingInAsksForTheLogin() {
        Map<String, Object> p = project(user("13800000001", "1", "张老板"), "阳光小区", "110000", "北京市", "1", "木工", 3);
        // Main is opened first so that the redirect to login lands in its content area, which the
        // wait below inspects.
        final MainActivity main = open(MainActivity.class, mainIntent());
        WorksSourceDetails details = open(WorksSourceDetails.class, details(p));
        waitForText(details, "我接活").performClick();
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
        waitUntil("the login tab", () ->
                main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof LoginFragment);
    }

    @Test
    public void theBannerShowsTheServersAdsAndATapOpensTheirPage() throws Exception {
        // The two PNG files are served under the paths the ad rows name as their images.
        server.file("ad/1.png", png());
        server.file("ad/2.png", png());
        server.store.insert("ads", StubServer.row("img", "ad/1.png", "url", "http://api.example/ad/1.html",
                "title", "抽奖"));
        server.store.insert("ads", StubServer.row("img", "ad/2.png", "url", "http://api.example/ad/2.html",
                "title", "招工季"));
        // A phone on Wi-Fi (the banner sizes its pictures by the network's type).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so that getTypeName answers WIFI as well as getType.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // The controller is kept, not just the activity, so the test can pause, stop and destroy
        // it afterwards.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        try {
            // Run inside try so that teardown happens even when an assertion fails.
            banner(c.get());
        } finally {
            // Stops the banner's page turning.
            c.pause().stop().destroy();
        }
    }

    private void banner(MainActivity main) throws Exception {
        // The banner's pager and adapter appear only after the ads arrive from the server.
        waitUntil("banner", () -> main.findViewById(R.id.viewpager) != null
                && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Two ads give four pages but only two dots, one for each ad.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_vp_point)).getChildCount());
        // The last page repeats the first picture.
        pager.setCurrentItem(3);
        // instantiateItem builds page 3 directly instead of waiting for the pager to lay it out.
        View page = (View) pager.getAdapter().instantiateItem(pager, 3);
        // Page 3 shows ad 1's picture, so ad/1.png must be requested from the server.
        waitUntil("picture fetched", () -> server.calls().contains("ad/1.png"));
        page.findViewById(R.id.pager_item_image).performClick();
        Intent raffle = next(main);
        assertEquals(RaffleActivity.class.getName(), raffle.getComponent().getClassName());
        // A tap on the repeated page carries ad 1's link and title, the same as the first page
        // would.
        assertEquals("http://api.example/ad/1.html", raffle.getStringExtra("url"));
        assertEquals("抽奖", raffle.getStringExtra("title"));

        RaffleActivity web = open(RaffleActivity.class, raffle);
        WebView view = (WebView) web.findViewById(R.id.reffle);
        // The raffle page loads the ad link with a phone query parameter appended.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("http://api.example/ad/1.html?phone="));
        ((RaffleActivity.JsInterface) shadowOf(view).getJavascriptInterface("androidVideo"))
                .fullScreen("http://api.example/ad/1.mp4", 12);
        // The page's script calls fullScreen through the interface named androidVideo, which must
        // start the player with that video link.
        Intent video = next(web);
        assertEquals(JchMediaPlayer.class.getName(), video.getComponent().getClassName());
        assertEquals("http://api.example/ad/1.mp4", video.getStringExtra("src"));
        // Opening the player checks that it starts from this intent.
        open(JchMediaPlayer.class, video);
    }

    @Test
    public void thePersonalCentreButtonOpensTheCentreOfTheUsersType() {
        // A user logged in with type 5 gets the work personal centre.
        loggedIn("13900000005", 5, "王师傅");
        MainActivity main = open(MainActivity.class, mainIntent());
        main.findViewById(R.id.rl_personal).performClick();
        assertEquals(PersonalCenterWorkActivity.class.getName(), next(main).getComponent().getClassName());
        // Changing the power to 3 on the application switches the same button to the team-group
        // centre, without logging in again.
        LlptApplication.getInstance().setPower(3);
        main.findViewById(R.id.rl_personal).performClick();
        assertEquals(PersonalCenterTeamGroupActivity.class.getName(), next(main).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The details screen as a list row opens it. */
    private static Intent details(Map<String, Object> p) {
        // The project id is sent as a string, whatever type the store holds it as.
        return new Intent(RuntimeEnvironment.getApplication(), WorksSourceDetails.class)
                .putExtra("projectId", String.valueOf(p.get("id"))).putExtra("bossName", "张老板");
    }

    /** A logged-in worker whose trades are the given ids. */
    private UserInfo worker(String trades) {
        UserInfo me = loggedIn("13900000005", 5, "王师傅");
        // professionid on the user's store row lists the trades the server matches against a
        // project's trades.
        server.store.first("users", "id", me.getUserid()).put("professionid", trades);
        return me;
    }

    private Map<String, Object> user(String phone, String usertype, String nickname) {
        // Each user is stored with status 1 and an empty picture link.
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", phone, "usertype", usertype,
                "nickname", nickname, "status", "1", "picurl", ""));
        // The id is copied to userid so code reading either key finds the same user.
        u.put("userid", u.get("id"));
        return u;
    }

    /** A project as PublishApi stores it: one trade at 350, open to everyone, posted now. */
    private Map<String, Object> project(Map<String, Object> poster, String name, String city, String cityname,
            String trade, String tradeName, int num) {
        // Every project gets the same company, area, price and dates and a single trade; needcount
        // equals that trade's num, and createtime is the moment of insertion.
        return server.store.insert("projects", StubServer.row("userid", poster.get("id"), "name", name,
                "company", "蓝领建设", "city", city, "cityname", cityname, "area", "1200", "price", "350",
                "starttime", "2026-03-01", "endtime", "2026-06-30", "receive_area", 1,
                "chatgroupList", new ArrayList<String>(), "ishidden", "1", "isstop", 1, "type", "", "cardnum", "",
                "cardpic", "", "professionList", Collections.singletonList(StubServer.row("professionid", trade,
                        "professionname", tradeName, "num", num, "price", "350.0")), "needcount", num,
                "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /** The project rows of the work-source list (its adapter without the banner header and the footer). */
    private static int rows(ListView list) {
        // Returns 0 until the list has an adapter; the wrapped adapter leaves out the banner
        // header and the footer.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Row i of the work-source list, as the list shows it. */
    private static View row(ListView list, int i) {
        // Passing null as the recycled view makes the adapter build a new row on each call.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    /** Opens the drop-down list of a filter and picks the item, once the list holds it. */
    private void pick(final View opener, final String item) {
        // The condition is retried until it holds: each try opens the drop-down afresh and reads
        // the newest pop-up.
        waitUntil(item, () -> {
            opener.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView list = (ListView) popup.getContentView().findViewById(R.id.listView);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Items are matched by equals, so the drop-down must hold the city names as plain
                // strings.
                if (item.equals(list.getAdapter().getItem(i))) {
                    // The item's position doubles as its id.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    return true;
                }
            }
            // The pop-up is closed when the item is missing yet, so the next try opens one with
            // fresh data.
            popup.dismiss();
            return false;
        });
    }

    private Intent waitForStart(final Activity from) {
        // A one-slot array lets the lambda hand the intent back, since it cannot assign a local
        // variable.
        final Intent[] started = new Intent[1];
        // The assignment happens inside the condition, so the wait ends with the first non-null
        // intent already stored.
        waitUntil("a screen started", () -> (started[0] = next(from)) != null);
        return started[0];
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 4 bitmap compressed as PNG at quality 100 gives real image bytes that the banner
        // can decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
