/*
 * Tests the messages tab of MainActivity and ChatActivity under Robolectric. It runs against the
 * shared test server from AppTestCase, and chat traffic is injected through the EMChatManager
 * singleton. Each test logs in several users, links them with RelationTest's befriend and apply
 * helpers, and pushes messages in with receive. It then opens screens and polls with waitUntil
 * until the lists show the expected texts. The messages helper switches the main screen to the tab
 * and returns its list; tests call it again to bring the tab back after another tab was shown.
 */
package com.garteno.bluecollar;

import static com.garteno.bluecollar.RelationTest.apply;
import static com.garteno.bluecollar.RelationTest.befriend;
import static com.garteno.bluecollar.RelationTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.garteno.bluecollar.activity.ChatActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PassVerificationActivity;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.fragment.MessageFragment;
import com.garteno.bluecollar.view.RemindNumReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * 消息: the messages tab (chats with unread messages, friend requests) and the chat with one user.
 */
public class MessageTest extends AppTestCase {

    /**
     * Login names of five users; each test logs in the user it acts as last, after the others.
     */
    private static final String A = "13800000001", B = "13800000002", C = "13800000003", D = "13800000004",
            E = "13800000005";

    /** No conversations, and no one blacklisted by an earlier test (the chat stand-in outlives a test). */
    @Before
    public void noConversations() throws Exception {
        // The chat manager instance is shared across tests, so logging out here is what this setup
        // relies on to drop conversations from an earlier test.
        EMChatManager.getInstance().logout();
        // Each blacklisted user is removed so a block made in an earlier test cannot hide chats or
        // requests here.
        for (String user : EMContactManager.getInstance().getBlackListUsernames()) {
            EMContactManager.getInstance().deleteUserFromBlackList(user);
        }
    }

    /**
     * One friend has sent a message, one friend has sent nothing, and two users have pending
     * requests; the list should hold the unread chat and both requests but no row for the silent
     * friend.
     */
    @Test
    public void messagesTabListsUnreadChatsAndFriendRequests() {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo wang = loggedIn(C, 5, "王五");
        UserInfo zhao = loggedIn(D, 1, "赵六");
        UserInfo sun = loggedIn(E, 5, "孙七");
        UserInfo me = loggedIn(A, 5, "张三");
        befriend(server, me, li);
        befriend(server, me, wang);
        // The request row is kept because its id must come back as the applyid extra of the
        // verification screen.
        Map<String, Object> request = apply(server, zhao, me);
        apply(server, sun, me);
        receive(li, "你好");

        MainActivity home = RelationTest.mainScreen();
        final ListView list = messages(home);
        // The wait ends on one request's greeting; the assertions after it assume the chat and the
        // other request were loaded in the same pass.
        waitUntil("chats and requests", () -> texts(list).contains("我是孙七，请求加您为好友！"));
        assertTrue(texts(list).contains("李四") && texts(list).contains("你好"));
        assertTrue(texts(list).contains("我是赵六，请求加您为好友！"));
        assertFalse(texts(list).contains("王五"));

        row(list, "李四").performClick();
        Intent chat = next(home);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen reads the key userId with a capital I, while the verification screen
        // below reads userid; the checks hold each screen to its own key.
        assertEquals(li.getUserid(), chat.getStringExtra("userId"));
        assertEquals("李四", chat.getStringExtra("nickname"));

        row(list, "我是赵六，请求加您为好友！").findViewById(R.id.agree).performClick();
        Intent pass = next(home);
        assertEquals(PassVerificationActivity.class.getName(), pass.getComponent().getClassName());
        assertEquals(zhao.getUserid(), pass.getStringExtra("userid"));
        assertEquals(request.get("id"), pass.getStringExtra("applyid"));
        // The applicant was logged in with user type 1, and that type comes back here as a string.
        assertEquals("1", pass.getStringExtra("applyusertype"));
    }

    @Test
    public void theListIsLoadedAfreshWhenFriendsChange() {
        UserInfo li = loggedIn(B, 3, "李四");
        UserInfo wang = loggedIn(C, 5, "王五");
        UserInfo zhao = loggedIn(D, 1, "赵六");
        UserInfo me = loggedIn(A, 5, "张三");
        befriend(server, me, li);
        befriend(server, me, wang);
        MainActivity home = RelationTest.mainScreen();
        final ListView list = messages(home);
        waitUntil("loaded", () -> list.getAdapter() != null);
        // With friends but no messages or requests the list is hidden, not shown empty.
        assertEquals(View.GONE, list.getVisibility());

        // a message and a request come; a screen that changes friends tells (as BlackListActivity does)
        receive(li, "你好");
        apply(server, zhao, me);
        // The test expects the tab to reload on this RemindNumReceiver.ACTION broadcast; the new
        // message and request were stored before it so the reload can see both.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RemindNumReceiver.ACTION));
        waitUntil("shown again", () -> list.getVisibility() == View.VISIBLE
                && texts(list).contains("我是赵六，请求加您为好友！"));
        // Two rows: one chat plus one request.
        assertEquals(2, list.getAdapter().getCount());

        row(list, "我是赵六，请求加您为好友！").findViewById(R.id.agree).performClick();
        PassVerificationActivity pass = open(PassVerificationActivity.class, next(home));
        RelationTest.right(pass);
        // After RelationTest.right acts on the verification screen, the request row should go and
        // the chat stay, so the count drops from 2 to 1.
        waitUntil("only the chat left", () -> !texts(list).contains("我是赵六，请求加您为好友！"));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list).contains("李四"));

        // a chat that starts while another tab shows is listed when the tab is shown again
        home.findViewById(R.id.bottom_huoyuan).performClick();
        // The message arrives while another tab is shown.
        receive(wang, "谢谢");
        messages(home);
        // The wait reuses the earlier list reference, so this also expects the fragment to keep
        // the same ListView when the tab comes back.
        waitUntil("the new chat", () -> texts(list).contains("王五") && texts(list).contains("谢谢"));
    }

    @Test
    public void chatShowsWhatIsSentAndKeepsItForTheSession() {
        UserInfo li = loggedIn(B, 3, "李四");
        loggedIn(A, 5, "张三");
        receive(li, "你好");
        Intent intent = new Intent();
        intent.putExtra("userId", li.getUserid());
        intent.putExtra("headIconUrl", "");
        intent.putExtra("nickname", "李四");
        ChatActivity chat = open(ChatActivity.class, intent);
        final ListView list = (ListView) chat.findViewById(R.id.list);
        waitUntil("received", () -> texts(list).contains("你好"));
        // Opening the chat marks the received message read.
        assertEquals(0, EMChatManager.getInstance().getConversation(li.getUserid()).getUnreadMsgCount());

        EditText text = (EditText) chat.findViewById(R.id.et_sendmessage);
        text.setText("  ");
        chat.findViewById(R.id.btn_send).performClick();
        // A text of only spaces is not sent: the conversation still holds just the one received
        // message.
        assertEquals(1, EMChatManager.getInstance().getConversation(li.getUserid()).getMsgCount());
        text.setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        waitUntil("sent", () -> texts(list).contains("在吗"));
        // The input box is emptied after a send.
        assertEquals("", text.getText().toString());
        // a message that comes while the chat shows is listed at once
        receive(li, "在的");
        waitUntil("received while open", () -> texts(list).contains("在的"));

        // A second ChatActivity with the same intent must show the earlier messages, because they
        // stay in the chat manager's conversation and not in the first activity.
        final ListView again = (ListView) open(ChatActivity.class, intent).findViewById(R.id.list);
        waitUntil("kept", () -> texts(again).contains("你好") && texts(again).contains("在吗"));
    }

    /** A text message from that user arrives (unread) through the chat service. */
    private static void receive(UserInfo from, String text) {
        // createTxtReceiveMessage builds an incoming text message from that user id, and
        // receiveMessage delivers it as if it came over the network, unread.
        EMChatManager.getInstance().receiveMessage(EMMessage.createTxtReceiveMessage(text, from.getUserid()));
    }

    /** The 消息 tab's list. */
    private ListView messages(final MainActivity home) {
        home.findViewById(R.id.bottom_message).performClick();
        // The fragment swap is not assumed to finish with the click, so the test waits until the
        // content container holds a MessageFragment before reading its view.
        waitUntil("messages tab", () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.content) instanceof MessageFragment);
        return (ListView) home.getSupportFragmentManager().findFragmentById(R.id.content).getView()
                .findViewById(R.id.message_list);
    }
}
