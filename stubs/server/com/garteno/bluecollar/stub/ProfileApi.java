/*
 * Stub server area: a user's pages as others (and the user's own personal centre) read them: the public page
 * (price, the four average scores, the latest comment, common friends, real-name mark), the profile card
 * (getFriendDetail: good rate, growth, phone, picture, real-name, skill and special-work marks), a worker's work
 * information, a team leader's group, a construction team's strength and the work a user posted or joined.
 * All from the "users" row (fields the accounts and personal-centre areas keep on it: nickname, usertype,
 * loginname, status "1" real-name passed, picurl, worktime, company, city/cityid, profession/professionid,
 * peoplenum, extranum, historymoney, currentmoney, skilllevel, skillurl, cardnum, cardurl, specialurl) and from
 * the tables "ratings" (comment_userid = who is rated, score_1..4, content), "friends", "projects", "contracts"
 * and "enrolls" as their areas keep them.
 */
package com.garteno.bluecollar.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ProfileApi {

    /** The skill levels by their code, as the grade list of the worker's profile offers them. */
    static final String[] GRADES = {"无", "初级", "中级", "高级"};

    public static void register(final StubServer s) {
        // The public page of userid as selfid sees it.
        s.on("mobi/relationNet/getPersonalInformation", form -> {
            Map<String, Object> u = user(s, form.get("userid"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            List<Map<String, Object>> got = s.store.where("ratings", "comment_userid", str(u, "id"));
            Map<String, Object> page = StubServer.row("nickname", str(u, "nickname"), "price",
                    number(str(u, "currentmoney")), "content", got.isEmpty() ? "" : str(got.get(got.size() - 1),
                            "content"));
            for (int i = 1; i <= 4; i++) {
                double sum = 0;
                for (Map<String, Object> r : got) {
                    sum += score(str(r, "score_" + i));
                }
                page.put("score_" + i, got.isEmpty() ? 0 : Math.round(sum / got.size() * 10) / 10.0);
            }
            Set<String> common = RelationApi.friendIds(s, form.get("selfid"));
            common.retainAll(RelationApi.friendIds(s, str(u, "id")));
            page.put("commonFriends", String.valueOf(common.size()));
            page.put("picurl", str(u, "picurl"));
            page.put("status", realname(u));
            return StubServer.ok(page);
        });
        // The profile card of a user (others' pages and the personal centres).
        s.on("mobi/relationNet/getFriendDetail", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            return StubServer.ok(StubServer.row("id", str(u, "id"), "nickname", str(u, "nickname"), "usertype",
                    str(u, "usertype"), "worktime", str(u, "worktime"), "profession", str(u, "profession"), "comment",
                    goodRate(s, str(u, "id")), "totalArea", totalArea(s, str(u, "id")), "cellphone",
                    str(u, "loginname"), "picurl", str(u, "picurl"), "realname", realname(u), "realskill",
                    number(str(u, "skilllevel")), "realspecial", str(u, "specialurl").isEmpty() ? "1" : "0",
                    "commentCount", String.valueOf(s.store.where("ratings", "comment_userid", str(u, "id")).size())));
        });
        // A worker's work information (his page and his own profile edit).
        s.on("mobi/relationNet/getWorkMsg", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            return StubServer.ok(StubServer.row("nickname", str(u, "nickname"), "city", str(u, "city"), "cityid",
                    str(u, "cityid"), "cardnum", str(u, "cardnum"), "profession", str(u, "profession"),
                    "professionid", str(u, "professionid"), "professionlevel", grade(str(u, "skilllevel")),
                    "worktime", str(u, "worktime"), "skillurl", str(u, "skillurl"), "cardurl", str(u, "cardurl"),
                    "realspecial", str(u, "specialurl").isEmpty() ? "1" : "0", "specialurl", str(u, "specialurl")));
        });
        // A team leader's group: its trade, head count, spare people, prices and years.
        s.on("mobi/personalCenter/getTeamMsg", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            return StubServer.ok(StubServer.row("profession", str(u, "profession"), "professionid",
                    str(u, "professionid"), "totalnum", str(u, "peoplenum"), "extranum", number(str(u, "extranum")),
                    "historymoney", number(str(u, "historymoney")), "currentmoney", number(str(u, "currentmoney")),
                    "worktime", str(u, "worktime")));
        });
        // A construction team's strength: its name (company), type and size.
        s.on("mobi/personalCenter/getCtrcTeamStrength", form -> {
            Map<String, Object> u = user(s, form.get("id"));
            if (u == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            return StubServer.ok(StubServer.row("company", str(u, "company"), "profession", str(u, "profession"),
                    "personnum", str(u, "peoplenum")));
        });
        // The work of a user (a worker: the projects he signed; others: the projects they posted), newest first,
        // each with its trades and how many applied.
        s.on("mobi/personalCenter/getLiveList", form -> {
            if (user(s, form.get("id")) == null) {
                return StubServer.fail(1, "该用户不存在");
            }
            List<Map<String, Object>> projects = "5".equals(form.get("usertype"))
                    ? RatingApi.joined(s.store, form.get("id")) : s.store.where("projects", "userid", form.get("id"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : projects) {
                StringBuilder trades = new StringBuilder();
                for (Object t : p.get("professionList") instanceof List ? (List<?>) p.get("professionList")
                        : new ArrayList<Object>()) {
                    trades.append(trades.length() > 0 ? "," : "").append(str((Map<String, Object>) t,
                            "professionname"));
                }
                rows.add(0, StubServer.row("picurl", str(user(s, str(p, "userid")), "picurl"), "name", str(p, "name"),
                        "neednum", str(p, "needcount"), "starttime", str(p, "starttime"), "endtime",
                        str(p, "endtime"), "profession", trades.toString(), "outprice", str(p, "price"),
                        "receive_area", str(p, "receive_area"), "joinnum",
                        String.valueOf(s.store.where("enrolls", "projectid", str(p, "id")).size())));
            }
            return StubServer.ok(rows);
        });
    }

    // ---- the store, as the profile and personal-centre areas read it

    static Map<String, Object> user(StubServer s, String id) {
        return id == null ? null : s.store.first("users", "id", id);
    }

    static String str(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The real-name mark of the profile answers: "0" when the real name passed, "1" otherwise. */
    static String realname(Map<String, Object> u) {
        return "1".equals(str(u, "status")) ? "0" : "1";
    }

    /** The share (percent) of the ratings a user got whose four scores average RatingApi.GOOD or more. */
    static String goodRate(StubServer s, String userid) {
        List<Map<String, Object>> got = s.store.where("ratings", "comment_userid", userid);
        int good = 0;
        for (Map<String, Object> r : got) {
            float sum = 0;
            for (int i = 1; i <= 4; i++) {
                sum += score(str(r, "score_" + i));
            }
            if (sum / 4 >= RatingApi.GOOD) {
                good++;
            }
        }
        return got.isEmpty() ? "0" : String.valueOf(Math.round(100f * good / got.size()));
    }

    /** Growth: the area of the projects a user posted or signed, in 万平方米. */
    private static String totalArea(StubServer s, String userid) {
        List<Map<String, Object>> projects = new ArrayList<Map<String, Object>>(s.store.where("projects", "userid",
                userid));
        for (Map<String, Object> p : RatingApi.joined(s.store, userid)) {
            if (!projects.contains(p)) {
                projects.add(p);
            }
        }
        double area = 0;
        for (Map<String, Object> p : projects) {
            area += score(str(p, "area"));
        }
        return String.format(Locale.US, "%.2f", area / 10000).replaceAll("\\.?0+$", "");
    }

    static String grade(String level) {
        int i = (int) score(level);
        return i > 0 && i < GRADES.length ? GRADES[i] : GRADES[0];
    }

    private static float score(String v) {
        try {
            return Float.parseFloat(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A number as text, "0" for none. */
    static String number(String v) {
        return v.isEmpty() ? "0" : v;
    }

    /**
     * A picture a screen sent: an address it already had is kept, "" clears it, anything else is Base64 of a new
     * picture, served under pic/ and given by its address.
     */
    static String picture(StubServer s, String name, String sent) {
        if (sent == null || sent.isEmpty() || sent.startsWith("http")) {
            return sent == null ? "" : sent;
        }
        String path = "pic/" + name + "_" + System.nanoTime() + ".png";
        s.file(path, Base64.getMimeDecoder().decode(sent.getBytes(StandardCharsets.US_ASCII)));
        return "http://api.example/" + path;
    }
}
