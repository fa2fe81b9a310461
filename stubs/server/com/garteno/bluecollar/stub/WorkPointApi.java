/*
 * Stub server area: the team's work-point book (third tab of a team leader, user type 3 and 4): the projects to keep
 * points for (type 3: the projects he posted; type 4: the projects he was invited to manage), a day's workers with
 * their entries, adding a worker (a contract on the project), saving a day's entry, and the accounts, totals and
 * ranking the server computes from the stored entries. Table "workpoints": one row a worker (contract) and day:
 * contractid, workerid, userid (who kept it), price, unitid, workcount, borrowcount, cutcount, salary, createtime
 * (yyyy-MM-dd). Workers are the signed rows of "contracts" (PostedWorkApi) of the project (enrolluserid: the worker);
 * a worker the leader adds is such a row too.
 */
package com.garteno.bluecollar.stub;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WorkPointApi {

    static final String ENTRIES = "workpoints";
    /** The site-manager invitations (LogApi's table): userid invites responseid to manage projectid, type "2" by a
     *  team leader; status "2" accepted. */
    static final String INVITES = LogApi.INVITES;

    public static void register(final StubServer s) {
        // Type 3: the projects he posted, each with his latest invitation of a site manager.
        s.on("blueapp/projectWork/getProjectList", form -> {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : newestFirst(s.store.where("projects", "userid", form.get("userId")))) {
                items.add(item(s, p, latest(s.store.where(INVITES, "projectid", p.get("id")))));
            }
            return StubServer.ok(StubServer.row("info", pageFromZero(items, form)));
        });
        // Type 4: the projects he was invited to manage, with that invitation.
        s.on("blueapp/projectWork/get4ProjectList", form -> {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> inv : newestFirst(s.store.where(INVITES, "responseid", form.get("userId")))) {
                Map<String, Object> p = s.store.first("projects", "id", inv.get("projectid"));
                if (p != null && "2".equals(text(inv.get("type")))) {
                    items.add(item(s, p, inv));
                }
            }
            return StubServer.ok(StubServer.row("info", pageFromZero(items, form)));
        });

        // The workers of a project with their entry of the day (empty workId: nothing kept that day).
        s.on("blueapp/projectWork/getWorkerList", form -> {
            String date = day(form.get("date"));
            List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : workers(s, form.get("projectId"))) {
                Map<String, Object> u = user(s, c.get("enrolluserid"));
                Map<String, Object> e = entry(s, c.get("id"), date);
                info.add(StubServer.row("id", c.get("id"), "userId", c.get("enrolluserid"),
                        "nickName", u.get("nickname"), "picUrl", u.get("picurl"),
                        "workId", e == null ? "" : e.get("id"), "unitId", text(c.get("unitid")),
                        "unitName", text(c.get("unitname")),
                        "workCount", e == null ? "" : e.get("workcount"), "price", e == null ? "" : e.get("price"),
                        "borrowCount", e == null ? "" : e.get("borrowcount"),
                        "cutCount", e == null ? "" : e.get("cutcount"), "salary", e == null ? "" : e.get("salary")));
            }
            return StubServer.ok(StubServer.row("info", pageFromZero(info, form)));
        });

        // A worker by name and phone joins the project (a user is made for a phone the server does not know).
        s.on("blueapp/projectWork/addWorker", form -> {
            String name = text(form.get("nickName")).trim();
            String phone = text(form.get("telphone")).trim();
            if (name.isEmpty()) {
                return StubServer.fail(1, "请输入工人姓名");
            }
            if (phone.isEmpty()) {
                return StubServer.fail(1, "请输入工人手机号");
            }
            Map<String, Object> p = s.store.first("projects", "id", form.get("projectId"));
            if (p == null) {
                return StubServer.fail(1, "该活不存在");
            }
            Map<String, Object> u = s.store.first("users", "loginname", phone);
            if (u == null) {
                u = s.store.insert("users", StubServer.row("loginname", phone, "loginpasswd", "", "usertype", "5",
                        "nickname", name, "status", "0", "tokenId", "", "picurl", ""));
                u.put("userid", u.get("id"));
            }
            for (Map<String, Object> c : workers(s, p.get("id"))) {
                if (String.valueOf(u.get("id")).equals(String.valueOf(c.get("enrolluserid")))) {
                    return StubServer.fail(1, "该工人已在这个活里");
                }
            }
            s.store.insert("contracts", StubServer.row("projectid", p.get("id"), "userid", form.get("userId"),
                    "enrolluserid", u.get("id"), "nickname", u.get("nickname"), "unitid", text(p.get("unitid")),
                    "unitname", text(p.get("unitname")), "price", text(p.get("price")), "status", 1));
            return StubServer.ok(null);
        });

        // Saves a day's entry: the one with the id, else the worker's entry of that day, else a new one.
        s.on("blueapp/projectWork/updateWorkerDaily", form -> {
            String date = day(form.get("createtime"));
            if (s.store.first("contracts", "id", form.get("contractid")) == null || date.isEmpty()) {
                return StubServer.fail(1, "记工信息不完整");
            }
            Map<String, Object> e = text(form.get("id")).isEmpty() ? entry(s, form.get("contractid"), date)
                    : s.store.first(ENTRIES, "id", form.get("id"));
            if (e == null && !text(form.get("id")).isEmpty()) {
                return StubServer.fail(1, "该记工不存在");
            }
            if (e == null) {
                e = s.store.insert(ENTRIES, StubServer.row("contractid", form.get("contractid")));
            }
            for (String k : new String[]{"workerid", "userid", "price", "unitid", "workcount", "borrowcount",
                    "cutcount", "salary"}) {
                e.put(k, text(form.get(k)));
            }
            e.put("createtime", date);
            return StubServer.ok(null);
        });

        // Per worker of the project over the dates: wages, borrowed, cut, paid and what is still owed.
        s.on("blueapp/projectWork/queryAccount", form -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : workers(s, form.get("projectId"))) {
                Map<String, Object> u = user(s, c.get("enrolluserid"));
                Map<String, Object> a = account(entries(s, Collections.singletonList(c), form));
                a.put("nickName", u.get("nickname"));
                a.put("picUrl", u.get("picurl"));
                out.add(a);
            }
            return StubServer.ok(out);
        });
        s.on("blueapp/projectWork/queryTotal", form -> StubServer.ok(account(entries(s,
                workers(s, form.get("projectId")), form))));

        // The workers with entries over the dates, by their summed workload, highest first.
        s.on("blueapp/projectWork/queryRank", form -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : workers(s, form.get("projectid"))) {
                List<Map<String, Object>> es = entries(s, Collections.singletonList(c), form);
                if (!es.isEmpty()) {
                    out.add(StubServer.row("nickName", user(s, c.get("enrolluserid")).get("nickname"),
                            "workCount", whole(sum(es, "workcount", null)), "unitName", text(c.get("unitname"))));
                }
            }
            byWorkload(out, "workCount");
            return StubServer.ok(out);
        });
    }

    /** A project as JigongItem reads it, with the invitation of its site manager (or none). */
    private static Map<String, Object> item(StubServer s, Map<String, Object> p, Map<String, Object> inv) {
        Map<String, Object> poster = user(s, p.get("userid"));
        boolean accepted = inv != null && "2".equals(String.valueOf(inv.get("status")));
        return StubServer.row("id", p.get("id"), "name", p.get("name"), "cityName", text(p.get("cityname")),
                "picUrl", poster.get("picurl"), "createTime", text(p.get("starttime")),
                "endTime", text(p.get("endtime")),
                "responseName", accepted ? user(s, inv.get("responseid")).get("nickname") : "",
                "logApplyId", inv == null ? "" : inv.get("id"), "applyUserId", inv == null ? "" : inv.get("userid"),
                "applyUserName", inv == null ? "" : user(s, inv.get("userid")).get("nickname"),
                "status", inv == null ? "" : String.valueOf(inv.get("status")), "proList", trades(p));
    }

    /** The trades a project asks for (its professionList, as rows or as the JSON text the publish form sends). */
    private static List<Map<String, Object>> trades(Map<String, Object> p) {
        Object list = p.get("professionList");
        if (list instanceof String && ((String) list).trim().startsWith("[")) {
            list = new Gson().fromJson((String) list, List.class);
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                if (o instanceof Map) {
                    Map<?, ?> t = (Map<?, ?>) o;
                    Object name = t.get("professionname") != null ? t.get("professionname") : t.get("name");
                    Object num = t.get("num") != null ? t.get("num") : t.get("professionnum");
                    out.add(StubServer.row("professionName", name, "num", (int) number(num)));
                }
            }
        }
        return out;
    }

    /** A contract's entry of a day, or null. */
    private static Map<String, Object> entry(StubServer s, Object contractId, String date) {
        for (Map<String, Object> e : s.store.where(ENTRIES, "contractid", contractId)) {
            if (date.equals(e.get("createtime"))) {
                return e;
            }
        }
        return null;
    }

    /** The entries of these contracts from startDate to endDate (either may be missing). */
    private static List<Map<String, Object>> entries(StubServer s, List<Map<String, Object>> contracts,
                                                     Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : contracts) {
            for (Map<String, Object> e : s.store.where(ENTRIES, "contractid", c.get("id"))) {
                if (within(String.valueOf(e.get("createtime")), form.get("startDate"), form.get("endDate"))) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** What QueryAccount reads: wages (price × workload), borrowed, cut, paid, and owed = wages − the other three. */
    private static Map<String, Object> account(List<Map<String, Object>> es) {
        double payment = sum(es, "workcount", "price");
        double borrow = sum(es, "borrowcount", null);
        double cut = sum(es, "cutcount", null);
        double salary = sum(es, "salary", null);
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("payment", money(payment));
        a.put("borrowCount", money(borrow));
        a.put("cutCount", money(cut));
        a.put("salary", money(salary));
        a.put("total", money(payment - borrow - cut - salary));
        return a;
    }

    // ---- helpers shared with AccountBookApi ----

    /** The signed contracts (PostedWorkApi: status 1, or none for older rows) of a project. */
    static List<Map<String, Object>> workers(StubServer s, Object projectId) {
        return signed(s.store.where("contracts", "projectid", projectId));
    }

    static List<Map<String, Object>> signed(List<Map<String, Object>> contracts) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : contracts) {
            if (c.get("status") == null || "1".equals(text(c.get("status")))) {
                out.add(c);
            }
        }
        return out;
    }

    static Map<String, Object> user(StubServer s, Object id) {
        Map<String, Object> u = s.store.first("users", "id", id);
        return u != null ? u : StubServer.row("nickname", "", "picurl", "");
    }

    static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static double number(Object o) {
        try {
            return Double.parseDouble(text(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Σ of a field over the rows, or of field × times when times is given. */
    static double sum(List<Map<String, Object>> rows, String field, String times) {
        double total = 0;
        for (Map<String, Object> r : rows) {
            total += number(r.get(field)) * (times == null ? 1 : number(r.get(times)));
        }
        return total;
    }

    /** An amount as the app shows it: "150", "12.5". */
    static String money(double v) {
        BigDecimal d = new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** A workload as a whole number (the ranking screens add them up with Integer.valueOf). */
    static String whole(double v) {
        return String.valueOf(Math.round(v));
    }

    /** A date the app sends ("2015年6月1日", "2015.06.01", "2015-6-1") as yyyy-MM-dd; "" when there is none. */
    static String day(String text) {
        String[] p = text(text).trim().replace("日", "").split("[年月./-]");
        if (p.length != 3) {
            return text(text).trim();
        }
        return String.format("%04d-%02d-%02d", (int) number(p[0]), (int) number(p[1]), (int) number(p[2]));
    }

    static boolean within(String date, String from, String to) {
        return (text(from).isEmpty() || date.compareTo(day(from)) >= 0)
                && (text(to).isEmpty() || date.compareTo(day(to)) <= 0);
    }

    /** Highest workload first. */
    static void byWorkload(List<Map<String, Object>> rows, final String field) {
        Collections.sort(rows, (a, b) -> Double.compare(number(b.get(field)), number(a.get(field))));
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        Collections.sort(rows, (a, b) -> Double.compare(number(b.get("id")), number(a.get("id"))));
        return rows;
    }

    static Map<String, Object> latest(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : newestFirst(rows).get(0);
    }

    /** Paging as these screens ask for it: currentpage counts from 0, currentnum rows a page. */
    static <T> List<T> pageFromZero(List<T> all, Map<String, String> form) {
        int num = Math.max(1, StubServer.parseInt(form.get("currentnum"), 10));
        int from = Math.min(all.size(), Math.max(0, StubServer.parseInt(form.get("currentpage"), 0)) * num);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + num)));
    }

    static String pages(int count, Map<String, String> form) {
        int num = Math.max(1, StubServer.parseInt(form.get("currentnum"), 10));
        return String.valueOf((count + num - 1) / num);
    }

    private WorkPointApi() {
    }
}
