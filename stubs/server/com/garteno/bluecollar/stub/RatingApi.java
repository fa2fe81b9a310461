/*
 * Stub server area: ratings. A project is rated month by month between the two sides of its contracts: the
 * poster rates the people who signed (commenttype 1: construction team rates team leaders, 3: team leader rates
 * workers), a person who signed rates the poster (2: team leader rates the construction team, 4: worker rates the
 * team leader). Table "ratings": userid (who rates), comment_userid (who is rated), commenttype, projectid,
 * createtime (the month, as the rating screens send it back), score_1..score_4, content. Also the rating lists of
 * the projects a user posted or joined, and the rankings of the people on them by their stored scores.
 * Rests on "projects" (id, userid = poster, name, starttime, endtime, professionList, needcount, price, cityname)
 * and "contracts" (projectid, enrolluserid = who signed, status 1 signed or 2 broken after signing).
 */
package com.garteno.bluecollar.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class RatingApi {

    /** A rating whose four scores average this many stars or more counts as good (好评). */
    static final float GOOD = 4f;

    public static void register(final StubServer s) {
        final StubServer.Store db = s.store;
        // Stores one rating; no stars on a score, no text or a second rating of the same month is refused.
        s.on("mobi/personalCenter/addComent", form -> {
            for (int i = 1; i <= 4; i++) {
                if (score(form.get("score_" + i)) < 1) {
                    return StubServer.fail(1, "请为每一项打分");
                }
            }
            if (form.get("content") == null || form.get("content").trim().isEmpty()) {
                return StubServer.fail(1, "请填写评价内容");
            }
            if (rating(db, form.get("userid"), form.get("comment_userid"), form.get("projectid"),
                    form.get("usertype"), form.get("comment_time")) != null) {
                return StubServer.fail(1, "本期已评价过");
            }
            db.insert("ratings", StubServer.row("userid", form.get("userid"), "comment_userid",
                    form.get("comment_userid"), "commenttype", form.get("usertype"), "projectid", form.get("projectid"),
                    "createtime", form.get("comment_time"), "score_1", form.get("score_1"), "score_2",
                    form.get("score_2"), "score_3", form.get("score_3"), "score_4", form.get("score_4"),
                    "content", form.get("content")));
            return StubServer.ok(new ArrayList<Object>());
        });
        // The months of the project and, in each, the people the user rates (status "1": not rated yet).
        s.on("mobi/personalCenter/writePingjia", form -> {
            Map<String, Object> project = db.first("projects", "id", form.get("projectid"));
            if (project == null) {
                return StubServer.fail(1, "项目不存在");
            }
            String me = form.get("userid");
            List<String> people = new ArrayList<String>();
            if (me != null && me.equals(String.valueOf(project.get("userid")))) {
                people.addAll(signed(db, form.get("projectid")));
            } else {
                people.add(String.valueOf(project.get("userid")));
            }
            List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
            for (String month : people.isEmpty() ? new ArrayList<String>() : months(form, project)) {
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                String flag = "0";
                for (String p : people) {
                    Map<String, Object> r = rating(db, me, p, form.get("projectid"), form.get("commenttype"), month);
                    Map<String, Object> child = child(db, p, month, r);
                    if (r == null) {
                        flag = "1";
                    }
                    data.add(child);
                }
                groups.add(StubServer.row("createtime", month, "flag", flag, "data", data));
            }
            return StubServer.ok(groups);
        });
        // The ratings a user was given on a project, month by month (flag "0": rated in that month).
        StubServer.Handler given = form -> {
            Map<String, Object> project = db.first("projects", "id", form.get("projectid"));
            if (project == null) {
                return StubServer.fail(1, "项目不存在");
            }
            List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
            for (String month : months(form, project)) {
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> r : db.where("ratings", "comment_userid", form.get("comment_userid"))) {
                    if (same(r, "projectid", form.get("projectid")) && same(r, "commenttype", form.get("commenttype"))
                            && same(r, "createtime", month)) {
                        data.add(child(db, String.valueOf(r.get("userid")), month, r));
                    }
                }
                groups.add(StubServer.row("createtime", month, "flag", data.isEmpty() ? "1" : "0", "data", data));
            }
            return StubServer.ok(groups);
        };
        s.on("mobi/personalCenter/getPingjia", given);
        s.on("mobi/personalCenter/downPingjia", given);
        // Projects a user posted (a worker, usertype 5: joined), and projects a user joined.
        s.on("mobi/personalCenter/getProjectByUserid", form -> StubServer.ok(activities(db, form.get("id"),
                "5".equals(form.get("usertype")) ? joined(db, form.get("id")) : db.where("projects", "userid",
                        form.get("id")))));
        s.on("mobi/personalCenter/downWorks", form -> StubServer.ok(activities(db, form.get("id"),
                joined(db, form.get("id")))));
        // Rankings: the people who signed my projects, or who posted the projects I signed, by their ratings.
        s.on("mobi/personalCenter/getUsedGroupOrder", form -> StubServer.ok(rank(db, used(db, form.get("userid")), "1")));
        s.on("mobi/personalCenter/getUsedWorkOrder", form -> StubServer.ok(rank(db, used(db, form.get("userid")), "3")));
        s.on("mobi/personalCenter/getJoinedTeamOrder", form -> StubServer.ok(rank(db, posters(db, form.get("userid")),
                "2")));
        s.on("mobi/personalCenter/getJoinedGroupOrder", form -> StubServer.ok(rank(db, posters(db, form.get("userid")),
                "4")));
    }

    /** The users who signed a contract on the project. */
    static List<String> signed(StubServer.Store db, Object projectid) {
        Set<String> out = new LinkedHashSet<String>();
        for (Map<String, Object> c : db.where("contracts", "projectid", projectid)) {
            if (wasSigned(c)) {
                out.add(String.valueOf(c.get("enrolluserid")));
            }
        }
        return new ArrayList<String>(out);
    }

    /** The projects the user signed a contract on. */
    static List<Map<String, Object>> joined(StubServer.Store db, String userid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : db.where("contracts", "enrolluserid", userid)) {
            Map<String, Object> p = db.first("projects", "id", c.get("projectid"));
            if (p != null && wasSigned(c) && !out.contains(p)) {
                out.add(p);
            }
        }
        return out;
    }

    private static boolean wasSigned(Map<String, Object> contract) {
        return "1".equals(text(contract.get("status"))) || "2".equals(text(contract.get("status")));
    }

    private static List<String> used(StubServer.Store db, String userid) {
        Set<String> out = new LinkedHashSet<String>();
        for (Map<String, Object> p : db.where("projects", "userid", userid)) {
            out.addAll(signed(db, p.get("id")));
        }
        return new ArrayList<String>(out);
    }

    private static List<String> posters(StubServer.Store db, String userid) {
        Set<String> out = new LinkedHashSet<String>();
        for (Map<String, Object> p : joined(db, userid)) {
            out.add(String.valueOf(p.get("userid")));
        }
        return new ArrayList<String>(out);
    }

    /** Rows as entity/ActivityBean reads them; goods is the share of good ratings the user got on the project. */
    private static List<Map<String, Object>> activities(StubServer.Store db, String userid,
            List<Map<String, Object>> projects) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : projects) {
            List<Map<String, Object>> got = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : db.where("ratings", "comment_userid", userid)) {
                if (same(r, "projectid", p.get("id"))) {
                    got.add(r);
                }
            }
            Map<String, Object> poster = db.first("users", "id", p.get("userid"));
            StringBuilder trades = new StringBuilder();
            if (p.get("professionList") instanceof List) {
                for (Object t : (List<?>) p.get("professionList")) {
                    trades.append(trades.length() == 0 ? "" : " ").append(((Map<?, ?>) t).get("professionname"));
                }
            }
            out.add(StubServer.row("id", p.get("id"), "name", p.get("name"), "picUrl",
                    poster == null ? null : poster.get("picurl"), "goods", goodRate(got, "0"), "neednum",
                    text(p.get("needcount")), "starttime", p.get("starttime"), "endtime", p.get("endtime"),
                    "profession", trades.toString(), "city", p.get("cityname"), "count",
                    String.valueOf(signed(db, p.get("id")).size()), "outprice", p.get("price")));
        }
        return out;
    }

    /** PingjiaParent rows of a ranking: nickname, good rate and average scores, best first. */
    private static List<Map<String, Object>> rank(StubServer.Store db, List<String> people, String commenttype) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String p : people) {
            List<Map<String, Object>> got = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : db.where("ratings", "comment_userid", p)) {
                if (same(r, "commenttype", commenttype)) {
                    got.add(r);
                }
            }
            Map<String, Object> user = db.first("users", "id", p);
            Map<String, Object> scores = StubServer.row("userid", p, "nickname", user == null ? null : user.get("nickname"));
            float sum = 0;
            for (int i = 1; i <= 4; i++) {
                float avg = 0;
                for (Map<String, Object> r : got) {
                    avg += score(text(r.get("score_" + i))) / got.size();
                }
                sum += avg;
                scores.put("score_" + i, got.isEmpty() ? null : String.format(Locale.US, "%.1f", avg));
            }
            Map<String, Object> row = StubServer.row("nickname", scores.get("nickname"), "commentrate",
                    goodRate(got, ""), "mobiPersonalCenter", scores);
            // by good rate, then by the average of the four scores; the unrated last
            row.put("order", (got.isEmpty() ? -1 : goodRate(got) * 10) + sum / 4);
            out.add(row);
        }
        Collections.sort(out, (a, b) -> Float.compare((Float) b.get("order"), (Float) a.get("order")));
        for (Map<String, Object> row : out) {
            row.remove("order");
        }
        return out;
    }

    private static String goodRate(List<Map<String, Object>> ratings, String none) {
        return ratings.isEmpty() ? none : String.valueOf(Math.round(goodRate(ratings)));
    }

    private static float goodRate(List<Map<String, Object>> ratings) {
        int good = 0;
        for (Map<String, Object> r : ratings) {
            float sum = 0;
            for (int i = 1; i <= 4; i++) {
                sum += score(text(r.get("score_" + i)));
            }
            if (sum / 4 >= GOOD) {
                good++;
            }
        }
        return 100f * good / ratings.size();
    }

    /** A PingjiaLastChild row: the person, the month and, if rated, the rating. */
    private static Map<String, Object> child(StubServer.Store db, String userid, String month, Map<String, Object> r) {
        Map<String, Object> user = db.first("users", "id", userid);
        Map<String, Object> c = StubServer.row("userid", userid, "nickname", user == null ? null : user.get("nickname"),
                "cellphone", user == null ? null : user.get("loginname"), "createtime", month, "status",
                r == null ? "1" : "0");
        if (r != null) {
            for (String k : new String[]{"score_1", "score_2", "score_3", "score_4", "content"}) {
                c.put(k, r.get(k));
            }
        }
        return c;
    }

    private static Map<String, Object> rating(StubServer.Store db, String userid, String commentUserid,
            String projectid, String commenttype, String month) {
        for (Map<String, Object> r : db.where("ratings", "userid", userid)) {
            if (same(r, "comment_userid", commentUserid) && same(r, "projectid", projectid)
                    && same(r, "commenttype", commenttype) && same(r, "createtime", month)) {
                return r;
            }
        }
        return null;
    }

    /** The months from the start to the end (as sent, else the project's), e.g. "2015年03月". */
    static List<String> months(Map<String, String> form, Map<String, Object> project) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<String> out = new ArrayList<String>();
        try {
            Date start = day.parse(form.containsKey("starttime") ? form.get("starttime") : text(project.get("starttime")));
            Date end = day.parse(form.containsKey("endtime") ? form.get("endtime") : text(project.get("endtime")));
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            c.set(Calendar.DAY_OF_MONTH, 1);
            do {
                out.add(new SimpleDateFormat("yyyy年MM月", Locale.US).format(c.getTime()));
                c.add(Calendar.MONTH, 1);
            } while (!c.getTime().after(end));
        } catch (java.text.ParseException | NullPointerException e) {
            // a project without dates has no months to rate
        }
        return out;
    }

    private static boolean same(Map<String, Object> row, String field, Object value) {
        return String.valueOf(value).equals(String.valueOf(row.get(field)));
    }

    private static float score(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private RatingApi() {
    }
}
