/*
 * Stub server area: the construction log (third tab of a construction team). The poster of a project invites a
 * friend as site manager (负责人); the invited user accepts in their own log tab; the poster or the accepted site
 * manager writes one log entry a day for each contract of the project; statistics, the team ranking and the payments
 * are computed from the stored entries and the contracts' prices.
 * Table "invites" (invitations, also read by WorkPointApi): userid (who invites), responseid (who is invited), projectid, type ("1" by a
 * construction team, "2" by a team leader), status ("1" waiting, "2" accepted). Table "logs": userid (who wrote),
 * contractid, projectid, professionid, createtime (yyyy-MM-dd), num (attendance), workcount (workload), area,
 * punish_price, punish_resion, stop_status (1 working, 2 stopped), stop_resion.
 * Rests on "projects" (id, userid = poster, name, cityname, starttime, endtime), "contracts" (id, projectid,
 * enrolluserid or else userid = who signed, professionid, professionname, num = agreed headcount, price = unit
 * price, workload, price_contract, status: 1 or none signed) and "users".
 */
package com.garteno.bluecollar.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LogApi {

    static final String INVITES = "invites";

    public static void register(final StubServer s) {
        final StubServer.Store db = s.store;

        // Log projects of a construction team: the projects it posted that have signed contracts, each with its
        // invitation.
        s.on("blueapp/projectLog/findProject4LogByPage", form -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.where("projects", "userid", form.get("userId"))) {
                if (!signed(db, p.get("id")).isEmpty()) {
                    rows.add(info(db, p, invitation(db, p)));
                }
            }
            return paged(rows, form);
        });
        // Log projects of a site manager: the invitations they received, newest first.
        s.on("blueapp/projectLog/findResponse4LogByPage", form -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> a : db.where(INVITES, "responseid", form.get("userId"))) {
                Map<String, Object> p = db.first("projects", "id", a.get("projectid"));
                if (p != null && "1".equals(text(a.get("type")))) {
                    rows.add(0, info(db, p, a));
                }
            }
            return paged(rows, form);
        });
        // An invitation: a new one, or (with the id of one) the same invitation sent to another person, waiting again.
        StubServer.Handler invite = form -> {
            if (db.first("projects", "id", form.get("projectid")) == null) {
                return StubServer.fail(1, "该活不存在");
            }
            Map<String, Object> a = text(form.get("id")).isEmpty() ? null : db.first(INVITES, "id", form.get("id"));
            if (a == null) {
                a = db.insert(INVITES, StubServer.row("userid", form.get("userid"), "projectid",
                        form.get("projectid"), "type", form.get("type") == null ? "1" : form.get("type")));
            }
            a.put("responseid", form.get("responseid"));
            a.put("status", "1");
            return StubServer.ok(StubServer.row("id", a.get("id")));
        };
        s.on("blueapp/projectLogApply/insertInvite", invite);
        s.on("blueapp/projectLogApply/updateInviteResponseId", invite);
        // The invited user answers (status 2 accepts); an invitation since sent to someone else is no longer theirs.
        s.on("blueapp/projectLogApply/updateInviteStatus", form -> {
            Map<String, Object> a = db.first(INVITES, "id", form.get("id"));
            Map<String, Object> me = db.userByToken(form.get("tokenid"));
            if (a == null || (me != null && !text(me.get("id")).equals(text(a.get("responseid"))))) {
                return StubServer.fail(1, "该邀请已失效");
            }
            a.put("status", text(form.get("status")));
            return StubServer.ok(null);
        });
        // The signed contracts of a project, each with the person who signed it.
        s.on("blueapp/projectLog/findContract4LogByPage", form -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : signed(db, form.get("projectId"))) {
                Map<String, Object> u = signer(db, c);
                rows.add(StubServer.row("id", c.get("id"), "userid", u.get("id"), "projectid", c.get("projectid"),
                        "professionid", text(c.get("professionid")), "professionname", profession(c),
                        "num", number(c.get("num")), "price", text(c.get("price")), "unitid", text(c.get("unitid")),
                        "workload", text(c.get("workload")), "price_contract", text(c.get("price_contract")),
                        "loginname", text(u.get("loginname")), "nickname", text(u.get("nickname")),
                        "picurl", text(u.get("picurl")), "cityname", text(u.get("cityname")),
                        "goodpercent", ProfileApi.goodRate(s, text(u.get("id")))));
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("info", rows);
            return StubServer.ok(answer);
        });
        // A day's entry of a contract, or none.
        s.on("blueapp/projectLog/findLogByCond", form -> {
            for (Map<String, Object> l : db.where("logs", "contractid", form.get("contractid"))) {
                if (text(l.get("createtime")).equals(form.get("createtime"))) {
                    return StubServer.ok(l);
                }
            }
            return StubServer.ok(null);
        });
        // Writes a day's entry: a new one, or (with its id) the one read before.
        s.on("blueapp/projectLog/insertLog", form -> {
            Map<String, Object> c = db.first("contracts", "id", form.get("contractid"));
            if (c == null) {
                return StubServer.fail(1, "合同不存在");
            }
            Map<String, Object> l = text(form.get("id")).isEmpty() ? null : db.first("logs", "id", form.get("id"));
            if (l == null) {
                l = db.insert("logs", StubServer.row("contractid", c.get("id"), "projectid", c.get("projectid")));
            }
            for (String k : new String[] {"userid", "professionid", "createtime", "area", "punish_price",
                    "punish_resion", "stop_resion"}) {
                l.put(k, text(form.get(k)));
            }
            l.put("num", (int) amount(form.get("num")));
            l.put("workcount", (int) amount(form.get("workcount")));
            l.put("stop_status", "2".equals(form.get("stop_status")) ? 2 : 1);
            return StubServer.ok(StubServer.row("id", l.get("id")));
        });
        // A contract's entries over a date range, by day.
        s.on("blueapp/projectLog/findLogsByCond", form -> StubServer.ok(
                logs(db, db.first("contracts", "id", form.get("contractid")), form)));
        // Per contract of a project over a date range: planned (agreed headcount on each working day) and actual
        // attendance, and the payable (workload times the unit price, less fines).
        s.on("blueapp/projectLog/findLogStatistics", form -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("contracts", "projectid", form.get("projectId"))) {
                List<Map<String, Object>> logs = logs(db, c, form);
                if (logs.isEmpty()) {
                    continue;
                }
                int working = 0;
                int actual = 0;
                for (Map<String, Object> l : logs) {
                    working += "2".equals(text(l.get("stop_status"))) ? 0 : 1;
                    actual += (int) amount(l.get("num"));
                }
                Map<String, Object> u = signer(db, c);
                rows.add(StubServer.row("userId", u.get("id"), "nickName", text(u.get("nickname")),
                        "reasonableNum", amount(c.get("num")) * working, "actualNum", actual,
                        "payableNum", payable(c, logs)));
            }
            return StubServer.ok(rows);
        });
        // The teams of one trade in a project (all trades without one), by workload per man-day.
        s.on("blueapp/projectLog/findLogRank", form -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("contracts", "projectid", form.get("projectId"))) {
                String trade = text(form.get("professionId"));
                List<Map<String, Object>> logs = logs(db, c, new LinkedHashMap<String, String>());
                if (logs.isEmpty() || !(trade.isEmpty() || trade.equals(text(c.get("professionid"))))) {
                    continue;
                }
                int num = 0;
                int work = 0;
                for (Map<String, Object> l : logs) {
                    num += (int) amount(l.get("num"));
                    work += (int) amount(l.get("workcount"));
                }
                Map<String, Object> u = signer(db, c);
                rows.add(StubServer.row("contracId", c.get("id"), "userId", u.get("id"), "nickName",
                        text(u.get("nickname")), "sumNum", num, "sumWorkCount", work,
                        "efficiency", String.format(Locale.ROOT, "%.2f", num == 0 ? 0.0 : (double) work / num)));
            }
            rows.sort((a, b) -> Double.compare(amount(b.get("efficiency")), amount(a.get("efficiency"))));
            return StubServer.ok(rows);
        });
        // What a user owes over a date range on the projects they posted or manage: per project and contract.
        s.on("blueapp/projectLog/findPaymentByUserId", form -> {
            List<Map<String, Object>> projects = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.table("projects")) {
                Map<String, Object> a = invitation(db, p);
                if (text(p.get("userid")).equals(form.get("userId")) || (a != null
                        && "2".equals(text(a.get("status"))) && text(a.get("responseid")).equals(form.get("userId")))) {
                    projects.add(p);
                }
            }
            List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
            long total = 0;
            for (Map<String, Object> p : projects) {
                List<Map<String, Object>> contracts = new ArrayList<Map<String, Object>>();
                long sum = 0;
                for (Map<String, Object> c : db.where("contracts", "projectid", p.get("id"))) {
                    List<Map<String, Object>> logs = logs(db, c, form);
                    if (!logs.isEmpty()) {
                        int pay = payable(c, logs);
                        sum += pay;
                        contracts.add(StubServer.row("nickName", text(signer(db, c).get("nickname")),
                                "payableNum", pay));
                    }
                }
                if (!contracts.isEmpty()) {
                    total += sum;
                    info.add(StubServer.row("projectName", text(p.get("name")), "payableNumStr",
                            String.valueOf(sum), "contractList", contracts));
                }
            }
            return StubServer.ok(StubServer.row("totalPaymentStr", String.valueOf(total), "info", info));
        });
    }

    /** One page of log projects: currentpage counts from 0 here, as the log tab sends it. */
    private static Map<String, Object> paged(List<Map<String, Object>> rows, Map<String, String> form) {
        int num = Math.max(1, StubServer.parseInt(form.get("currentnum"), 15));
        int page = Math.max(0, StubServer.parseInt(form.get("currentpage"), 0));
        Map<String, String> asked = new LinkedHashMap<String, String>(form);
        asked.put("currentpage", String.valueOf(page + 1));
        asked.put("currentnum", String.valueOf(num));
        return StubServer.ok(StubServer.row("currentpage", page + 1, "totalpage",
                Math.max(1, (rows.size() + num - 1) / num), "info", StubServer.page(rows, asked)));
    }

    /** A project as the log tab shows it, with the invitation of its site manager (if any). */
    private static Map<String, Object> info(StubServer.Store db, Map<String, Object> p, Map<String, Object> a) {
        Map<String, Object> poster = db.first("users", "id", p.get("userid"));
        Map<String, Object> row = StubServer.row("id", p.get("id"), "name", text(p.get("name")),
                "cityName", text(p.get("cityname")), "picUrl", poster == null ? "" : text(poster.get("picurl")),
                "startTime", text(p.get("starttime")), "endTime", text(p.get("endtime")));
        long price = 0;
        Map<String, Map<String, Object>> trades = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> c : signed(db, p.get("id"))) {
            price += payable(c, logs(db, c, new LinkedHashMap<String, String>()));
            String pid = text(c.get("professionid"));
            Map<String, Object> t = trades.get(pid);
            if (t == null) {
                t = StubServer.row("id", c.get("id"), "num", 0, "professionName", profession(c),
                        "professionid", pid, "projectid", p.get("id"));
                trades.put(pid, t);
            }
            t.put("num", (Integer) t.get("num") + (int) amount(c.get("num")));
        }
        row.put("price", String.valueOf(price));
        row.put("proList", new ArrayList<Map<String, Object>>(trades.values()));
        if (a != null) {
            Map<String, Object> from = db.first("users", "id", a.get("userid"));
            Map<String, Object> to = db.first("users", "id", a.get("responseid"));
            row.put("logApplyId", a.get("id"));
            row.put("status", StubServer.parseInt(text(a.get("status")), 1));
            row.put("applyUserName", from == null ? "" : text(from.get("nickname")));
            row.put("responseName", to == null ? "" : text(to.get("nickname")));
        }
        return row;
    }

    /** The latest invitation of a project by its construction team, or null. */
    private static Map<String, Object> invitation(StubServer.Store db, Map<String, Object> p) {
        Map<String, Object> last = null;
        for (Map<String, Object> a : db.where(INVITES, "projectid", p.get("id"))) {
            if ("1".equals(text(a.get("type")))) {
                last = a;
            }
        }
        return last;
    }

    /** A contract's entries between startDate and endDate (either may be absent), by day. */
    private static List<Map<String, Object>> logs(StubServer.Store db, Map<String, Object> c, Map<String, String> form) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (c == null) {
            return out;
        }
        String from = text(form.get("startDate"));
        String to = text(form.get("endDate"));
        for (Map<String, Object> l : db.where("logs", "contractid", c.get("id"))) {
            String day = text(l.get("createtime"));
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                out.add(l);
            }
        }
        out.sort((a, b) -> text(a.get("createtime")).compareTo(text(b.get("createtime"))));
        return out;
    }

    /** Workload times the contract's unit price, less the fines of the entries. */
    private static int payable(Map<String, Object> c, List<Map<String, Object>> logs) {
        double sum = 0;
        for (Map<String, Object> l : logs) {
            sum += amount(l.get("workcount")) * amount(c.get("price")) - amount(l.get("punish_price"));
        }
        return (int) Math.round(sum);
    }

    /** A project's contracts that are signed (status 1; offered and broken ones are not). */
    private static List<Map<String, Object>> signed(StubServer.Store db, Object projectid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : db.where("contracts", "projectid", projectid)) {
            if (text(c.get("status")).isEmpty() || "1".equals(text(c.get("status")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The user who signed a contract (an empty row when unknown). */
    private static Map<String, Object> signer(StubServer.Store db, Map<String, Object> c) {
        Object id = c.get("enrolluserid") != null ? c.get("enrolluserid") : c.get("userid");
        Map<String, Object> u = db.first("users", "id", id);
        return u != null ? u : StubServer.row("id", text(id));
    }

    /** A contract's trade name: its own, or the one of the server's trade list. */
    private static String profession(Map<String, Object> c) {
        return text(c.get("professionname")).isEmpty() ? AccountApi.names(text(c.get("professionid")))
                : text(c.get("professionname"));
    }

    private static double amount(Object o) {
        try {
            return Double.parseDouble(text(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as text for fields the app parses as one ("0" when there is none). */
    private static String number(Object o) {
        return text(o).isEmpty() ? "0" : text(o);
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private LogApi() {
    }
}
