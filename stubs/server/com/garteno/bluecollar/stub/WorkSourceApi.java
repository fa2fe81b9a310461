/*
 * Stub server area: finding work (the work-source tab): the list of open projects with its filters (sort, city,
 * trade, days, who may see it) and paging, the user's own list, the filters' city and trade lists, keyword search,
 * a project's details, the trades a user may apply for and the application itself, the banner's ads, the price
 * reference of the publish screens and the trades not yet chosen there.
 *
 * Table "projects" (PublishApi stores it from project/add), one row a project:
 *   id, userid (the poster), name, company, city (city id, as SelectWorkActitiy gives it), cityname, area, price
 *   (the project's price, "" when none), starttime, endtime (yyyy-MM-dd), receive_area (1: everyone may see it,
 *   2: the circles in chatgroupList), chatgroupList (list of circle ids, rows of RelationApi's "groups"),
 *   ishidden, isstop (1: open, 2: applications stopped), type, cardnum, cardpic (address of the ID-card picture
 *   sent, "" when none), professionList (list of trades: professionid, professionname, num (int), price (text
 *   such as "350.0", "0.0" when none)), needcount (sum of the nums), createtime (yyyy-MM-dd HH:mm:ss).
 * Table "enrolls" (blueapp/projectenroll/add), one row an application of a user to a project:
 *   id, projectid, userid (the applicant), professionid and professionname (the trades applied for, comma-joined),
 *   num and group_num (the people applying, in all), professioninfos (list: professionid, professionname, num),
 *   price (text, "" when none), status (0 applied), createtime (yyyy-MM-dd HH:mm:ss).
 * Table "ads" (the banner; rows are put there by whoever runs the server): img (a path this server serves), url
 * (the page a tap opens), title.
 * The lists count currentpage from 0, as FirstFragment and SearchActivity send it (PostedWorkApi.page); the rows
 * are PostedWorkApi.listRow, as the other project lists show them.
 */
package com.garteno.bluecollar.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WorkSourceApi {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** City names by id, from the list the app's city picker shows (its assets/city.csv: id,name,letters). */
    private static Map<String, String> cities;

    public static void register(final StubServer s) {
        // Open projects that the user may see, filtered and sorted as asked: ordertype 1 newest, 2 highest price,
        // 3 most people; city (id); professionid; days 7/15/30/90 posted within, 91 posted earlier; receive_area.
        s.on("project/findByPage", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : open(s, form.get("userid"))) {
                    if (matches(form.get("city"), p.get("city")) && hasTrade(p, form.get("professionid"))
                            && PostedWorkApi.inArea(p, form) && posted(p, form.get("days"))) {
                        found.add(p);
                    }
                }
                sort(found, form.get("ordertype"));
                return StubServer.ok(PostedWorkApi.page(rows(s, found), form));
            }
        });

        // The user's own list: the projects the user posted, newest first.
        s.on("project/findByProjects", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> mine = PostedWorkApi.newestFirst(s.store.where("projects", "userid",
                        form.get("userid")));
                return StubServer.ok(PostedWorkApi.page(rows(s, mine), form));
            }
        });

        // The filters' lists: the cities that have open projects, and every trade.
        s.on("blueapp/project/findCityAndProfession", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> cityList = new LinkedHashMap<String, Object>();
                for (Map<String, Object> p : open(s, form.get("userid"))) {
                    String id = PostedWorkApi.str(p.get("city"));
                    if (!cityList.containsKey(id)) {
                        cityList.put(id, StubServer.row("id", id, "city", p.get("cityname")));
                    }
                }
                return StubServer.ok(StubServer.row("cityList", new ArrayList<Object>(cityList.values()),
                        "professionList", trades(null)));
            }
        });

        // Open projects whose name, company, city or trades hold the keyword.
        s.on("project/findByKeyword", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String key = form.get("keyword") == null ? "" : form.get("keyword").trim();
                if (key.isEmpty()) {
                    return StubServer.fail(1, "请输入搜索内容");
                }
                Map<String, Object> me = s.store.userByToken(form.get("tokenid"));
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : open(s, me == null ? null : PostedWorkApi.str(me.get("id")))) {
                    String text = p.get("name") + " " + p.get("company") + " " + p.get("cityname");
                    for (Map<String, Object> t : PostedWorkApi.trades(p)) {
                        text += " " + t.get("name");
                    }
                    if (text.contains(key) && PostedWorkApi.inArea(p, form)) {
                        found.add(p);
                    }
                }
                return StubServer.ok(PostedWorkApi.page(rows(s, found), form));
            }
        });

        // A project's details (entity.worksource.WorkSourceBean) for the user asking (userid, may be absent).
        s.on("project/detail", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
                if (p == null) {
                    return StubServer.fail(1, "该项目不存在");
                }
                Map<String, Object> poster = s.store.first("users", "id", p.get("userid"));
                List<Map<String, Object>> professions = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> t : PostedWorkApi.trades(p)) {
                    professions.add(StubServer.row("name", t.get("name"), "workerNum", t.get("num"),
                            "price", t.get("price")));
                }
                return StubServer.ok(StubServer.row("userid", PostedWorkApi.str(p.get("userid")),
                        "userNickname", poster == null ? "" : PostedWorkApi.str(poster.get("nickname")),
                        "enrolled", enrollOf(s, p, form.get("userid")) != null,
                        "isRealname", poster != null && "1".equals(PostedWorkApi.str(poster.get("status"))) ? 1 : 0,
                        "company", PostedWorkApi.str(p.get("company")),
                        "opinion", ProfileApi.goodRate(s, PostedWorkApi.str(p.get("userid"))),
                        "projectName", p.get("name"), "workplace", PostedWorkApi.str(p.get("cityname")),
                        "area", number(p.get("area")), "bailprice", number(p.get("bailprice")),
                        "starttime", p.get("starttime"), "endtime", p.get("endtime"),
                        "avatarUrl", poster == null ? "" : PostedWorkApi.str(poster.get("picurl")),
                        "professions", professions));
            }
        });

        // The project's trades that the applicant (enrolluserid) works in: professionid, professionname and the
        // num the poster asks for; none in common: no data.
        s.on("projectenroll/getprofession", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
                Map<String, Object> refusal = refusal(s, p, form.get("enrolluserid"));
                if (refusal != null) {
                    return refusal;
                }
                List<String> mine = tradeIds(s.store.first("users", "id", form.get("enrolluserid")));
                List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> t : PostedWorkApi.trades(p)) {
                    if (mine.contains(t.get("professionid"))) {
                        types.add(StubServer.row("professionid", t.get("professionid"), "professionname", t.get("name"),
                                "num", t.get("num")));
                    }
                }
                return StubServer.ok(types.isEmpty() ? null : types);
            }
        });

        // An application: professioninfos [{"id":..,"num":..}] (WorkSourceEnrollActivity), or none (the details
        // screens' enrol button, with price): then the applicant's own trades that the project asks for, one
        // person.
        s.on("blueapp/projectenroll/add", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
                Map<String, Object> refusal = refusal(s, p, form.get("userid"));
                if (refusal != null) {
                    return refusal;
                }
                List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
                if (form.get("professioninfos") != null) {
                    List<Map<String, String>> infos = new Gson().fromJson(form.get("professioninfos"),
                            new TypeToken<List<Map<String, String>>>() { }.getType());
                    for (Map<String, String> i : infos) {
                        chosen.add(StubServer.row("professionid", i.get("id"),
                                "num", StubServer.parseInt(i.get("num"), 0)));
                    }
                } else {
                    for (String id : tradeIds(s.store.first("users", "id", form.get("userid")))) {
                        chosen.add(StubServer.row("professionid", id, "num", 1));
                    }
                }
                List<String> idList = new ArrayList<String>();
                List<String> names = new ArrayList<String>();
                List<Map<String, Object>> infos = new ArrayList<Map<String, Object>>();
                int people = 0;
                for (Map<String, Object> c : chosen) {
                    Map<String, Object> t = trade(p, c.get("professionid"));
                    if (t == null) {
                        continue;
                    }
                    int num = (Integer) c.get("num");
                    if (num < 1 || num > (Integer) t.get("num")) {
                        return StubServer.fail(1, "报名人数有误");
                    }
                    idList.add(PostedWorkApi.str(t.get("professionid")));
                    names.add(PostedWorkApi.str(t.get("name")));
                    infos.add(StubServer.row("professionid", t.get("professionid"), "professionname", t.get("name"),
                            "num", num));
                    people += num;
                }
                if (infos.isEmpty()) {
                    return StubServer.fail(1, "工种不匹配，不能接活！");
                }
                s.store.insert("enrolls", StubServer.row("projectid", PostedWorkApi.str(p.get("id")),
                        "userid", form.get("userid"), "professionid", join(idList), "professionname", join(names),
                        "num", people, "group_num", people, "professioninfos", infos,
                        "price", form.get("price") == null ? "" : form.get("price"), "status", 0,
                        "createtime", new SimpleDateFormat(TIME).format(new Date())));
                Map<String, Object> answer = StubServer.ok(null);
                answer.put("message", "报名成功");
                return answer;
            }
        });

        // The banner: the ads the server holds; none: status 1.
        s.on("blueapp/ad/list", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> a : s.store.table("ads")) {
                    ads.add(StubServer.row("img", a.get("img"), "url", a.get("url"), "title", a.get("title")));
                }
                return ads.isEmpty() ? StubServer.fail(1, "暂无广告") : StubServer.ok(ads);
            }
        });

        // Price reference: the prices asked for the trades (professionidList, a JSON array of ids) by projects in
        // the city posted in the last six months: lowest, average, highest, and the average of each month
        // (price_month1 five months ago .. price_month6 this month); max and min over all of them.
        s.on("blueapp/project/priceRefer", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<String> wanted = ids(form.get("professionidList"));
                Calendar from = Calendar.getInstance();
                from.add(Calendar.MONTH, -5);
                String first = new SimpleDateFormat("yyyy-MM").format(from.getTime());
                List<Map<String, Object>> dtos = new ArrayList<Map<String, Object>>();
                double max = 0;
                double min = Double.MAX_VALUE;
                for (String id : wanted) {
                    double[] sum = new double[6];
                    int[] count = new int[6];
                    double lo = Double.MAX_VALUE;
                    double hi = 0;
                    double all = 0;
                    int n = 0;
                    for (Map<String, Object> p : s.store.where("projects", "city", form.get("city"))) {
                        String month = PostedWorkApi.str(p.get("createtime"));
                        Map<String, Object> t = trade(p, id);
                        double price = t == null ? 0 : number(t.get("price"));
                        if (price <= 0 || month.length() < 7 || month.substring(0, 7).compareTo(first) < 0) {
                            continue;
                        }
                        int m = monthsBetween(first, month.substring(0, 7));
                        sum[m] += price;
                        count[m]++;
                        lo = Math.min(lo, price);
                        hi = Math.max(hi, price);
                        all += price;
                        n++;
                    }
                    if (n == 0) {
                        continue;
                    }
                    Map<String, Object> dto = StubServer.row("professionname", AccountApi.names(id),
                            "price", money(all / n), "price_min", money(lo), "price_max", money(hi));
                    for (int m = 0; m < 6; m++) {
                        double avg = count[m] == 0 ? 0 : sum[m] / count[m];
                        dto.put("price_month" + (m + 1), money(avg));
                        max = Math.max(max, avg);
                        min = Math.min(min, avg);
                    }
                    dtos.add(dto);
                }
                return StubServer.ok(StubServer.row("max", (int) Math.ceil(max),
                        "min", dtos.isEmpty() ? 0 : (int) Math.floor(min), "pricereferdtoList", dtos));
            }
        });

        // The trades other than the ones named (profesname: names joined by commas), for adding one more trade.
        s.on("mobi/relationNet/getOtherProfessionList", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String named = form.get("profesname") == null ? "" : form.get("profesname");
                return StubServer.ok(trades(Arrays.asList(named.split(","))));
            }
        });
    }

    /** The open projects (isstop 1) that the user may see, newest first. */
    static List<Map<String, Object>> open(StubServer s, String userid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : PostedWorkApi.newestFirst(s.store.table("projects"))) {
            if ("1".equals(PostedWorkApi.str(p.get("isstop"))) && visible(s, p, userid)) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * Everyone sees a project of receive_area 1; one of receive_area 2 is seen by its poster and the poster's
     * friends put in one of the circles chosen (RelationApi's "friends": userid, friendid, groupid).
     */
    static boolean visible(StubServer s, Map<String, Object> p, String userid) {
        if (!"2".equals(PostedWorkApi.str(p.get("receive_area")))) {
            return true;
        }
        if (PostedWorkApi.str(p.get("userid")).equals(userid)) {
            return true;
        }
        Object circles = p.get("chatgroupList");
        for (Map<String, Object> f : s.store.where("friends", "userid", p.get("userid"))) {
            if (PostedWorkApi.str(f.get("friendid")).equals(userid) && circles instanceof List
                    && ((List<?>) circles).contains(PostedWorkApi.str(f.get("groupid")))) {
                return true;
            }
        }
        return false;
    }

    /** Why the user may not apply to the project (an answer to send), or null. */
    private static Map<String, Object> refusal(StubServer s, Map<String, Object> p, String userid) {
        if (p == null) {
            return StubServer.fail(1, "该项目不存在");
        }
        if (PostedWorkApi.str(p.get("userid")).equals(userid)) {
            return StubServer.fail(1, "不能报名自己发布的项目");
        }
        if (!"1".equals(PostedWorkApi.str(p.get("isstop")))) {
            return StubServer.fail(3, "该项目已停止报名");
        }
        if (enrollOf(s, p, userid) != null) {
            return StubServer.fail(2, "您已报名该项目");
        }
        return null;
    }

    static Map<String, Object> enrollOf(StubServer s, Map<String, Object> p, String userid) {
        for (Map<String, Object> e : s.store.where("enrolls", "projectid", p.get("id"))) {
            if (PostedWorkApi.str(e.get("userid")).equals(userid)) {
                return e;
            }
        }
        return null;
    }

    /** The list rows of the projects: each with the number of people who applied. */
    private static List<Map<String, Object>> rows(StubServer s, List<Map<String, Object>> projects) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : projects) {
            int people = 0;
            for (Map<String, Object> e : s.store.where("enrolls", "projectid", p.get("id"))) {
                people += StubServer.parseInt(PostedWorkApi.str(e.get("num")), 1);
            }
            out.add(PostedWorkApi.listRow(s, p, people));
        }
        return out;
    }

    private static void sort(List<Map<String, Object>> projects, final String ordertype) {
        if (!"2".equals(ordertype) && !"3".equals(ordertype)) {
            return;
        }
        Collections.sort(projects, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(key(b), key(a));
            }

            private double key(Map<String, Object> p) {
                if ("3".equals(ordertype)) {
                    return StubServer.parseInt(PostedWorkApi.str(p.get("needcount")), 0);
                }
                double price = number(p.get("price"));
                for (Map<String, Object> t : PostedWorkApi.trades(p)) {
                    price = Math.max(price, number(t.get("price")));
                }
                return price;
            }
        });
    }

    private static boolean matches(String wanted, Object value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(PostedWorkApi.str(value));
    }

    private static boolean hasTrade(Map<String, Object> p, String professionid) {
        return professionid == null || professionid.isEmpty() || trade(p, professionid) != null;
    }

    /** The project's trade of that id (PostedWorkApi.trades: professionid, name, num, price), or null. */
    static Map<String, Object> trade(Map<String, Object> p, Object professionid) {
        for (Map<String, Object> t : PostedWorkApi.trades(p)) {
            if (t.get("professionid").equals(PostedWorkApi.str(professionid))) {
                return t;
            }
        }
        return null;
    }

    /** days "": any; 7, 15, 30, 90: posted within that many days; 91: posted more than 90 days ago. */
    private static boolean posted(Map<String, Object> p, String days) {
        if (days == null || days.isEmpty()) {
            return true;
        }
        try {
            long age = System.currentTimeMillis()
                    - new SimpleDateFormat(TIME).parse(PostedWorkApi.str(p.get("createtime"))).getTime();
            long n = StubServer.parseInt(days, 0);
            boolean within = age <= n * 24L * 3600 * 1000;
            return n > 90 ? age > 90 * 24L * 3600 * 1000 : within;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The server's trades (AccountApi's list) as id and name, leaving out the names given. */
    private static List<Map<String, Object>> trades(List<String> without) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String[] t : AccountApi.PROFESSIONS) {
            if (without == null || !without.contains(t[1])) {
                out.add(StubServer.row("id", t[0], "name", t[1]));
            }
        }
        return out;
    }

    /** Ids from a comma list or a JSON array of them ("1,3", ["1","3"]). */
    static List<String> ids(Object text) {
        List<String> out = new ArrayList<String>();
        for (String id : PostedWorkApi.str(text).replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!id.isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    /** The trades a user works in (professionid): a group nature (a team leader's) stands for its trades. */
    private static List<String> tradeIds(Map<String, Object> u) {
        List<String> out = new ArrayList<String>();
        for (String id : ids(u == null ? null : u.get("professionid"))) {
            for (String[] g : AccountApi.GROUP_NATURES) {
                id = g[0].equals(id) ? g[2] : id;
            }
            out.addAll(ids(id));
        }
        return out;
    }

    private static String join(List<String> parts) {
        StringBuilder out = new StringBuilder();
        for (String p : parts) {
            out.append(out.length() > 0 ? "," : "").append(p);
        }
        return out.toString();
    }

    private static int monthsBetween(String first, String month) {
        int a = Integer.parseInt(first.substring(0, 4)) * 12 + Integer.parseInt(first.substring(5, 7));
        int b = Integer.parseInt(month.substring(0, 4)) * 12 + Integer.parseInt(month.substring(5, 7));
        return Math.min(5, b - a);
    }

    static double number(Object v) {
        try {
            return Double.parseDouble(PostedWorkApi.str(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A price as the lists show it: one decimal ("350.0"), "0.0" when none. */
    static String money(Object v) {
        return new BigDecimal(number(v)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /** The name of a city id, as the app's city picker lists it; the id itself when unknown. */
    static synchronized String cityName(String id) {
        if (cities == null) {
            cities = new LinkedHashMap<String, String>();
            try {
                for (String line : Files.readAllLines(Paths.get("src/main/assets/city.csv"), StandardCharsets.UTF_8)) {
                    String[] f = line.split(",");
                    if (f.length > 1) {
                        cities.put(f[0].trim(), f[1].trim());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("src/main/assets/city.csv", e);
            }
        }
        return cities.containsKey(id) ? cities.get(id) : PostedWorkApi.str(id);
    }
}
