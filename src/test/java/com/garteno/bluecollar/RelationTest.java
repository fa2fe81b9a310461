/*
 * Tests the connections screens under Robolectric against the stub server. Tests seed users,
 * friendships, requests, circles and blacklist rows straight into server.store, open a screen and
 * poll with waitUntil until the answer is drawn. They then act on rows found by their text, and
 * check both what is shown and what the store now holds. as() switches the current user between
 * steps, and follow() opens whatever screen the previous one last started. The friend-list helpers
 * build group and child views directly from the ExpandableListView's adapter, so they work whether
 * or not the list has laid those rows out.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.garteno.bluecollar.activity.AddNumberActivity;
import com.garteno.bluecollar.activity.AddressListActivity;
import com.garteno.bluecollar.activity.ApplicantValidationActivity;
import com.garteno.bluecollar.activity.BlackListActivity;
import com.garteno.bluecollar.activity.ConnectionDetailsActivity;
import com.garteno.bluecollar.activity.ConstructionAddFriends;
import com.garteno.bluecollar.activity.ConstructionCommonFriend;
import com.garteno.bluecollar.activity.ConstructionInviteActivity;
import com.garteno.bluecollar.activity.FriendListActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PassVerificationActivity;
import com.garteno.bluecollar.activity.RegisterCompleteActivity;
import com.garteno.bluecollar.activity.WorkSourceEnrollActivity;
import com.garteno.bluecollar.activity.WorksSourceDetails;
import com.garteno.bluecollar.activity.mywork.MyWorkActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.entity.workbean.FtProject;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.fragment.FourthFragment;
import com.garteno.bluecollar.stub.StubServer;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.view.TitleBarView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 人脉: the connections tab, finding people and asking them, accepting, common friends, the friend list
 * with its circles, the phone's contacts with invitations, the blacklist.
 */
public class RelationTest extends AppTestCase {

    /**
     * Phone numbers used as login names; D reappears below as the number searched for.
     */
    private static final String A = "13800000001", B = "13800000002", C = "13800000003", D = "13800000004";

    @Test
    public void connectionsTabShowsWhomFriendsCanIntroduceAndThePendingCount() {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo wang = loggedIn(C, 5, "王五");
        UserInfo zhao = loggedIn(D, 1, "赵六");
        // The user logged in last is the current user, so the other users are created first.
        UserInfo me = loggedIn(A, 5, "张三");
        // The current user is friends with the second user, who is friends with the third, so the
        // third can be introduced through the second; the fourth's request is the one pending.
        befriend(server, me, li);
        befriend(server, li, wang);
        apply(server, zhao, me);

        MainActivity home = mainScreen();
        home.findViewById(R.id.bottom_friends).performClick();
        final View tab = tab(home, FourthFragment.class).getView();
        // The intro line names the friend of a friend, and the pending count shows as "1" on the
        // tab.
        waitUntil("the connection and the pending count", () -> texts(tab).contains("让您认识王五等1位能帮忙的朋友")
                && texts(tab).contains("1"));
        // Tapping the friend opens the details of whom that friend can introduce.
        row(tab.findViewById(R.id.connection_listview), "李四").performClick();

        ConnectionDetailsActivity detail = follow(home, ConnectionDetailsActivity.class);
        final View list = detail.findViewById(R.id.connection_detail_listview);
        waitUntil("王五", () -> texts(list).contains("王五"));
        assertTrue(texts(list).contains("(工人)"));
        row(list, "王五").findViewById(R.id.add_friends).performClick();
        // The request screen was started on the application, so it is taken from the application's
        // queue of started activities.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApplicantValidationActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(wang.getUserid(), ask.getStringExtra("userid"));
    }

    @Test
    public void findSomeoneByPhoneAndAskHimWhoThenSeesTheRequest() {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo me = loggedIn(A, 5, "张三");
        ConstructionAddFriends find = open(ConstructionAddFriends.class, new Intent());
        EditText phone = (EditText) find.findViewById(R.id.ed4);
        phone.setText(B);
        // the soft keyboard's search key: no key event
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View list = find.findViewById(R.id.list);
        // The found user's row offers the add button once the search answer arrives.
        waitUntil("李四 found", () -> texts(list).contains("加好友"));
        row(list, "李四").findViewById(R.id.mystatus).performClick();

        ApplicantValidationActivity ask = follow(find, ApplicantValidationActivity.class);
        // The default request text is built from the current user's nickname.
        assertEquals("我是张三，请求加您为好友！", text(ask, R.id.edit_content));
        right(ask);
        // Success is shown in a dialog, not a toast, so shown() checks the latest dialog.
        waitUntil("sent", () -> shown("申请信息已发送"));
        // The stored request keeps the asked user in userid and the asker in friendid, the same
        // layout that apply() writes.
        Map<String, Object> apply = server.store.first("applies", "friendid", me.getUserid());
        assertEquals(li.getUserid(), apply.get("userid"));

        // Switching to the asked user shows the request, with an agree button, on the same screen.
        as(li);
        ConstructionAddFriends his = open(ConstructionAddFriends.class, new Intent());
        final View requests = his.findViewById(R.id.list);
        waitUntil("the request", () -> texts(requests).contains("我是张三，请求加您为好友！"));
        assertTrue(texts(row(requests, "张三")).contains("同意"));

        // a search empties the rows at once; its parent lays the list out anew before the answer comes
        EditText search = (EditText) his.findViewById(R.id.ed4);
        search.setText("13");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Shrinking the bottom by one pixel gives layout() new bounds, so the list lays out its
        // rows again as its parent would.
        requests.layout(requests.getLeft(), requests.getTop(), requests.getRight(), requests.getBottom() - 1);
        // The search "13" matches every test number, so the requester is listed again.
        waitUntil("the search", () -> texts(requests).contains("张三"));
    }

    @Test
    public void askingAFriendAgainIsRefused() {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo me = loggedIn(A, 5, "张三");
        befriend(server, me, li);
        Intent intent = new Intent();
        intent.putExtra("userid", li.getUserid());
        right(open(ApplicantValidationActivity.class, intent));
        // The app refuses a request to an existing friend, so no request row reaches the store.
        waitUntil("refused", () -> "你们已经是好友了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("applies").isEmpty());
    }

    @Test
    public void acceptingMakesBothFriendsAndRefreshesTheCountAndFriendList() {
        UserInfo zhang = loggedIn(A, 5, "张三");
        UserInfo me = loggedIn(B, 3, "李四");
        // A pending request from the first user to the current user.
        apply(server, zhang, me);
        MainActivity home = mainScreen();
        home.findViewById(R.id.bottom_friends).performClick();
        final View tab = tab(home, FourthFragment.class).getView();
        waitUntil("count 1", () -> texts(tab).contains("1"));
        final FriendListActivity friends = open(FriendListActivity.class, new Intent());
        // The friend list is opened now so the test can see it refresh after the acceptance
        // without being reopened.
        waitUntil("friend list", () -> groups(friends).contains("工人"));

        tab.findViewById(R.id.connect_add_friend).performClick();
        ConstructionAddFriends find = follow(home, ConstructionAddFriends.class);
        final View list = find.findViewById(R.id.list);
        waitUntil("the request", () -> texts(list).contains("同意"));
        // The request row's status button opens the screen that accepts it.
        row(list, "张三").findViewById(R.id.mystatus).performClick();
        PassVerificationActivity pass = follow(find, PassVerificationActivity.class);
        right(pass);
        waitUntil("agreed", () -> "同意好友申请消息已发送".equals(ShadowToast.getTextOfLatestToast()));

        // Acceptance writes a friends row in each direction.
        assertTrue(friendOf(me, zhang) && friendOf(zhang, me));
        // The badge on the already-open tab and the already-open friend list both update without
        // being reopened.
        waitUntil("count gone", () -> !texts(tab).contains("1"));
        waitUntil("张三 in my friend list", () -> children(friends, "工人").contains("张三"));
    }

    @Test
    public void commonFriendsOfSomeoneFound() {
        UserInfo wang = loggedIn(C, 5, "王五");
        UserInfo zhao = loggedIn(D, 1, "赵六");
        UserInfo me = loggedIn(A, 5, "张三");
        // The third user is a friend of both the current user and the fourth, so searching the
        // fourth shows one common friend.
        befriend(server, me, wang);
        befriend(server, zhao, wang);
        ConstructionAddFriends find = open(ConstructionAddFriends.class, new Intent());
        EditText phone = (EditText) find.findViewById(R.id.ed4);
        phone.setText(D);
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View list = find.findViewById(R.id.list);
        waitUntil("赵六 found", () -> texts(list).contains("1个共同好友"));
        // The common-count label opens the list of common friends.
        row(list, "赵六").findViewById(R.id.common_nums).performClick();

        final ConstructionCommonFriend common = follow(find, ConstructionCommonFriend.class);
        assertEquals("你和赵六的共同好友是：", text(common, R.id.title));
        waitUntil("王五", () -> texts(common.findViewById(R.id.list)).contains("王五"));
    }

    @Test
    public void ratingsCommonFriendsAndARegisteredTeamLeadersGroupNatureComeFromTheStore() throws Exception {
        // A team leader registers (from the main screen) with his group nature 瓦工班组 (id 33); once his real
        // name passes, he is the user his next log-in gives.
        mainScreen();
        Context app = RuntimeEnvironment.getApplication();
        // The user type 3 and login name B stored here match the form's extras and the store row
        // read back below.
        SharedPreferencesUtil.saveType(app, "type", "3");
        SharedPreferencesUtil.saveType(app, "loginname", B);
        SharedPreferencesUtil.saveType(app, "loginpasswd", "secret1");
        RegisterCompleteActivity form = open(RegisterCompleteActivity.class, new Intent().putExtra("type", "3")
                .putExtra("IsRegist", "0").putExtra("name", "李班长").putExtra("place", "成都市")
                .putExtra("teamType", "瓦工班组").putExtra("professionList", "33").putExtra("number", "8"));
        ((EditText) form.findViewById(R.id.construction_team_person_message_modification_identity_account))
                .setText("11010519491231002X");
        // The ID photo is picked with AccountTest's helper before the form is submitted.
        AccountTest.pickIdPhoto(form);
        form.findViewById(R.id.button_blue).performClick();
        // A started Intent from the form shows that registration finished and moved on.
        waitUntil("registered and back on the main screen", () -> next(form) != null);
        Map<String, Object> row = server.store.first("users", "loginname", B);
        // Status 1 marks the real name as passed; the Gson round trip turns the stored map into a
        // UserInfo with the same field names.
        row.put("status", "1");
        UserInfo leader = new Gson().fromJson(new Gson().toJson(row), UserInfo.class);

        // 王五, a friend of both, is rated 5 on every score.
        UserInfo wang = loggedIn(C, 5, "王五");
        UserInfo boss = loggedIn(A, 1, "张老板");
        befriend(server, boss, wang);
        befriend(server, leader, wang);
        // A rating row with only the rated user and four top scores is enough for the friend list
        // to show 100%.
        server.store.insert("ratings", StubServer.row("comment_userid", wang.getUserid(), "score_1", "5",
                "score_2", "5", "score_3", "5", "score_4", "5"));
        final FriendListActivity friends = open(FriendListActivity.class, new Intent());
        waitUntil("王五's 好评度", () -> children(friends, "工人").contains("好评度：100%"));

        // The project needs one trade with three people, so the leader can enrol for it.
        Map<String, Object> p = server.store.insert("projects", StubServer.row("userid", boss.getUserid(),
                "name", "阳光小区", "city", "1", "cityname", "北京", "starttime", "2026-01-01", "endtime", "2026-06-30",
                "receive_area", 1, "isstop", 1, "professionList", Collections.singletonList(StubServer.row(
                        "professionid", "3", "professionname", "瓦工", "num", 3, "price", "350.0")), "needcount", 3));
        as(leader);
        WorksSourceDetails details = open(WorksSourceDetails.class, new Intent().putExtra("projectId",
                String.valueOf(p.get("id"))));
        waitForText(details, "我接活").performClick();
        waitUntil("the enrol screen", () -> shadowOf(details).peekNextStartedActivity() != null);
        WorkSourceEnrollActivity enroll = follow(details, WorkSourceEnrollActivity.class);
        ListView trades = (ListView) enroll.findViewById(R.id.enroll_list_worker_types);
        // The trade row is built straight from the adapter so its count and checkbox can be set.
        View trade = trades.getAdapter().getView(0, null, trades);
        ((EditText) trade.findViewById(R.id.enroll_pop_item_edt)).setText("2");
        ((CheckBox) trade.findViewById(R.id.enroll_pop_item_check)).setChecked(true);
        enroll.findViewById(R.id.sure).performClick();
        waitUntil("applied", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));

        as(boss);
        // Only the project id is set on the Info handed to the posted-work screen.
        Info posted = new Info();
        posted.setFtProject(new FtProject());
        posted.getFtProject().setId(String.valueOf(p.get("id")));
        // The enrolment row shows one common friend because the third user is a friend of both the
        // poster and the leader.
        waitForText(open(MyWorkActivity.class, new Intent().putExtra("type", MyWorkActivity.enlists)
                .putExtra("send", MyWorkActivity.enlists).putExtra("info", posted)), "1个共同的好友");
    }

    @Test
    public void aCircleIsAddedAndGetsMembers() {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo wang = loggedIn(C, 5, "王五");
        UserInfo me = loggedIn(A, 5, "张三");
        befriend(server, me, li);
        befriend(server, me, wang);
        final FriendListActivity friends = open(FriendListActivity.class, new Intent());
        // The friend list includes a built-in group alongside the groups of the current user's
        // friends.
        waitUntil("groups", () -> groups(friends).contains("匠小蜜"));
        // Only one of the two friends is counted in 班组.
        assertEquals("1", groupCount(friends, "班组"));

        friends.findViewById(R.id.add).performClick();
        EditText name = (EditText) friends.findViewById(R.id.ed_add_quanzi);
        // An empty name is refused straight away with a toast.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("老乡");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // the list shown again from the server (the circle added on the screen has no id yet)
        waitUntil("老乡", () -> groups(friends).contains("老乡")
                && groupRow(friends, "老乡").findViewById(R.id.add_num).getTag() != null);

        // add_num opens the member picker for this circle.
        groupRow(friends, "老乡").findViewById(R.id.add_num).performClick();
        Intent request = next(friends);
        final AddNumberActivity add = open(AddNumberActivity.class, request);
        final ListView candidates = (ListView) add.findViewById(R.id.list);
        waitUntil("candidates", () -> texts(candidates).contains("王五") && texts(candidates).contains("李四"));
        View wangRow = row(candidates, "王五");
        // Selecting a candidate goes through the list's item click, as a tap does.
        candidates.performItemClick(wangRow, candidates.indexOfChild(wangRow), 0);
        add.findViewById(R.id.button_blue).performClick();
        // The picker reports 200 and closes once the member is added.
        waitUntil("added", () -> shadowOf(add).getResultCode() == 200 && add.isFinishing());

        // The result is delivered by hand, since the two activities are not linked in this test;
        // the friend list then reloads the circle.
        shadowOf(friends).receiveResult(request, 200, null);
        waitUntil("王五 in 老乡", () -> children(friends, "老乡").contains("王五"));
        assertEquals("1", groupCount(friends, "老乡"));
    }

    @Test
    public void deletingAFriendOrACircleButNotTheFixedOnes() {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo me = loggedIn(A, 5, "张三");
        befriend(server, me, li);
        // A circle of the current user's own, stored with only its owner and name.
        server.store.insert("groups", StubServer.row("userid", me.getUserid(), "name", "老乡"));
        final FriendListActivity friends = open(FriendListActivity.class, new Intent());
        waitUntil("groups", () -> groups(friends).contains("老乡"));

        // A built-in group cannot be deleted and only gets a toast.
        longPress(friends, groupRow(friends, "工人"));
        assertEquals("该组不能被删除", ShadowToast.getTextOfLatestToast());
        // Long pressing the built-in child opens no dialog, so the count of shown dialogs stays
        // the same.
        int dialogs = ShadowDialog.getShownDialogs().size();
        longPress(friends, childRow(friends, "匠小蜜", "匠小蜜"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // The user's own circle can be deleted after confirming, and its row leaves the store.
        longPress(friends, groupRow(friends, "老乡"));
        confirm();
        waitUntil("circle deleted", () -> !groups(friends).contains("老乡"));
        assertTrue(server.store.where("groups", "userid", me.getUserid()).isEmpty());

        // A friend row takes its long press on its own view, not through the list's listener.
        childRow(friends, "班组", "李四").findViewById(R.id.friend_layout).performLongClick();
        confirm();
        waitUntil("李四 deleted", () -> "0".equals(groupCount(friends, "班组")));
        // Deleting a friend removes the rows in both directions.
        assertFalse(friendOf(me, li) || friendOf(li, me));
    }

    @Test
    public void searchingFriendsFromTheSoftKeyboard() {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo wang = loggedIn(C, 5, "王五");
        UserInfo me = loggedIn(A, 5, "张三");
        befriend(server, me, li);
        befriend(server, me, wang);
        final FriendListActivity friends = open(FriendListActivity.class, new Intent());
        waitUntil("groups", () -> groups(friends).contains("工人"));
        EditText search = (EditText) friends.findViewById(R.id.ed1);
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search keeps only the groups that have matching friends.
        waitUntil("only 李四's group", () -> groups(friends).equals(list("班组")));
        assertTrue(children(friends, "班组").contains("李四"));

        search.setText("赵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match the list empties and a toast says so.
        waitUntil("none", () -> "您还没有该好友".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(groups(friends).isEmpty());
    }

    @Test
    public void phoneContactsAreUploadedListedAndInvited() {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo me = loggedIn(A, 5, "张三");
        // PhoneBook's state is static and outlives a test, so it is reset first.
        PhoneBook.rows.clear();
        PhoneBook.delivered = false;
        // Registering under the contacts authority routes the app's queries of Phone rows to
        // PhoneBook.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        // The numbers are written with spaces, +86 and hyphens, yet the invite later carries
        // 13900000009, and the third contact is the current user's own number.
        contact("李四", "138 0000 0002");
        contact("王五", "+86 139-0000-0009");
        contact("张三", A);

        MainActivity home = mainScreen();
        home.findViewById(R.id.bottom_friends).performClick();
        View tab = tab(home, FourthFragment.class).getView();
        // The tab reads the contacts when it opens; the sync only makes sense after that read has
        // been delivered.
        waitUntil("contacts read", () -> PhoneBook.delivered);
        tab.findViewById(R.id.connect_address_list).performClick();
        // The sync asks for confirmation before uploading.
        confirm();
        waitUntil("synced", () -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        // All three contacts are uploaded under the current user.
        assertEquals(3, server.store.where("contacts", "userid", me.getUserid()).size());

        AddressListActivity book = follow(home, AddressListActivity.class);
        final View list = book.findViewById(R.id.relation_lv);
        waitUntil("contacts", () -> texts(list).contains("王五"));
        assertTrue(texts(row(list, "李四")).contains("加好友"));
        // The user's own number is marked as self instead of offering an add.
        assertTrue(texts(row(list, "张三")).contains("自己"));
        row(list, "王五").findViewById(R.id.status).performClick();
        Intent invite = shadowOf(book).getNextStartedActivity();
        // "+86 139-0000-0009" arrives as "13900000009".
        assertEquals("13900000009", invite.getStringExtra("phone"));

        ConstructionInviteActivity sms = open(ConstructionInviteActivity.class, invite);
        EditText text = (EditText) sms.findViewById(R.id.ed);
        String message = text.getText().toString();
        assertTrue(message.startsWith("您的好友张三,邀请您"));
        text.setText("");
        right(sms);
        // An empty message is refused with a toast and no dialog.
        assertEquals("短信内容不能为空", ShadowToast.getTextOfLatestToast());
        text.setText(message);
        right(sms);
        waitUntil("invited", () -> shown("邀请信息已发送"));
        Map<String, Object> sent = server.store.first("invitations", "phone", "13900000009");
        // The store keeps the message exactly as sent, with the sender's id.
        assertEquals(message, sent.get("message"));
        assertEquals(me.getUserid(), sent.get("userid"));
    }

    @Test
    public void longPressTakesSomeoneOffTheBlacklist() throws Exception {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo me = loggedIn(A, 5, "张三");
        server.store.insert("blacklist", StubServer.row("userid", me.getUserid(), "blackid", li.getUserid()));
        // The user is also put on the chat SDK's blacklist, so its removal there can be checked.
        EMContactManager.getInstance().addUserToBlackList(li.getUserid(), false);
        BlackListActivity black = open(BlackListActivity.class, new Intent());
        final ListView list = (ListView) black.findViewById(R.id.relation_lv);
        waitUntil("李四", () -> list.getAdapter() != null && texts(list).contains("李四"));

        View row = row(list, "李四");
        // The long press goes straight to the list's listener, with position and id 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        confirm();
        waitUntil("recovered", () -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("blacklist").isEmpty());
        // The removed row also leaves the adapter on the screen.
        assertEquals(0, list.getAdapter().getCount());
        // The chat blacklist update is awaited, since it may land after the toast.
        waitUntil("chat blacklist", () -> !EMContactManager.getInstance().getBlackListUsernames()
                .contains(li.getUserid()));
    }

    // ---- helpers

    /** The phone's contacts (ContactsContract's Phone rows) that a test fills. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static so that the test's inserts and the provider instance the system creates share the
         * same rows.
         */
        static final List<ContentValues> rows = new ArrayList<ContentValues>();
        /** The screen got a query's rows on the main thread. */
        static volatile boolean delivered;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // getCount records whether the cursor was read on the main thread, and |= keeps the
            // flag true once set.
            MatrixCursor c = new MatrixCursor(projection) {
                @Override
                public int getCount() {
                    delivered |= Looper.myLooper() == Looper.getMainLooper();
                    return super.getCount();
                }
            };
            for (int i = 0; i < rows.size(); i++) {
                ContentValues v = rows.get(i);
                Object[] r = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    String col = projection[k];
                    // The sort key is answered with the display name, columns the test stored come
                    // back as stored, and any other column gets the 1-based row number as a string
                    // (the second contact's _ID is "2").
                    r[k] = Phone.SORT_KEY_PRIMARY.equals(col) ? v.get(Phone.DISPLAY_NAME)
                            : v.containsKey(col) ? v.get(col) : String.valueOf(i + 1);
                }
                c.addRow(r);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned Uri ends in the 1-based position of the new row.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void contact(String name, String number) {
        ContentValues v = new ContentValues();
        v.put(Phone.DISPLAY_NAME, name);
        v.put(Phone.NUMBER, number);
        // Going through the resolver reaches PhoneBook.insert, the same route the app's queries
        // take.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, v);
    }

    static void as(UserInfo u) {
        LlptApplication.getInstance().setMyUserInfo(u);
        // The power follows the usertype, so "3" gives 3.
        LlptApplication.getInstance().setPower(Integer.parseInt(u.getUsertype()));
    }

    static void befriend(StubServer server, UserInfo a, UserInfo b) {
        // Friendship is stored as one row per direction, with no circle (empty groupid).
        server.store.insert("friends", StubServer.row("userid", a.getUserid(), "friendid", b.getUserid(), "groupid", ""));
        server.store.insert("friends", StubServer.row("userid", b.getUserid(), "friendid", a.getUserid(), "groupid", ""));
    }

    /** A pending friend request from one user to another, with the message the app puts by default. */
    static Map<String, Object> apply(StubServer server, UserInfo from, UserInfo to) {
        // The recipient goes in userid and the sender in friendid.
        return server.store.insert("applies", StubServer.row("userid", to.getUserid(), "friendid", from.getUserid(),
                "content", "我是" + from.getNickname() + "，请求加您为好友！", "chatgroupid", "", "status", "1"));
    }

    boolean friendOf(UserInfo a, UserInfo b) {
        // Only a's own rows are checked, so this tests one direction of the friendship.
        for (Map<String, Object> f : server.store.where("friends", "userid", a.getUserid())) {
            if (b.getUserid().equals(f.get("friendid"))) {
                return true;
            }
        }
        return false;
    }

    static MainActivity mainScreen() {
        // setup() takes the activity through create, start and resume, so the tabs can be tapped.
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class)).setup().get();
    }

    <T extends Fragment> T tab(final MainActivity home, final Class<T> type) {
        // Waits until the content container holds a fragment of the requested type, since the tab
        // switch may land after the click.
        waitUntil(type.getSimpleName(), () -> type.isInstance(home.getSupportFragmentManager()
                .findFragmentById(R.id.content)));
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.content));
    }

    /** Opens the screen that the given one started last, with the Intent it put together. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent i = next(from);
        // Fails with the class name if nothing was started or another screen was.
        assertNotNull(type.getSimpleName() + " started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return open(type, i);
    }

    /** The shown row (a child of the list) that holds the text. */
    static View row(View list, String text) {
        ViewGroup g = (ViewGroup) list;
        // Only the laid-out children are searched; a missing row fails with the texts that are
        // shown.
        for (int i = 0; i < g.getChildCount(); i++) {
            if (texts(g.getChildAt(i)).contains(text)) {
                return g.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the title bar's right button (发送, 完成). */
    static void right(Activity a) {
        ((TitleBarView) a.findViewById(R.id.titlebar)).getRightView().performClick();
    }

    static boolean shown(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // True only for the latest dialog while it is showing and holding the text.
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    /** Confirms the shown 确定 / 取消 dialog. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog has already closed.
        assertTrue(d.isShowing());
        d.findViewById(R.id.positiveButton).performClick();
    }

    static List<String> list(String... s) {
        // A mutable list that can be compared with groups() via equals.
        List<String> l = new ArrayList<String>();
        for (String x : s) {
            l.add(x);
        }
        return l;
    }

    // The friend list: its groups (circles) by name, expanded to show their friends.

    static ExpandableListView friendList(FriendListActivity a) {
        return (ExpandableListView) a.findViewById(R.id.list);
    }

    static List<String> groups(FriendListActivity a) {
        ExpandableListView l = friendList(a);
        List<String> names = new ArrayList<String>();
        // A list with no adapter yet gives no groups, which lets polls call this early.
        for (int i = 0; l.getExpandableListAdapter() != null && i < l.getExpandableListAdapter().getGroupCount(); i++) {
            names.add(String.valueOf(((com.garteno.bluecollar.entity.TeamInfo) l.getExpandableListAdapter()
                    .getGroup(i)).getName()));
        }
        return names;
    }

    static View groupRow(FriendListActivity a, String group) {
        ExpandableListView l = friendList(a);
        // getGroupView with a null convertView builds a fresh row that is not attached to the
        // list.
        return l.getExpandableListAdapter().getGroupView(groups(a).indexOf(group), false, null, l);
    }

    static String groupCount(FriendListActivity a, String group) {
        return ((TextView) groupRow(a, group).findViewById(R.id.nums)).getText().toString();
    }

    static View childRow(FriendListActivity a, String group, String name) {
        ExpandableListView l = friendList(a);
        int g = groups(a).indexOf(group);
        // Children are built one by one from the adapter until one holds the name; failing that,
        // the search ends in an AssertionError.
        for (int c = 0; c < l.getExpandableListAdapter().getChildrenCount(g); c++) {
            View v = l.getExpandableListAdapter().getChildView(g, c, false, null, l);
            if (texts(v).contains(name)) {
                return v;
            }
        }
        throw new AssertionError("no " + name + " in " + group);
    }

    static List<String> children(FriendListActivity a, String group) {
        ExpandableListView l = friendList(a);
        int g = groups(a).indexOf(group);
        List<String> out = new ArrayList<String>();
        // A missing group gives index -1, and the g >= 0 check then returns an empty list.
        for (int c = 0; g >= 0 && c < l.getExpandableListAdapter().getChildrenCount(g); c++) {
            out.addAll(texts(l.getExpandableListAdapter().getChildView(g, c, false, null, l)));
        }
        return out;
    }

    /** A long press on a row of the friend list, as the list hands it to its listener. */
    static void longPress(FriendListActivity a, View row) {
        ExpandableListView l = friendList(a);
        AdapterView.OnItemLongClickListener listener = l.getOnItemLongClickListener();
        // Position and id are passed as 0, and the row view is the only thing that tells the
        // listener which item was pressed.
        listener.onItemLongClick(l, row, 0, 0);
    }
}
