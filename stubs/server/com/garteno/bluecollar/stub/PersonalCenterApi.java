/*
 * Stub server area: my personal centre: my information and its edits (the real-name form, years and company, the
 * profile of each user type, a team leader's group, a construction team's strength), my head picture and the news
 * list. Everything is kept on my "users" row (see ProfileApi for the fields it reads back); a city comes as its
 * name from the real-name form and as its id from the profile edits, and the row keeps both (city = the name,
 * cityid), found in the app's city list (src/main/assets/city.csv). Table "informations": the news (title,
 * pubtime, usertype: the user type it is for, "" for all).
 */
package com.garteno.bluecollar.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.garteno.bluecollar.stub.ProfileApi.str;
import static com.garteno.bluecollar.stub.ProfileApi.user;

public final class PersonalCenterApi {

    /** The app's city list: "id,name,short" lines. */
    static final String CITIES = "src/main/assets/city.csv";

    public static void register(final StubServer s) {
        // My information as the my-info page shows it; a value never given is null.
        s.on("mobi/personalCenter/getMyMessage", form -> {
            Map<String, Object> u = user(s, form.get("userid"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            List<String> ids = list(str(u, "professionid"));
            return StubServer.ok(StubServer.row("usertype", StubServer.parseInt(str(u, "usertype"), 0), "nickname",
                    u.get("nickname"), "city", u.get("city"), "professionlist", list(AccountApi.names(str(u,
                            "professionid"))), "professionidlist", ids, "peoplenum",
                    StubServer.parseInt(str(u, "peoplenum"), 0), "loginname", u.get("loginname"), "worktime",
                    u.get("worktime"), "realnamestatus", StubServer.parseInt(str(u, "status"), 0), "cardnum",
                    u.get("cardnum"), "cardurl", u.get("cardurl"), "company", u.get("company")));
        });
        // The real-name form sent again from my information: name, city (its name), size, trades, ID card.
        s.on("personalCenter/updateregister", form -> {
            Map<String, Object> u = user(s, form.get("userid"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            if (form.get("cardnum") == null || form.get("cardnum").isEmpty()) {
                return StubServer.fail(1, "身份证号码不能为空");
            }
            u.put("nickname", form.get("nickname"));
            city(u, form.get("city"), false);
            u.put("peoplenum", form.get("peoplenum"));
            trades(u, form.get("professionidlist"));
            u.put("cardnum", form.get("cardnum"));
            u.put("cardurl", ProfileApi.picture(s, "card_" + u.get("id"), form.get("cardurl")));
            if (form.get("specialurl") != null && !form.get("specialurl").isEmpty()) {
                u.put("specialurl", ProfileApi.picture(s, "special_" + u.get("id"), form.get("specialurl")));
            }
            return StubServer.ok(null);
        });
        // Years of work and company.
        s.on("mobi/personalCenter/updateMsgById", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            u.put("worktime", form.get("worktime"));
            u.put("company", form.get("company"));
            return StubServer.ok(null);
        });
        // My profile for its edit screen.
        s.on("mobi/personalCenter/getPersonalMsgById", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            return StubServer.ok(StubServer.row("nickname", str(u, "nickname"), "city", str(u, "city"), "cityid",
                    str(u, "cityid"), "worktime", str(u, "worktime"), "company", str(u, "company"), "cardnum",
                    str(u, "cardnum"), "cardurl", str(u, "cardurl"), "sex", str(u, "sex")));
        });
        // The profile edit of each user type: only what that type's screen edits is kept (the others send "").
        s.on("mobi/personalCenter/updatePersonalMsgById", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            String type = str(u, "usertype");
            u.put("nickname", form.get("nickname"));
            city(u, form.get("city"), true);
            u.put("worktime", form.get("worktime"));
            u.put("cardnum", form.get("cardnum"));
            u.put("cardurl", ProfileApi.picture(s, "card_" + u.get("id"), form.get("cardurl")));
            if ("5".equals(type)) {
                trades(u, form.get("professionid"));
                u.put("skilllevel", form.get("skilllevel"));
                u.put("skillurl", ProfileApi.picture(s, "skill_" + u.get("id"), form.get("skillurl")));
                u.put("specialurl", ProfileApi.picture(s, "special_" + u.get("id"), form.get("specialurl")));
            } else {
                u.put("sex", form.get("sex"));
            }
            if ("1".equals(type) || "2".equals(type)) {
                u.put("company", form.get("company"));
            }
            return StubServer.ok(null);
        });
        // A team leader's group.
        s.on("mobi/personalCenter/updateGroupInfoMsgById", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            if (StubServer.parseInt(form.get("groupnumlast"), 0) > StubServer.parseInt(form.get("groupnum"), 0)) {
                return StubServer.fail(1, "富余人数不能多于班组人数");
            }
            if (!form.get("professionid").isEmpty()) {
                trades(u, form.get("professionid"));
            }
            u.put("peoplenum", form.get("groupnum"));
            u.put("extranum", form.get("groupnumlast"));
            u.put("historymoney", form.get("grouppricelog"));
            u.put("currentmoney", form.get("groupprice"));
            u.put("worktime", form.get("worktime"));
            return StubServer.ok(null);
        });
        // A construction team's strength.
        s.on("mobi/personalCenter/updateTeamInfoMsgById", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            u.put("company", form.get("teamname"));
            u.put("profession", form.get("teamtype"));
            u.put("peoplenum", form.get("teamnum"));
            return StubServer.ok(null);
        });
        // A new head picture (Base64).
        s.on("mobi/personalCenter/uploadHeadPic", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            if (form.get("imageString") == null || form.get("imageString").isEmpty()) {
                return StubServer.fail(1, "请选择头像");
            }
            u.put("picurl", ProfileApi.picture(s, "head_" + u.get("id"), form.get("imageString")));
            return StubServer.ok(null);
        });
        // The news for my user type, newest first.
        s.on("mobi/personalCenter/getInformationList", form -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> n : s.store.table("informations")) {
                if (str(n, "usertype").isEmpty() || str(n, "usertype").equals(form.get("usertype"))) {
                    rows.add(StubServer.row("id", str(n, "id"), "title", str(n, "title"), "pubtime",
                            str(n, "pubtime")));
                }
            }
            Collections.sort(rows, (a, b) -> str(b, "pubtime").compareTo(str(a, "pubtime")));
            return StubServer.ok(rows);
        });
    }

    /** Keeps a city sent by its name or (byId) by its id: the name in city, the id in cityid. */
    private static void city(Map<String, Object> u, String sent, boolean byId) {
        String[] c = null;
        try {
            for (String line : Files.readAllLines(Paths.get(CITIES), StandardCharsets.UTF_8)) {
                String[] f = line.split(",");
                if (f.length > 1 && f[byId ? 0 : 1].trim().equals(sent)) {
                    c = f;
                }
            }
        } catch (IOException e) {
            // without the list the city is kept as sent
        }
        u.put("city", c == null ? (byId ? str(u, "city") : sent) : c[1].trim());
        u.put("cityname", u.get("city"));
        u.put("cityid", c == null ? (byId ? sent : "") : c[0].trim());
    }

    /** Keeps trades sent as comma-joined ids, with their names. */
    private static void trades(Map<String, Object> u, String ids) {
        u.put("professionid", ids);
        u.put("professionList", ids);
        u.put("profession", AccountApi.names(ids));
    }

    private static List<String> list(String joined) {
        return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(joined.split(",")));
    }
}
