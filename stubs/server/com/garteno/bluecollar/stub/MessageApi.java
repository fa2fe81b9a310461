/*
 * Stub server area: messages (消息). The message list: the users one chats with (one's friends; the chat itself
 * runs through the chat service, which keeps the messages and unread counts) and the friend requests waiting for
 * one's answer. Reads the tables of the connections area (RelationApi: "friends", "applies", "blacklist").
 */
package com.garteno.bluecollar.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MessageApi {

    public static void register(final StubServer s) {
        s.on("message/messageList", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("userid");
                List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
                for (String id : RelationApi.friendIds(s, me)) {
                    Map<String, Object> u = RelationApi.user(s, id);
                    users.add(StubServer.row("type", "message", "userid", id,
                            "nickname", RelationApi.str(u, "nickname"), "picurl", RelationApi.str(u, "picurl")));
                }
                // A request: its id, the applicant (frinedid) and his user type, his message.
                List<Map<String, Object>> requests = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> a : RelationApi.pendingFor(s, me)) {
                    Map<String, Object> u = RelationApi.user(s, RelationApi.str(a, "friendid"));
                    requests.add(StubServer.row("type", "friend_accept", "id", a.get("id"),
                            "frinedid", a.get("friendid"), "applyusertype", RelationApi.str(u, "usertype"),
                            "chatgroupid", RelationApi.str(a, "chatgroupid"), "content", RelationApi.str(a, "content")));
                }
                return StubServer.ok(StubServer.row("imMessages", users, "friendRequestMessages", requests));
            }
        });
    }
}
