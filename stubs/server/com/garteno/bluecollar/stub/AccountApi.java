/*
 * Stub server area: accounts (register, log in, reset and change the password) and the type lists the register
 * screens offer (team natures, group natures, professions). Table "users": one row a user, its tokenId given anew
 * at each log-in.
 */
package com.garteno.bluecollar.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AccountApi {

    /** The server's type lists (id, name): trades of a worker, natures of a construction team and of a group. */
    static final String[][] PROFESSIONS = {{"1", "木工"}, {"2", "钢筋工"}, {"3", "瓦工"}, {"4", "架子工"},
            {"5", "电工"}, {"6", "焊工"}, {"7", "水暖工"}, {"8", "油漆工"}, {"9", "抹灰工"}, {"10", "混凝土工"}};
    static final String[][] TEAM_NATURES = {{"21", "劳务分包"}, {"22", "专业分包"}, {"23", "总承包"},
            {"24", "装饰装修"}};
    /** A group nature's third field: the trades (PROFESSIONS ids) a group of that nature works in. */
    static final String[][] GROUP_NATURES = {{"31", "木工班组", "1"}, {"32", "钢筋班组", "2"}, {"33", "瓦工班组", "3"},
            {"34", "架子班组", "4"}, {"35", "水电班组", "5,7"}, {"36", "装修班组", "8,9"}};

    public static void register(final StubServer s) {
        list(s, "blueapp/project/professionList", PROFESSIONS);
        list(s, "blueapp/project/teamNatureList", TEAM_NATURES);
        list(s, "blueapp/project/groupNatureList", GROUP_NATURES);

        // A new user (real-name status "0": pending); a phone already registered is refused.
        s.on("loginInfo/register2", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String phone = form.get("loginname");
                if (s.store.first("users", "loginname", phone) != null) {
                    return StubServer.fail(1, "该手机号已注册");
                }
                String ids = form.get("professionList");
                Map<String, Object> u = s.store.insert("users", StubServer.row("loginname", phone,
                        "loginpasswd", form.get("loginpasswd"), "usertype", form.get("usertype"),
                        "nickname", form.get("nickname"), "status", "0", "tokenId", "",
                        "city", form.get("city"), "cityname", form.get("city"), "company", form.get("company"),
                        "peoplenum", form.get("peoplenum"), "cardnum", form.get("cardnum"),
                        "referrerphone", form.get("referrerphone"), "professionList", ids,
                        "professionid", ids, "profession", names(ids), "picurl", "", "sex", form.get("sex")));
                u.put("userid", u.get("id"));
                u.put("cardurl", picture(s, "card_" + u.get("id"), form.get("cardurl")));
                u.put("specialurl", picture(s, "special_" + u.get("id"), form.get("ftRealSpecialurl")));
                return StubServer.ok(null);
            }
        });

        // Unknown phone: status 1; wrong password: status 2 (LoginFragment shows both messages). A log-in gives
        // a new token; the answer is the user row without its password.
        s.on("loginInfo/login", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> u = s.store.first("users", "loginname", form.get("loginname"));
                if (u == null) {
                    return StubServer.fail(1, "该用户不存在");
                }
                if (!String.valueOf(u.get("loginpasswd")).equals(form.get("loginpasswd"))) {
                    return StubServer.fail(2, "密码错误");
                }
                u.put("tokenId", UUID.randomUUID().toString());
                u.put("phoneid", form.get("phoneid"));
                Map<String, Object> data = new LinkedHashMap<String, Object>(u);
                data.remove("loginpasswd");
                return StubServer.ok(data);
            }
        });

        // Recovering a password (after the SMS check): sets the new one for the phone.
        s.on("loginInfo/resetPassword", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> u = s.store.first("users", "loginname", form.get("loginname"));
                if (u == null) {
                    return StubServer.fail(1, "该手机号尚未注册");
                }
                u.put("loginpasswd", form.get("loginpasswd"));
                return StubServer.ok(null);
            }
        });

        // A logged-in user changes the password; a wrong old password is refused.
        s.on("mobi/personalCenter/passwordChange", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> u = s.store.first("users", "id", form.get("id"));
                if (u == null) {
                    return StubServer.fail(1, "用户不存在");
                }
                if (!String.valueOf(u.get("loginpasswd")).equals(form.get("oldpassword"))) {
                    return StubServer.fail(1, "原密码错误");
                }
                u.put("loginpasswd", form.get("newpassword"));
                return StubServer.ok(null);
            }
        });
    }

    private static void list(StubServer s, String path, final String[][] types) {
        s.on(path, new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (String[] t : types) {
                    rows.add(StubServer.row("id", t[0], "name", t[1]));
                }
                return StubServer.ok(rows);
            }
        });
    }

    /** The names of comma-joined type ids, from all three lists, joined the same way. */
    static String names(String ids) {
        StringBuilder out = new StringBuilder();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            for (String[][] list : new String[][][] {PROFESSIONS, TEAM_NATURES, GROUP_NATURES}) {
                for (String[] t : list) {
                    if (t[0].equals(id.trim())) {
                        out.append(out.length() > 0 ? "," : "").append(t[1]);
                    }
                }
            }
        }
        return out.toString();
    }

    /** Serves a picture sent as Base64 and gives its address ("" when none was sent). */
    private static String picture(StubServer s, String name, String base64) {
        if (base64 == null || base64.isEmpty()) {
            return "";
        }
        String path = "pic/" + name + ".png";
        s.file(path, Base64.getMimeDecoder().decode(base64.getBytes(StandardCharsets.US_ASCII)));
        return "http://api.example/" + path;
    }
}
