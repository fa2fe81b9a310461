/*
 * Stub server area: connections (关系网). Friends, friends of friends, searching people by phone, friend requests
 * (apply, pending count and list, agree), circles (圈子: add, delete, members), common friends, deleting a friend,
 * the phone's contacts (upload, list) with SMS invitations, and the blacklist (add, list, recover).
 * Tables: "friends" (one row each way: userid, friendid, groupid = the circle userid put friendid in, or ""),
 * "groups" (circles: userid, name), "applies" (userid = the user asked, friendid = the applicant, content,
 * chatgroupid = the applicant's circle for the other, status "1" pending / "2" agreed), "blacklist" (userid,
 * blackid), "contacts" (userid, cellphone, name, sortKey), "invitations" (userid, phone, message).
 */
package com.garteno.bluecollar.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RelationApi {

    /** The fixed groups of the friend list: friends by user type ("1".."5"), which cannot be deleted. */
    static final String[][] TYPE_GROUPS = {{"施工队", "1", "2"}, {"班组", "3", "4"}, {"工人", "5"}};
    /** The assistant every user has, in a group of its own (the app marks its row with work name "jxm"). */
    static final String ASSISTANT = "匠小蜜";

    public static void register(final StubServer s) {
        // Connections: each friend with the people one can meet through him (his friends not yet one's own).
        s.on("mobi/relationNet/getRelation", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (String f : friendIds(s, me)) {
                    List<Map<String, Object>> connections = new ArrayList<Map<String, Object>>();
                    for (String o : secondDegree(s, me, f)) {
                        connections.add(StubServer.row("nickname", str(user(s, o), "nickname")));
                    }
                    rows.add(StubServer.row("id", f, "name", str(user(s, f), "nickname"), "connections", connections));
                }
                return StubServer.ok(rows);
            }
        });

        // The people one can meet through a friend.
        s.on("mobi/relationNet/secondRelation", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("userid");
                String f = form.get("friendid");
                if (!friendIds(s, me).contains(f)) {
                    return StubServer.fail(1, "对方不是您的好友");
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (String o : secondDegree(s, me, f)) {
                    Map<String, Object> u = user(s, o);
                    rows.add(StubServer.row("userid", o, "nickname", str(u, "nickname"), "avatarUrl", str(u, "picurl"),
                            "usertype", StubServer.parseInt(str(u, "usertype"), 0),
                            "professionName", str(u, "profession"), "goodpercent", ProfileApi.goodRate(s, o),
                            "realname", "1".equals(str(u, "status")) ? 1 : 0, "level", str(u, "level"),
                            "peplenum", StubServer.parseInt(str(u, "peoplenum"), 0)));
                }
                return StubServer.ok(rows);
            }
        });

        // Search by phone (part of it): each user found with what one can do: "4" oneself, "2" a friend,
        // "1" he asked to be one's friend (agree), "3" can be asked.
        s.on("mobi/relationNet/searchPeople", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                String phone = form.get("loginname") == null ? "" : form.get("loginname").trim();
                if (phone.isEmpty()) {
                    return StubServer.fail(1, "请输入手机号码");
                }
                Set<String> friends = friendIds(s, me);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> u : new ArrayList<Map<String, Object>>(s.store.table("users"))) {
                    if (!str(u, "loginname").contains(phone)) {
                        continue;
                    }
                    String id = str(u, "id");
                    Map<String, Object> apply = pending(s, id, me);
                    String status = id.equals(me) ? "4" : friends.contains(id) ? "2" : apply != null ? "1" : "3";
                    rows.add(relationBean(s, me, u, status, apply));
                }
                if (rows.isEmpty()) {
                    return StubServer.fail(2, "没有找到该用户");
                }
                return StubServer.ok(rows);
            }
        });

        // A friend request: userid is asked by friendid, with a message and the applicant's circle for him.
        s.on("mobi/relationNet/addFriendApply", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String to = form.get("userid");
                String from = form.get("friendid");
                if (user(s, to) == null) {
                    return StubServer.fail(1, "该用户不存在");
                }
                if (to.equals(from)) {
                    return StubServer.fail(1, "不能加自己为好友");
                }
                if (friendIds(s, from).contains(to)) {
                    return StubServer.fail(1, "你们已经是好友了");
                }
                if (blacklisted(s, to, from)) {
                    return StubServer.fail(1, "对方拒绝了您的申请");
                }
                Map<String, Object> apply = pending(s, from, to);
                if (apply == null) {
                    apply = s.store.insert("applies", StubServer.row("userid", to, "friendid", from, "status", "1"));
                }
                apply.put("content", form.get("content"));
                apply.put("chatgroupid", form.get("chatgroupid") == null ? "" : form.get("chatgroupid"));
                return StubServer.ok(null);
            }
        });

        // Requests waiting for one's answer: their count, and the applicants.
        s.on("mobi/relationNet/getTobeConfCountById", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                return StubServer.ok(StubServer.row("count", String.valueOf(pendingFor(s, form.get("id")).size())));
            }
        });
        s.on("mobi/relationNet/getTobeConfMsgById", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> a : pendingFor(s, me)) {
                    rows.add(relationBean(s, me, user(s, str(a, "friendid")), "1", a));
                }
                return StubServer.ok(rows);
            }
        });

        // Agreeing to a request: both become friends, each in the circle he chose (or none).
        s.on("mobi/relationNet/agreeApply", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("userid");
                String from = form.get("friendid");
                Map<String, Object> a = s.store.first("applies", "id", form.get("applyid"));
                if (a == null || !me.equals(a.get("userid")) || !String.valueOf(from).equals(a.get("friendid"))
                        || !"1".equals(a.get("status"))) {
                    return StubServer.fail(1, "好友申请不存在");
                }
                a.put("status", "2");
                befriend(s, me, from, form.get("chatgroupid"));
                befriend(s, from, me, str(a, "chatgroupid"));
                return StubServer.ok(null);
            }
        });

        // One's circles (for choosing one); none: status 2.
        s.on("mobi/relationNet/getGroupsById", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : s.store.where("groups", "userid", form.get("id"))) {
                    rows.add(StubServer.row("id", g.get("id"), "name", g.get("name")));
                }
                return rows.isEmpty() ? StubServer.fail(2, "暂无圈子") : StubServer.ok(rows);
            }
        });

        s.on("mobi/relationNet/addQuanzi", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("userid");
                String name = form.get("name") == null ? "" : form.get("name").trim();
                if (name.isEmpty()) {
                    return StubServer.fail(1, "名字不能为空");
                }
                if (fixedGroup(name) || circle(s, me, name) != null) {
                    return StubServer.fail(1, "该圈子已存在");
                }
                Map<String, Object> g = s.store.insert("groups", StubServer.row("userid", me, "name", name));
                return StubServer.ok(StubServer.row("id", g.get("id"), "name", name));
            }
        });

        // Deleting a circle: its members stay friends, in no circle.
        s.on("mobi/relationNet/deleteQuanzi", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("userid");
                Map<String, Object> g = circle(s, me, form.get("name"));
                if (g == null) {
                    return StubServer.fail(1, "该圈子不存在");
                }
                s.store.table("groups").remove(g);
                for (Map<String, Object> f : s.store.where("friends", "userid", me)) {
                    if (g.get("id").equals(f.get("groupid"))) {
                        f.put("groupid", "");
                    }
                }
                return StubServer.ok(null);
            }
        });

        // The friend list: one's circles, the groups by user type, and the assistant.
        s.on("mobi/relationNet/getFriendsList", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                return StubServer.ok(friendGroups(s, form.get("id"), null, null, true));
            }
        });

        // Friends whose nickname holds the text, in their groups; none: status 2 with no groups.
        s.on("mobi/relationNet/searchFriend", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String text = form.get("nickname") == null ? "" : form.get("nickname").trim();
                List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : friendGroups(s, form.get("id"), text, null, false)) {
                    if (!((List<?>) g.get("data")).isEmpty()) {
                        groups.add(g);
                    }
                }
                if (groups.isEmpty()) {
                    Map<String, Object> answer = StubServer.fail(2, "您还没有该好友");
                    answer.put("data", groups);
                    return answer;
                }
                return StubServer.ok(groups);
            }
        });

        // Friends one can still put into a circle: those not in it (nor among the members sent), by group.
        s.on("mobi/relationNet/getOtherFriends", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                if (circle(s, me, form.get("chatgroupid"), true) == null) {
                    return StubServer.fail(1, "该圈子不存在");
                }
                Set<String> members = ids(form.get("jsonString"));
                for (Map<String, Object> f : s.store.where("friends", "userid", me)) {
                    if (String.valueOf(form.get("chatgroupid")).equals(f.get("groupid"))) {
                        members.add(str(f, "friendid"));
                    }
                }
                return StubServer.ok(friendGroups(s, me, null, members, false));
            }
        });

        // Puts the friends sent ({data:[{id:'7'},...]}) into the circle.
        s.on("mobi/relationNet/addNumbers", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                Map<String, Object> g = circle(s, me, form.get("chatgroupid"), true);
                if (g == null) {
                    return StubServer.fail(1, "该圈子不存在");
                }
                Set<String> add = ids(form.get("jsonString"));
                if (add.isEmpty()) {
                    return StubServer.fail(1, "请选择要添加的好友");
                }
                for (Map<String, Object> f : s.store.where("friends", "userid", me)) {
                    if (add.contains(str(f, "friendid"))) {
                        f.put("groupid", g.get("id"));
                    }
                }
                return StubServer.ok(null);
            }
        });

        s.on("mobi/relationNet/getCommonFriend", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                Set<String> common = friendIds(s, me);
                common.retainAll(friendIds(s, form.get("userid")));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (String id : common) {
                    rows.add(friendBean(s, me, user(s, id)));
                }
                return StubServer.ok(rows);
            }
        });

        // Deleting a friend ends the friendship both ways.
        s.on("mobi/relationNet/deleteFriend", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                String other = form.get("userid");
                Map<String, Object> mine = friendRow(s, me, other);
                if (mine == null) {
                    return StubServer.fail(1, "对方不是您的好友");
                }
                s.store.table("friends").remove(mine);
                s.store.table("friends").remove(friendRow(s, other, me));
                return StubServer.ok(null);
            }
        });

        // The phone's contacts: "{data:[{cellphone:'..',name:'..',isHead:'1',sortKey:'..'}]}", one block or more;
        // a number already kept is updated.
        s.on("mobi/relationNet/uploadAddress", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                List<JsonObject> sent = contacts(form.get("jsonString"));
                if (sent.isEmpty()) {
                    return StubServer.fail(1, "通讯录为空");
                }
                for (JsonObject c : sent) {
                    String phone = text(c, "cellphone");
                    Map<String, Object> row = null;
                    for (Map<String, Object> r : s.store.where("contacts", "userid", me)) {
                        if (phone.equals(r.get("cellphone"))) {
                            row = r;
                        }
                    }
                    if (row == null) {
                        row = s.store.insert("contacts", StubServer.row("userid", me, "cellphone", phone));
                    }
                    row.put("name", text(c, "name"));
                    row.put("sortKey", text(c, "sortKey"));
                }
                return StubServer.ok(null);
            }
        });

        // The kept contacts with what one can do: "4" oneself, "3" a friend, "1" uses the app (ask him), "2"
        // does not (invite him).
        s.on("mobi/relationNet/getAddressList", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                Set<String> friends = friendIds(s, me);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : s.store.where("contacts", "userid", me)) {
                    Map<String, Object> u = s.store.first("users", "loginname", c.get("cellphone"));
                    String id = str(u, "id");
                    String status = u == null ? "2" : id.equals(me) ? "4" : friends.contains(id) ? "3" : "1";
                    rows.add(StubServer.row("id", id, "name", c.get("name"), "headPicUrl", str(u, "picurl"),
                            "status", status, "number", c.get("cellphone")));
                }
                return StubServer.ok(rows);
            }
        });

        // An SMS invitation (kept: who sent what to which phone).
        s.on("mobi/relationNet/sendMessage", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String phone = form.get("phone") == null ? "" : form.get("phone").trim();
                String message = form.get("message") == null ? "" : form.get("message").trim();
                if (phone.isEmpty()) {
                    return StubServer.fail(1, "手机号码为空");
                }
                if (message.isEmpty()) {
                    return StubServer.fail(1, "短信内容不能为空");
                }
                s.store.insert("invitations", StubServer.row("userid", str(s.store.userByToken(form.get("tokenid")),
                        "id"), "phone", phone, "message", message));
                return StubServer.ok(null);
            }
        });

        // The blacklist: its users are out of one's friend list and cannot ask one to be friends.
        s.on("mobi/relationNet/addBlackList", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("id");
                String other = form.get("userid");
                if (user(s, other) == null) {
                    return StubServer.fail(1, "该用户不存在");
                }
                if (blacklisted(s, me, other)) {
                    return StubServer.fail(1, "对方已在黑名单中");
                }
                s.store.insert("blacklist", StubServer.row("userid", me, "blackid", other));
                return StubServer.ok(null);
            }
        });
        s.on("mobi/relationNet/getBlackListById", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> b : s.store.where("blacklist", "userid", form.get("id"))) {
                    Map<String, Object> u = user(s, str(b, "blackid"));
                    rows.add(StubServer.row("id", u.get("id"), "nickname", str(u, "nickname"), "picurl",
                            str(u, "picurl"), "usertype", str(u, "usertype"), "profession", str(u, "profession"),
                            "extranum", u.get("peoplenum")));
                }
                return rows.isEmpty() ? StubServer.fail(2, "黑名单为空") : StubServer.ok(rows);
            }
        });
        s.on("mobi/relationNet/recoverBlackById", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                for (Map<String, Object> b : s.store.where("blacklist", "userid", form.get("id"))) {
                    if (String.valueOf(form.get("userid")).equals(b.get("blackid"))) {
                        s.store.table("blacklist").remove(b);
                        Map<String, Object> answer = StubServer.ok(null);
                        answer.put("message", "已移出黑名单");
                        return answer;
                    }
                }
                return StubServer.fail(1, "该用户不在黑名单中");
            }
        });
    }

    // ---- the store, as the areas of connections and messages read it

    static Map<String, Object> user(StubServer s, String id) {
        return id == null ? null : s.store.first("users", "id", id);
    }

    static String str(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** Whether owner has put other on his blacklist. */
    static boolean blacklisted(StubServer s, String owner, String other) {
        for (Map<String, Object> b : s.store.where("blacklist", "userid", owner)) {
            if (String.valueOf(other).equals(b.get("blackid"))) {
                return true;
            }
        }
        return false;
    }

    /** The friends of a user (ids, in the order they became friends), without those on his blacklist. */
    static Set<String> friendIds(StubServer s, String userid) {
        Set<String> ids = new LinkedHashSet<String>();
        for (Map<String, Object> f : s.store.where("friends", "userid", userid)) {
            if (!blacklisted(s, userid, str(f, "friendid"))) {
                ids.add(str(f, "friendid"));
            }
        }
        return ids;
    }

    /** A friend's friends that are not yet the user's (nor the user). */
    static Set<String> secondDegree(StubServer s, String me, String friend) {
        Set<String> out = friendIds(s, friend);
        out.remove(me);
        out.removeAll(friendIds(s, me));
        for (String o : new ArrayList<String>(out)) {
            if (blacklisted(s, me, o)) {
                out.remove(o);
            }
        }
        return out;
    }

    static Map<String, Object> friendRow(StubServer s, String userid, String friendid) {
        for (Map<String, Object> f : s.store.where("friends", "userid", userid)) {
            if (String.valueOf(friendid).equals(f.get("friendid"))) {
                return f;
            }
        }
        return null;
    }

    private static void befriend(StubServer s, String userid, String friendid, String circleid) {
        String group = circle(s, userid, circleid, true) == null ? "" : circleid;
        Map<String, Object> f = friendRow(s, userid, friendid);
        if (f == null) {
            s.store.insert("friends", StubServer.row("userid", userid, "friendid", friendid, "groupid", group));
        } else if (!group.isEmpty()) {
            f.put("groupid", group);
        }
    }

    /** The pending request from applicant to the user asked, or null. */
    static Map<String, Object> pending(StubServer s, String applicant, String asked) {
        for (Map<String, Object> a : s.store.where("applies", "friendid", applicant)) {
            if (String.valueOf(asked).equals(a.get("userid")) && "1".equals(a.get("status"))) {
                return a;
            }
        }
        return null;
    }

    /** The pending requests to a user (not from users on his blacklist), oldest first. */
    static List<Map<String, Object>> pendingFor(StubServer s, String userid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : s.store.where("applies", "userid", userid)) {
            if ("1".equals(a.get("status")) && !blacklisted(s, userid, str(a, "friendid"))) {
                out.add(a);
            }
        }
        return out;
    }

    static int commonCount(StubServer s, String me, String other) {
        Set<String> common = friendIds(s, me);
        common.retainAll(friendIds(s, other));
        return common.size();
    }

    /** A person as the add-friend screen shows him (entity RelationBean). */
    private static Map<String, Object> relationBean(StubServer s, String me, Map<String, Object> u, String status,
                                                    Map<String, Object> apply) {
        return StubServer.row("id", str(u, "id"), "applyid", str(apply, "id"), "usertype", str(u, "usertype"),
                "picurl", str(u, "picurl"), "nickname", str(u, "nickname"), "worktime", str(u, "worktime"),
                "profession", str(u, "profession"), "comment", ProfileApi.goodRate(s, str(u, "id")),
                "comfriend", String.valueOf(commonCount(s, me, str(u, "id"))), "status", status,
                "content", str(apply, "content"));
    }

    /**
     * A friend as the friend list shows him (entity FriendBean), with the names the duty request screen reads
     * (entity mylog/Request) too.
     */
    static Map<String, Object> friendBean(StubServer s, String me, Map<String, Object> u) {
        String id = str(u, "id");
        String good = ProfileApi.goodRate(s, id);
        String common = String.valueOf(commonCount(s, me, id));
        return StubServer.row("id", id, "userid", id, "name", str(u, "nickname"), "headIconUrl", str(u, "picurl"),
                "workName", str(u, "profession"), "job", str(u, "usertype"), "goodOpinion", good,
                "commonFriendNums", common, "workNums", str(u, "peoplenum").isEmpty() ? "0" : str(u, "peoplenum"),
                "nickname", str(u, "nickname"), "picurl", str(u, "picurl"), "profession", str(u, "profession"),
                "usertype", str(u, "usertype"), "comfriend", common, "comment", good);
    }

    private static boolean fixedGroup(String name) {
        for (String[] g : TYPE_GROUPS) {
            if (g[0].equals(name)) {
                return true;
            }
        }
        return ASSISTANT.equals(name);
    }

    private static Map<String, Object> circle(StubServer s, String userid, String name) {
        return circle(s, userid, name, false);
    }

    /** One of the user's circles, by name or (byId) by id; null when he has none such. */
    private static Map<String, Object> circle(StubServer s, String userid, String key, boolean byId) {
        for (Map<String, Object> g : s.store.where("groups", "userid", userid)) {
            if (String.valueOf(key).equals(g.get(byId ? "id" : "name"))) {
                return g;
            }
        }
        return null;
    }

    /**
     * The friend list's groups (entity TeamInfo: groupid, name, count, data): the user's circles (newest first)
     * with their members, then every friend by user type, then (withAssistant) the assistant. Only friends whose
     * nickname holds text (if given) and who are not among left out (if given).
     */
    private static List<Map<String, Object>> friendGroups(StubServer s, String me, String text, Set<String> leftOut,
                                                          boolean withAssistant) {
        List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : s.store.where("friends", "userid", me)) {
            String id = str(f, "friendid");
            Map<String, Object> u = user(s, id);
            if (u != null && !blacklisted(s, me, id) && (text == null || str(u, "nickname").contains(text))
                    && (leftOut == null || !leftOut.contains(id))) {
                friends.add(f);
            }
        }
        List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> circles = s.store.where("groups", "userid", me);
        for (int i = circles.size() - 1; i >= 0; i--) {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> f : friends) {
                if (circles.get(i).get("id").equals(f.get("groupid"))) {
                    data.add(friendBean(s, me, user(s, str(f, "friendid"))));
                }
            }
            groups.add(group(str(circles.get(i), "id"), str(circles.get(i), "name"), data));
        }
        for (String[] type : TYPE_GROUPS) {
            List<String> types = Arrays.asList(type).subList(1, type.length);
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> f : friends) {
                Map<String, Object> u = user(s, str(f, "friendid"));
                if (types.contains(str(u, "usertype"))) {
                    data.add(friendBean(s, me, u));
                }
            }
            groups.add(group("", type[0], data));
        }
        if (withAssistant) {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            data.add(StubServer.row("id", "jxm", "userid", "jxm", "name", ASSISTANT, "headIconUrl", "",
                    "workName", "jxm", "job", "", "goodOpinion", "", "commonFriendNums", "0", "workNums", "0"));
            groups.add(group("", ASSISTANT, data));
        }
        return groups;
    }

    private static Map<String, Object> group(String id, String name, List<Map<String, Object>> data) {
        return StubServer.row("groupid", id, "name", name, "count", String.valueOf(data.size()), "data", data);
    }

    /**
     * The objects of the "data" arrays in the app's hand-written blocks: single-quoted, with no commas between
     * the objects ("{data:[{id:'7'}{id:'9'}]}"), one block or more.
     */
    private static List<JsonObject> contacts(String json) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(json == null ? "" : json);
        while (m.find()) {
            JsonElement e = JsonParser.parseString(m.group());
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static Set<String> ids(String json) {
        Set<String> ids = new LinkedHashSet<String>();
        for (JsonObject o : contacts(json)) {
            ids.add(text(o, "id"));
        }
        return ids;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
