/*
 * Tests the rating screens end to end under Robolectric, against the stub server. Each test seeds
 * users, a signed March 2015 project and sometimes ratings straight into server.store. It then
 * opens a screen with the extras its calling list would put, waits until the server's answer has
 * filled the list, and taps through months and people. Finally it checks either the stored rating
 * row or the stars and text shown. Helpers share the inherited server and current user, and loaded
 * and settle advance the paused main looper so that responses and posted layout passes land before
 * rows are read.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garteno.bluecollar.activity.CommentsMeActivity;
import com.garteno.bluecollar.activity.ConstructionActivityListActivity;
import com.garteno.bluecollar.activity.ConstructionICommentsClassActivity;
import com.garteno.bluecollar.activity.ConstructionThreeLevelPingjia;
import com.garteno.bluecollar.activity.ConstructionTwoLevelPingjia;
import com.garteno.bluecollar.activity.IntegrityEvaluateActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.RankAttendActivity;
import com.garteno.bluecollar.activity.WorkerClassCommentsMeActivity;
import com.garteno.bluecollar.activity.WriteConstructionThreeLevelPingjia;
import com.garteno.bluecollar.activity.WriteTwoLevelPingjiaActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * Ratings: the poster and the people who signed a project rate each other month by month (four stars and a text),
 * read the ratings they were given, and see the people they worked with ranked by their ratings.
 */
public class RatingTest extends AppTestCase {

    @Test
    public void teamLeaderRatesAWorkerAndSeesTheStarsBack() {
        // The user from the latest loggedIn call is the current user, and rating() takes that
        // user's id as the rater.
        String leader = loggedIn("13900000001", 3, "王班长").getUserid();
        String worker = user("13800000002", 5, "李工");
        Map<String, Object> p = signedProject(leader, worker);
        // as TeamSendMyEnlistAdapter opens it for the leader's posted work
        WriteConstructionThreeLevelPingjia screen = open(WriteConstructionThreeLevelPingjia.class,
                rating(p, "3"));
        // loaded returns once the list has at least one child, which here is the single month
        // group built from the project's March dates.
        ExpandableListView months = loaded(screen, R.id.list);
        // Expanding the month first makes its child rows exist; nums shows the month as not yet
        // rated.
        assertEquals("未评价", text(tap(months, 0), R.id.nums));
        // On this screen the month's child at row 1 is itself an expandable list of people, and
        // the person's child holds the form.
        ExpandableListView person = (ExpandableListView) row(months, 1);
        assertEquals("李工", text(tap(person, 0), R.id.tel));
        View form = row(person, 1);
        // stars sets, in order, the jishu, shigong, fucong and renpin bars, so shigong is 4 and
        // fucong is 3 here.
        stars(form, 5, 4, 3, 5);
        ((EditText) form.findViewById(R.id.comments)).setText("干活利索");
        form.findViewById(R.id.commit).performClick();
        // The adapter is kept so the reload can be detected by identity; the toast alone can come
        // before the new adapter is set.
        final Object before = months.getExpandableListAdapter();
        waitUntil("the rating", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        // comment_userid holds the rated person and userid holds the rater.
        Map<String, Object> r = server.store.first("ratings", "comment_userid", worker);
        assertEquals(leader, r.get("userid"));
        assertEquals("3", r.get("commenttype"));
        // The month label of the project's dates is stored as createtime in the same form that
        // rate() writes.
        assertEquals("2015年03月", r.get("createtime"));
        // 服从 (fucong) goes as score_2 and 施工 (shigong) as score_3, as every screen reads them back
        assertEquals("3.0", r.get("score_2"));
        assertEquals("4.0", r.get("score_3"));
        waitUntil("the reload", () -> months.getExpandableListAdapter() != before);
        // The new adapter's rows are only laid out after a looper pass, so getChildAt would see
        // nothing without this.
        settle();
        assertEquals("已评价", text(tap(months, 0), R.id.nums));
        // Rows are fetched again because the earlier views belonged to the replaced adapter.
        person = (ExpandableListView) row(months, 1);
        tap(person, 0);
        form = row(person, 1);
        // The stars come back from score_3 (shigong 4) and score_2 (fucong 3), matching what was
        // entered.
        assertEquals(4f, ((RatingBar) form.findViewById(R.id.shigong_ratingbar)).getRating(), 0);
        assertEquals(3f, ((RatingBar) form.findViewById(R.id.fucong_ratingbar)).getRating(), 0);
        assertEquals("干活利索", text(form, R.id.content));
    }

    @Test
    public void aRatingWithoutStarsOrTextIsRefused() {
        // Here the worker is the current user and rates the leader with commenttype 4.
        String worker = loggedIn("13800000002", 5, "李工").getUserid();
        String leader = user("13900000001", 3, "王班长");
        Map<String, Object> p = signedProject(leader, worker);
        // as Worker_EnlistAdapter opens it for the work the worker signed
        WriteTwoLevelPingjiaActivity screen = open(WriteTwoLevelPingjiaActivity.class,
                rating(p, "4"));
        ExpandableListView months = loaded(screen, R.id.list);
        tap(months, 0);
        // This screen has no person level, so the form is row 1 of the month list itself.
        View form = row(months, 1);
        // With no stars set, the first check that fails is the one on the stars.
        form.findViewById(R.id.commit).performClick();
        waitUntil("the refusal", () -> "请为每一项打分".equals(ShadowToast.getTextOfLatestToast()));
        stars(form, 5, 5, 4, 5);
        form.findViewById(R.id.commit).performClick();
        // With stars but an empty text, the refusal moves on to the content.
        waitUntil("the refusal", () -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused submit reached the store.
        assertTrue(server.store.table("ratings").isEmpty());

        ((EditText) form.findViewById(R.id.comments)).setText("工钱按时给");
        form.findViewById(R.id.commit).performClick();
        waitUntil("the rating", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The worker is the rater here, so the row is found by userid.
        Map<String, Object> r = server.store.first("ratings", "userid", worker);
        assertEquals(leader, r.get("comment_userid"));
        // fucong got 4 from stars(5, 5, 4, 5), and it is stored as score_2.
        assertEquals("4.0", r.get("score_2"));
    }

    @Test
    public void teamLeaderReadsWhatTheWorkersRatedHim() {
        String leader = loggedIn("13900000001", 3, "王班长").getUserid();
        String worker = user("13800000002", 5, "李工");
        Map<String, Object> p = signedProject(leader, worker);
        // Seeds a commenttype 4 rating from the worker: s2 = 3 becomes score_2 "3.0", which the
        // screen later shows as fucong.
        rate(worker, leader, p, "4", 5, 3, 4, 5, "班长人好");
        CommentsMeActivity me = open(CommentsMeActivity.class, new Intent());
        ListView projects = loaded(me, R.id.list);
        // With this single rating the project row shows 100% positive.
        assertEquals("好评度：100%", text(projects.getChildAt(0), R.id.goods));
        projects.getChildAt(0).findViewById(R.id.pingjia).performClick();
        // next gives the Intent the screen last started; it is opened by hand below.
        Intent next = next(me);
        assertEquals("4", next.getStringExtra("commenttype"));

        ConstructionThreeLevelPingjia ratings = open(ConstructionThreeLevelPingjia.class, next);
        ExpandableListView months = loaded(ratings, R.id.list);
        assertEquals("已评价", text(tap(months, 0), R.id.nums));
        ExpandableListView rater = (ExpandableListView) row(months, 1);
        // The rater's phone is shown masked, with only its first three digits.
        assertEquals("138********", text(tap(rater, 0), R.id.tel));
        View scores = row(rater, 1);
        assertEquals(3f, ((RatingBar) scores.findViewById(R.id.fucong_ratingbar)).getRating(), 0);
        // The read-only screen shows the text in comment_content, not in the form's content field.
        assertEquals("班长人好", text(scores, R.id.comment_content));
    }

    @Test
    public void othersReadWhatTheTeamLeadersRatedAConstructionTeam() {
        // A third user looks at the team's ratings; the team has usertype 1 and the leader has 3.
        loggedIn("13900000009", 5, "刘工");
        String team = user("13700000001", 1, "宏达施工队");
        String leader = user("13900000001", 3, "王班长");
        Map<String, Object> p = signedProject(team, leader);
        // commenttype 2 stores a leader's rating of the team.
        rate(leader, team, p, "2", 4, 5, 3, 4, "从不欠款");
        // as the construction team's page (RelationNetPersonCenterActivity, 班组评价施工队) opens it
        ConstructionActivityListActivity list = open(ConstructionActivityListActivity.class,
                new Intent().putExtra("id", team).putExtra("usertype", "1"));
        loaded(list, R.id.list).getChildAt(0).findViewById(R.id.pingjia).performClick();
        ConstructionThreeLevelPingjia ratings = open(ConstructionThreeLevelPingjia.class, next(list));
        ExpandableListView months = loaded(ratings, R.id.list);
        tap(months, 0);
        ExpandableListView rater = (ExpandableListView) row(months, 1);
        tap(rater, 0);
        assertEquals("从不欠款", text(row(rater, 1), R.id.comment_content));
    }

    @Test
    public void workerFindsHisRatingListsUnderIntegrity() {
        String worker = loggedIn("13800000002", 5, "李工").getUserid();
        String leader = user("13900000001", 3, "王班长");
        Map<String, Object> p = signedProject(leader, worker);
        // commenttype 3 is a leader rating a worker; s2 = 5 becomes score_2.
        rate(leader, worker, p, "3", 4, 5, 3, 4, "手艺好");
        // the personal centre's 诚信评价 row opens it
        IntegrityEvaluateActivity integrity = open(IntegrityEvaluateActivity.class, new Intent());
        ListView rows = integrity.findViewById(R.id.lv_listview);
        settle();
        // The integrity screen lists three rows; row 1 leads to the ratings that leaders gave the
        // current user.
        assertEquals("[评价班组, 班组评我, 参加过班组排行]", texts(rows).toString());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        WorkerClassCommentsMeActivity list = open(WorkerClassCommentsMeActivity.class, next(integrity));
        ListView projects = loaded(list, R.id.list);
        // The project name comes from signedProject.
        assertEquals("楼盘木工", text(projects.getChildAt(0), R.id.name));
        projects.getChildAt(0).findViewById(R.id.pingjia).performClick();

        ConstructionTwoLevelPingjia ratings = open(ConstructionTwoLevelPingjia.class, next(list));
        ExpandableListView months = loaded(ratings, R.id.list);
        tap(months, 0);
        View scores = row(months, 1);
        // fucong reads score_2, which rate() set to 5.
        assertEquals(5f, ((RatingBar) scores.findViewById(R.id.fucong_ratingbar)).getRating(), 0);
        assertEquals("手艺好", text(scores, R.id.comment_content));
    }

    @Test
    public void constructionTeamSeesTheTeamLeadersItUsedRankedByTheirRatings() {
        String team = loggedIn("13700000001", 1, "宏达施工队").getUserid();
        String fair = user("13900000001", 3, "王班长");
        String best = user("13900000002", 3, "赵班长");
        Map<String, Object> p = signedProject(team, fair);
        // A second contract on the same project, so both leaders appear in the ranking.
        sign(p, best);
        // commenttype 1 is the team rating a leader. Scores 3, 3, 2, 3 give this leader 0%, while
        // 5, 5, 4, 5 give the other 100%.
        rate(team, fair, p, "1", 3, 3, 2, 3, "一般");
        rate(team, best, p, "1", 5, 5, 4, 5, "很好");
        ConstructionICommentsClassActivity mine = open(ConstructionICommentsClassActivity.class, new Intent());
        ListView projects = loaded(mine, R.id.list);
        projects.getChildAt(0).findViewById(R.id.pingjia).performClick();
        Intent next = next(mine);
        // The from extra travels to RankAttendActivity with the rest of the Intent.
        assertEquals("p15", next.getStringExtra("from"));

        RankAttendActivity rank = open(RankAttendActivity.class, next);
        ExpandableListView people = loaded(rank, R.id.list);
        // The better rated leader comes first; texts lists each row's name and then its
        // percentage.
        assertEquals("[赵班长, 好评度：100%, 王班长, 好评度：0%]", texts(people).toString());
        tap(people, 0);
        View scores = row(people, 1);
        // For the first leader score_2 = 5 shows as fucong and score_3 = 4 shows as shigong.
        assertEquals(5f, ((RatingBar) scores.findViewById(R.id.fucong_ratingbar)).getRating(), 0);
        assertEquals(4f, ((RatingBar) scores.findViewById(R.id.shigong_ratingbar)).getRating(), 0);
    }

    @Test
    public void constructionTeamRatesATeamLeaderItSignedFromItsMyWorkTab() {
        // Both users log in; the team, logged in last, is the current user, and the leader's
        // UserInfo is kept for switching back later.
        UserInfo leader = loggedIn("13900000001", 3, "王班长");
        String team = loggedIn("13700000001", 1, "宏达施工队").getUserid();
        signedProject(team, leader.getUserid());
        MainActivity main = open(MainActivity.class, new Intent());
        // The bottom tab, then its signed filter, then a signed row's rate button lead to the same
        // write screen.
        main.findViewById(R.id.bottom_zhaole).performClick();
        waitForText(main, "已签约").performClick();
        waitForView(main, R.id.tv_evaluate, "评价").performClick();
        WriteConstructionThreeLevelPingjia screen = open(WriteConstructionThreeLevelPingjia.class, next(main));
        ExpandableListView months = loaded(screen, R.id.list);
        tap(months, 0);
        ExpandableListView person = (ExpandableListView) row(months, 1);
        assertEquals("王班长", text(tap(person, 0), R.id.tel));
        View form = row(person, 1);
        stars(form, 5, 4, 4, 5);
        ((EditText) form.findViewById(R.id.comments)).setText("带队有方");
        form.findViewById(R.id.commit).performClick();
        waitUntil("the rating", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The rated leader is found by comment_userid, and the team must be the rater with
        // commenttype 1.
        Map<String, Object> r = server.store.first("ratings", "comment_userid", leader.getUserid());
        assertEquals(team, r.get("userid"));
        assertEquals("1", r.get("commenttype"));

        // the leader's 评价我的, 施工队评我
        LlptApplication.getInstance().setMyUserInfo(leader);
        // The power is set to match the leader's usertype 3, as RelationTest.as does.
        LlptApplication.getInstance().setPower(3);
        CommentsMeActivity me = open(CommentsMeActivity.class, new Intent());
        // right_layout switches the list to the ratings given by construction teams.
        me.findViewById(R.id.right_layout).performClick();
        waitForView(me, R.id.pingjia, "查看评价").performClick();
        ConstructionTwoLevelPingjia ratings = open(ConstructionTwoLevelPingjia.class, next(me));
        ExpandableListView got = loaded(ratings, R.id.list);
        tap(got, 0);
        // This screen has no person level, so row 1 of the months holds the scores.
        assertEquals("带队有方", text(row(got, 1), R.id.comment_content));
    }

    /** A user the server holds (not the one logged in); its id. */
    private String user(String phone, int usertype, String nickname) {
        // insert returns the stored row with its generated id; copying the id into userid lets
        // lookups by userid find the user.
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", phone, "usertype",
                String.valueOf(usertype), "nickname", nickname, "status", "1"));
        u.put("userid", u.get("id"));
        return (String) u.get("id");
    }

    /** A project of March 2015 that the poster published and the other user signed. */
    private Map<String, Object> signedProject(String poster, String signer) {
        // Both dates fall in March 2015, giving the one month "2015年03月" that rate() writes and
        // the screens group by.
        Map<String, Object> p = server.store.insert("projects", StubServer.row("userid", poster, "name", "楼盘木工",
                "starttime", "2015-03-02", "endtime", "2015-03-30", "cityname", "北京", "needcount", 5));
        sign(p, signer);
        return p;
    }

    private void sign(Map<String, Object> p, String signer) {
        // The contract ties the project and its poster (userid) to the signer (enrolluserid), with
        // status 1.
        server.store.insert("contracts", StubServer.row("projectid", p.get("id"), "userid", p.get("userid"),
                "enrolluserid", signer, "status", 1));
    }

    private void rate(String from, String to, Map<String, Object> p, String type, int s1, int s2, int s3, int s4,
            String content) {
        // Scores are stored as strings with ".0" appended (4 becomes "4.0"), the same form the app
        // submits, and createtime is fixed to signedProject's month.
        server.store.insert("ratings", StubServer.row("userid", from, "comment_userid", to, "commenttype", type,
                "projectid", p.get("id"), "createtime", "2015年03月", "score_1", s1 + ".0", "score_2", s2 + ".0",
                "score_3", s3 + ".0", "score_4", s4 + ".0", "content", content));
    }

    /** The extras a list's rating button puts. */
    private static Intent rating(Map<String, Object> p, String commenttype) {
        // The rater id is read from the current user, so this must run after loggedIn or
        // setMyUserInfo.
        return new Intent().putExtra("userid", LlptApplication.getInstance().getMyUserInfo().getUserid())
                .putExtra("projectid", (String) p.get("id"))
                .putExtra("startTime", (String) p.get("starttime")).putExtra("endTime", (String) p.get("endtime"))
                .putExtra("name", (String) p.get("name")).putExtra("commenttype", commenttype);
    }

    /** The list of the screen once the server's answer filled it. */
    private <T extends ViewGroup> T loaded(final Activity screen, final int list) {
        waitUntil("the list", () -> {
            // Settling inside each poll lets pending responses and layout passes run before the
            // child count is checked.
            settle();
            ViewGroup g = screen.findViewById(list);
            return g != null && g.getChildCount() > 0;
        });
        return screen.findViewById(list);
    }

    /** Lets posted layout passes run. */
    private static void settle() {
        // Advancing the paused main looper by 50 ms runs every task due within that time,
        // including posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static View row(ExpandableListView list, int position) {
        // getChildAt counts only visible children, so the position is shifted by the first visible
        // one; a row that has been scrolled off gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps a row of an expandable list as a user does (a month or person opens) and returns it. */
    private static View tap(ExpandableListView list, int position) {
        View row = row(list, position);
        // performItemClick runs the list's own handling, which expands or collapses the group, and
        // settle then lays out the new children.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
        return row;
    }

    private static void stars(View form, int s1, int s2, int s3, int s4) {
        ((RatingBar) form.findViewById(R.id.jishu_ratingbar)).setRating(s1);
        ((RatingBar) form.findViewById(R.id.shigong_ratingbar)).setRating(s2);
        ((RatingBar) form.findViewById(R.id.fucong_ratingbar)).setRating(s3);
        ((RatingBar) form.findViewById(R.id.renpin_ratingbar)).setRating(s4);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
