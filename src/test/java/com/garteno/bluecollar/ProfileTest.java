/*
 * Drives other users' profile screens against the stub server. Each test seeds rows in
 * server.store for users, friendships, ratings, projects and blacklist entries, then opens a
 * screen with Robolectric. It polls until the loaded text appears and follows each tap through the
 * intent the screen starts. Every test begins with me(), which logs in and returns my stored row,
 * so later rows can refer to my id. Blacklisting goes through the title bar's right view and a
 * confirm dialog. The outcome is read either from the store or from the latest dialog's text.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.garteno.bluecollar.activity.ApplicantValidationActivity;
import com.garteno.bluecollar.activity.BlackListActivity;
import com.garteno.bluecollar.activity.ChatActivity;
import com.garteno.bluecollar.activity.ConstructionClassTeamActivity;
import com.garteno.bluecollar.activity.ConstructionGroupLeaderInfoActivity;
import com.garteno.bluecollar.activity.FriendListActivity;
import com.garteno.bluecollar.activity.LivelistActivity;
import com.garteno.bluecollar.activity.PersonalHomePageActivity;
import com.garteno.bluecollar.activity.ProjectDepartmentMessageActivity;
import com.garteno.bluecollar.activity.ProjectDepartmentWorkActivity;
import com.garteno.bluecollar.activity.RelationNetPersonCenterActivity;
import com.garteno.bluecollar.activity.WorkersInfoActivity;
import com.garteno.bluecollar.activity.WorkersInfoPersonalActivity;
import com.garteno.bluecollar.stub.StubServer;
import com.garteno.bluecollar.view.TitleBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/**
 * Other users' pages: the public page, the profile of each user type (opened from the friend list's head
 * pictures), their team, strength and work, and blacklisting from a profile.
 */
public class ProfileTest extends AppTestCase {

    @Test
    public void publicPageShowsPriceScoresLatestCommentAndCommonFriends() {
        Map<String, Object> me = me();
        Map<String, Object> him = user("13900000003", "3", "老刘", "status", "1", "currentmoney", "350");
        // Two ratings, 4 and 5 in every score, so the page's rating bar is expected at their
        // average, 4.5.
        rate(him, "4", "好相处");
        rate(him, "5", "活干得好");
        Map<String, Object> friend = user("13900000005", "5", "小王");
        befriend(me, friend);
        befriend(him, friend);
        final PersonalHomePageActivity page = open(PersonalHomePageActivity.class, new Intent()
                .putExtra("userId", him.get("id").toString()).putExtra("headIconUrl", "").putExtra("nickname", "老刘"));
        waitUntil("his page", () -> texts(root(page)).contains("老刘"));
        // With status set to 1, the page is expected to show 已实名. The 350 in currentmoney is
        // expected to show as 350元.
        assertTrue(texts(root(page)).containsAll(Arrays.asList("350元", "活干得好", "1", "已实名")));
        assertEquals(4.5f, ((RatingBar) page.findViewById(R.id.ratingBar1)).getRating(), 0.01f);

        // next() is read right after each tap, so each started intent is matched to the button
        // that started it.
        page.findViewById(R.id.button).performClick();
        Intent chat = next(page);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(him.get("id"), chat.getStringExtra("userId"));
        page.findViewById(R.id.add_friends).performClick();
        Intent add = next(page);
        assertEquals(ApplicantValidationActivity.class.getName(), add.getComponent().getClassName());
        // The friend request carries the id under "userid", while the chat above uses "userId".
        // Each assertion uses the key its screen puts.
        assertEquals(him.get("id"), add.getStringExtra("userid"));
    }

    @Test
    public void aFriendsHeadOpensHisWorkerProfileWhoseBlacklistingShowsInTheBlackList() {
        Map<String, Object> me = me();
        // skilllevel 2 is expected to appear as 中级 on the work screen. A non-empty specialurl is
        // what the special-type badge below is checked against.
        Map<String, Object> him = user("13900000005", "5", "小王", "status", "1", "profession", "木工",
                "skilllevel", "2", "worktime", "6", "city", "北京市", "specialurl", "http://api.example/pic/s.png");
        befriend(me, him);
        // Rows are inserted for both directions of the friendship.
        befriend(him, me);
        FriendListActivity friends = open(FriendListActivity.class, new Intent());
        final ExpandableListView list = friends.findViewById(R.id.list);
        // The list loads asynchronously, and headOf returns null until his row exists, so the wait
        // polls for it.
        waitUntil("my friends", () -> headOf(list, "小王") != null);
        headOf(list, "小王").performClick();
        Intent profile = next(friends);
        assertEquals(WorkersInfoActivity.class.getName(), profile.getComponent().getClassName());

        // The profile is opened with the very intent the head picture started, so its extras are
        // the ones the friend list really puts.
        final WorkersInfoActivity card = open(WorkersInfoActivity.class, profile);
        waitUntil("his profile", () -> texts(root(card)).contains("小王"));
        assertTrue(texts(root(card)).containsAll(Arrays.asList("木工", "6", "手机号：13900000005")));
        assertEquals(View.VISIBLE, card.findViewById(R.id.special_type).getVisibility());
        card.findViewById(R.id.info).performClick();
        final WorkersInfoPersonalActivity work = open(WorkersInfoPersonalActivity.class, next(card));
        waitUntil("his work", () -> texts(root(work)).containsAll(Arrays.asList("北京市", "木工", "中级")));

        ((TitleBarView) card.findViewById(R.id.titlebar)).getRightView().performClick();
        // Confirms the blacklist dialog. The wait below then polls the store's blacklist table for
        // a row naming him as the blacklisted id.
        clickInDialog(R.id.positiveButton);
        waitUntil("him blacklisted", () -> !server.store.where("blacklist", "blackid", him.get("id")).isEmpty());
        final BlackListActivity black = open(BlackListActivity.class, new Intent());
        waitUntil("my blacklist", () -> texts(root(black)).contains("小王"));
    }

    @Test
    public void aTeamLeadersProfileOpensHisGroupAndWorkAndABlacklistedOneIsRefused() {
        Map<String, Object> me = me();
        Map<String, Object> him = user("13900000003", "3", "老刘", "profession", "瓦工", "peoplenum", "10",
                "extranum", "2", "historymoney", "300", "currentmoney", "350", "worktime", "8");
        Map<String, Object> work = project(him, "砌墙", 5, "200");
        // One enrolment for his project, which the work row's texts are expected to include as 1.
        server.store.insert("enrolls", StubServer.row("projectid", work.get("id"), "userid", "99"));
        final ConstructionGroupLeaderInfoActivity card = open(ConstructionGroupLeaderInfoActivity.class,
                profileIntent(him));
        waitUntil("his profile", () -> texts(root(card)).contains("老刘"));
        // He has no ratings, so his good-rate is expected at 0%.
        assertTrue(texts(root(card)).containsAll(Arrays.asList("瓦工", "8", "好评度：0%")));

        card.findViewById(R.id.rl_group).performClick();
        final ConstructionClassTeamActivity group = open(ConstructionClassTeamActivity.class, next(card));
        // peoplenum 10 and extranum 2 are expected as 10人 and 2人, and currentmoney as 350元.
        waitUntil("his group", () -> texts(root(group)).containsAll(Arrays.asList("瓦工", "10人", "2人", "350元")));
        card.findViewById(R.id.rl_group_good).performClick();
        LivelistActivity lives = open(LivelistActivity.class, next(card));
        final ListView rows = lives.findViewById(R.id.lv_listview);
        waitUntil("his work", () -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The project's need of 5 is expected as [需5], next to its trade and price 200.
        assertTrue(texts(row).containsAll(Arrays.asList("砌墙", "[需5]", "瓦工", "200", "1")));

        // With him already in my blacklist, a second blacklisting is expected to be refused by the
        // server.
        server.store.insert("blacklist", StubServer.row("userid", me.get("id"), "blackid", him.get("id")));
        blacklistRefused(card);
    }

    @Test
    public void aConstructionTeamsProfileOpensItsStrengthAndPostedWork() {
        // Called only to log in; the returned row is not needed here.
        me();
        Map<String, Object> him = user("13900000001", "1", "大华建设", "company", "大华建设有限公司",
                "profession", "劳务分包", "peoplenum", "120");
        project(him, "万达广场", 30, "300");
        final RelationNetPersonCenterActivity card = open(RelationNetPersonCenterActivity.class, profileIntent(him));
        // The name is expected with the (施工队) suffix for this user type.
        waitUntil("its profile", () -> texts(root(card)).contains("大华建设(施工队)"));

        card.findViewById(R.id.construction_team_information_layout_1).performClick();
        final ProjectDepartmentMessageActivity strength = open(ProjectDepartmentMessageActivity.class, next(card));
        waitUntil("its strength", () -> texts(root(strength))
                .containsAll(Arrays.asList("大华建设有限公司", "劳务分包", "120")));
        card.findViewById(R.id.construction_team_information_layout_2).performClick();
        ProjectDepartmentWorkActivity posted = open(ProjectDepartmentWorkActivity.class, next(card));
        final ListView rows = posted.findViewById(R.id.list);
        // Unlike the work list above, this list's adapter may still be null before loading, so the
        // check guards it.
        waitUntil("its work", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).containsAll(Arrays.asList("万达广场", "[需30]")));
    }

    // ---- helpers

    private Map<String, Object> me() {
        // Logs in as this phone number, then reads the user row the login stored back from the
        // store by loginname.
        loggedIn("13900000000", 1, "我");
        return server.store.first("users", "loginname", "13900000000");
    }

    /**
     * Inserts a user with status "0" and an empty picurl, then copies the generated id into
     * userid. Extra name/value pairs are put on the returned map in order and override the
     * defaults. The i + 1 < length bound drops a trailing name that has no value.
     */
    private Map<String, Object> user(String phone, String type, String nickname, String... fields) {
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", phone, "usertype", type,
                "nickname", nickname, "status", "0", "picurl", ""));
        u.put("userid", u.get("id"));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            u.put(fields[i], fields[i + 1]);
        }
        return u;
    }

    private void befriend(Map<String, Object> a, Map<String, Object> b) {
        // One directed row, a listing b as a friend, with an empty group id. Call it twice, with a
        // and b swapped, for both directions.
        server.store.insert("friends", StubServer.row("userid", a.get("id"), "friendid", b.get("id"), "groupid", ""));
    }

    private void rate(Map<String, Object> u, String score, String content) {
        // The rater is "0", and all four scores get the same value, so each rating averages to
        // exactly its score.
        server.store.insert("ratings", StubServer.row("userid", "0", "comment_userid", u.get("id"), "score_1", score,
                "score_2", score, "score_3", score, "score_4", score, "content", content));
    }

    /** A project the user posted, as the publish area stores it (one trade: 瓦工). */
    private Map<String, Object> project(Map<String, Object> poster, String name, int need, String price) {
        // Posts a project in a fixed city with one 瓦工 trade whose count is the need and whose
        // price carries a ".0" suffix. For example, price "200" is stored in the trade as "200.0".
        // isstop and receive_area are both 1.
        return server.store.insert("projects", StubServer.row("userid", poster.get("id"), "name", name, "city",
                "110000", "cityname", "北京市", "price", price, "starttime", "2015-03-01", "endtime", "2015-06-30",
                "receive_area", 1, "isstop", 1, "needcount", need, "professionList", Arrays.asList(StubServer.row(
                        "professionid", "3", "professionname", "瓦工", "num", need, "price", price + ".0"))));
    }

    /** The extras the friend list's head picture puts for a profile. */
    private static Intent profileIntent(Map<String, Object> u) {
        // Puts the user's id under both "id" and "userid", and the stored usertype under
        // "userType".
        return new Intent().putExtra("id", u.get("id").toString()).putExtra("userid", u.get("id").toString())
                .putExtra("userType", u.get("usertype").toString());
    }

    /** The head picture of the friend's row in the friend list, as the list's adapter builds the row. */
    private static View headOf(ExpandableListView list, String name) {
        // Walks every group and child, building each child row fresh with no view to reuse. It
        // returns the head picture of the first row whose texts contain the name. It returns null
        // while the adapter is missing or no row matches, which lets waitUntil poll it.
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View row = a.getChildView(g, c, false, null, list);
                if (texts(row).contains(name)) {
                    return row.findViewById(R.id.head_pic);
                }
            }
        }
        return null;
    }

    /**
     * The decor view covers the whole window, so texts() sees the title bar as well as the
     * content.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void profilesThatDidNotLoadIgnoreTheGoodRateTapAndStillBlacklistAWorker() {
        me();
        // No user 99 is stored, so the profile's load is expected to fail.
        Intent nobody = new Intent().putExtra("id", "99").putExtra("userid", "99").putExtra("userType", "3");
        final ConstructionGroupLeaderInfoActivity card = open(ConstructionGroupLeaderInfoActivity.class, nobody);
        waitUntil("the refusal", () -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A profile that did not load ignores the good-rate tap: no activity is started, so next()
        // returns null.
        card.findViewById(R.id.rl_group_good).performClick();
        assertEquals(null, next(card));

        // Clears the toast record so the wait below sees the worker profile's toast, not the one
        // left from the first screen.
        ShadowToast.reset();
        WorkersInfoActivity worker = open(WorkersInfoActivity.class, nobody);
        waitUntil("the refusal", () -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        blacklistRefused(worker);
    }

    /** The title bar's blacklist action, confirmed: the server's refusal shows. */
    private void blacklistRefused(Activity card) {
        ((TitleBarView) card.findViewById(R.id.titlebar)).getRightView().performClick();
        // Confirms with the dialog's positive button. The refusal is then expected in the latest
        // dialog's text, not in a toast.
        clickInDialog(R.id.positiveButton);
        waitUntil("the refusal", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("加入黑名单失败"));
    }
}
