/*
 * Stub server area: a worker's account books (third tab of a worker, user type 5): his contracts (rows of
 * signed "contracts" whose enrolluserid is he) and his own books, a book's or contract's details, bill entries, and the
 * statistics and ranking the server computes from the stored entries. Tables "billbooks" (userid, bookname,
 * professionid, price, unitname, starttime, endtime, groupname, picurl) and "bills" (userid, type "1" a contract /
 * "2" a book, referenceid, unitid, workcount, sendmoney, borrowmoney, subtractmoney, createtime yyyy-MM-dd).
 */
package com.garteno.bluecollar.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AccountBookApi {

    public static void register(final StubServer s) {
        // The worker's contracts (paged from page 0, with the page count) and all his books.
        s.on("blueapp/billbook/getContractAndBillBook", form -> {
            List<Map<String, Object>> contracts = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : WorkPointApi.newestFirst(WorkPointApi.signed(
                    s.store.where("contracts", "enrolluserid", form.get("userid"))))) {
                Map<String, Object> p = project(s, c);
                Map<String, Object> boss = WorkPointApi.user(s, c.get("userid"));
                contracts.add(StubServer.row("projectid", c.get("projectid"), "contractid", c.get("id"),
                        "projectname", p.get("name"), "starttime", WorkPointApi.text(p.get("starttime")),
                        "endtime", WorkPointApi.text(p.get("endtime")), "groupname", boss.get("nickname"),
                        "cityname", WorkPointApi.text(p.get("cityname")), "groupurl", boss.get("picurl"),
                        "unitid", WorkPointApi.text(c.get("unitid")), "unitname", WorkPointApi.text(c.get("unitname")),
                        "price", WorkPointApi.text(c.get("price"))));
            }
            List<Map<String, Object>> books = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : WorkPointApi.newestFirst(s.store.where("billbooks", "userid",
                    form.get("userid")))) {
                books.add(StubServer.row("id", b.get("id"), "bookname", b.get("bookname"),
                        "starttime", b.get("starttime"), "endtime", b.get("endtime"), "groupname", b.get("groupname"),
                        "price", b.get("price"), "unitname", b.get("unitname"), "picurl", b.get("picurl")));
            }
            return StubServer.ok(StubServer.row("workercontractList", StubServer.row(
                    "totalpage", WorkPointApi.pages(contracts.size(), form),
                    "info", WorkPointApi.pageFromZero(contracts, form)), "billbookList", books));
        });

        // A book of his own: a name and both dates are needed (status 1: NewTallyActivity shows the message).
        s.on("blueapp/billbook/addBillBook", form -> {
            String name = WorkPointApi.text(form.get("bookname")).trim();
            String start = WorkPointApi.text(form.get("starttime_str")).trim();
            String end = WorkPointApi.text(form.get("endtime_str")).trim();
            if (name.isEmpty()) {
                return StubServer.fail(1, "请输入账本名称");
            }
            if (start.isEmpty() || end.isEmpty()) {
                return StubServer.fail(1, "请选择开始时间和截止时间");
            }
            s.store.insert("billbooks", StubServer.row("userid", form.get("userid"), "bookname", name,
                    "professionid", form.get("professionid"), "price", WorkPointApi.text(form.get("price")),
                    "unitname", WorkPointApi.text(form.get("unitname")), "starttime", WorkPointApi.day(start),
                    "endtime", WorkPointApi.day(end), "groupname", WorkPointApi.text(form.get("groupname")),
                    "picurl", WorkPointApi.user(s, form.get("userid")).get("picurl")));
            return StubServer.ok(null);
        });

        s.on("blueapp/billbook/getBillBookDetail", form -> {
            Map<String, Object> b = s.store.first("billbooks", "id", form.get("billbookid"));
            if (b == null) {
                return StubServer.fail(1, "账本不存在");
            }
            return StubServer.ok(StubServer.row("bookname", b.get("bookname"), "starttime", b.get("starttime"),
                    "endtime", b.get("endtime")));
        });

        // A contract's project, its team, the worker's trade, the number of workers and the other workers (paged
        // from page 0) with the workload they booked on it and the friends they share with him.
        s.on("blueapp/billbook/getWorkerContractDetail", form -> {
            Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
            if (p == null) {
                return StubServer.fail(1, "该活不存在");
            }
            List<Map<String, Object>> all = WorkPointApi.workers(s, p.get("id"));
            Map<String, Object> mine = null;
            List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : all) {
                Map<String, Object> u = WorkPointApi.user(s, c.get("enrolluserid"));
                if (String.valueOf(c.get("enrolluserid")).equals(form.get("userid"))) {
                    mine = c;
                    continue;
                }
                others.add(StubServer.row("nickname", u.get("nickname"), "picurl", u.get("picurl"),
                        "workcount", WorkPointApi.whole(WorkPointApi.sum(bills(s, "1", c.get("id"),
                                c.get("enrolluserid"), null, null), "workcount", null)),
                        "commonfriends", String.valueOf(commonFriends(s, form.get("userid"), c.get("enrolluserid")))));
            }
            Map<String, Object> me = WorkPointApi.user(s, form.get("userid"));
            Object trade = mine != null && mine.get("professionname") != null ? mine.get("professionname")
                    : me.get("profession");
            return StubServer.ok(StubServer.row("projectname", p.get("name"),
                    "starttime", WorkPointApi.text(p.get("starttime")), "endtime", WorkPointApi.text(p.get("endtime")),
                    "cityname", WorkPointApi.text(p.get("cityname")),
                    "groupname", mine == null ? "" : WorkPointApi.user(s, mine.get("userid")).get("nickname"),
                    "professionname", WorkPointApi.text(trade), "num", String.valueOf(all.size()),
                    "userList", StubServer.row("totalpage", WorkPointApi.pages(others.size(), form),
                            "info", WorkPointApi.pageFromZero(others, form))));
        });

        // A bill entry on a contract (type 1) or a book (type 2).
        s.on("blueapp/bill/addBill", form -> {
            if (book(s, form.get("type"), form.get("referenceid")) == null) {
                return StubServer.fail(1, "账本不存在");
            }
            String date = WorkPointApi.day(form.get("createtime_str"));
            if (date.isEmpty()) {
                return StubServer.fail(1, "请选择日期");
            }
            s.store.insert("bills", StubServer.row("userid", form.get("userid"), "type", form.get("type"),
                    "referenceid", form.get("referenceid"), "unitid", WorkPointApi.text(form.get("unitid")),
                    "workcount", WorkPointApi.text(form.get("workcount")),
                    "sendmoney", WorkPointApi.text(form.get("sendmoney")),
                    "borrowmoney", WorkPointApi.text(form.get("borrowmoney")),
                    "subtractmoney", WorkPointApi.text(form.get("subtractmoney")), "createtime", date));
            return StubServer.ok(null);
        });

        // His entries on a contract or book over the dates, each with what the day earned (workload × price) and
        // what is left of it, and the sums: earned, got, borrowed, cut and still his.
        s.on("blueapp/billbook/getBillBookCount", form -> {
            Map<String, Object> b = book(s, form.get("type"), form.get("referenceid"));
            if (b == null) {
                return StubServer.fail(1, "账本不存在");
            }
            double price = WorkPointApi.number(b.get("price"));
            List<Map<String, Object>> es = bills(s, form.get("type"), form.get("referenceid"), form.get("userid"),
                    form.get("starttime"), form.get("endtime"));
            Collections.sort(es, (x, y) -> String.valueOf(x.get("createtime")).compareTo(String.valueOf(y.get("createtime"))));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> e : es) {
                double all = WorkPointApi.number(e.get("workcount")) * price;
                double rest = all - WorkPointApi.number(e.get("sendmoney")) - WorkPointApi.number(e.get("borrowmoney"))
                        - WorkPointApi.number(e.get("subtractmoney"));
                list.add(StubServer.row("workcount", e.get("workcount"), "createtime", e.get("createtime"),
                        "allmoney", WorkPointApi.money(all), "sendmoney", e.get("sendmoney"),
                        "borrowmoney", e.get("borrowmoney"), "subtractmoney", e.get("subtractmoney"),
                        "resultmoney", WorkPointApi.money(rest)));
            }
            double all = WorkPointApi.sum(es, "workcount", null) * price;
            double got = WorkPointApi.sum(es, "sendmoney", null);
            double borrowed = WorkPointApi.sum(es, "borrowmoney", null);
            double cut = WorkPointApi.sum(es, "subtractmoney", null);
            return StubServer.ok(StubServer.row("allmoney", WorkPointApi.money(all), "getmoney", WorkPointApi.money(got),
                    "borrowmoney", WorkPointApi.money(borrowed), "cutmoney", WorkPointApi.money(cut),
                    "mymoney", WorkPointApi.money(all - got - borrowed - cut), "billList", list));
        });

        // The workers of a project by the workload they booked on their contracts over the dates, highest first;
        // growth: his workload now less that of the same number of days before.
        s.on("blueapp/bill/findWorkerRank", form -> {
            String from = WorkPointApi.day(form.get("startDate"));
            String to = WorkPointApi.day(form.get("endDate"));
            List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
            double growth = 0;
            for (Map<String, Object> c : WorkPointApi.workers(s, form.get("projectId"))) {
                List<Map<String, Object>> es = bills(s, "1", c.get("id"), c.get("enrolluserid"), from, to);
                if (String.valueOf(c.get("enrolluserid")).equals(form.get("userId"))) {
                    growth = WorkPointApi.sum(es, "workcount", null) - WorkPointApi.sum(bills(s, "1", c.get("id"),
                            c.get("enrolluserid"), before(from, from, to), before(to, from, to)), "workcount", null);
                }
                if (!es.isEmpty()) {
                    info.add(StubServer.row("contractId", c.get("id"), "nickName",
                            WorkPointApi.user(s, c.get("enrolluserid")).get("nickname"),
                            "unitId", WorkPointApi.text(c.get("unitid")), "unitName", WorkPointApi.text(c.get("unitname")),
                            "userId", c.get("enrolluserid"),
                            "workCount", WorkPointApi.whole(WorkPointApi.sum(es, "workcount", null))));
                }
            }
            WorkPointApi.byWorkload(info, "workCount");
            return StubServer.ok(StubServer.row("growth", WorkPointApi.whole(growth), "info", info));
        });
    }

    /** The contract (type 1) or book (type 2), with the price its entries are paid at; null if there is none. */
    private static Map<String, Object> book(StubServer s, String type, String id) {
        return s.store.first("1".equals(type) ? "contracts" : "billbooks", "id", id);
    }

    private static Map<String, Object> project(StubServer s, Map<String, Object> contract) {
        Map<String, Object> p = s.store.first("projects", "id", contract.get("projectid"));
        return p != null ? p : StubServer.row("name", "");
    }

    private static List<Map<String, Object>> bills(StubServer s, String type, Object referenceId, Object userId,
                                                   String from, String to) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : s.store.where("bills", "referenceid", referenceId)) {
            if (String.valueOf(type).equals(e.get("type")) && String.valueOf(userId).equals(String.valueOf(e.get("userid")))
                    && WorkPointApi.within(String.valueOf(e.get("createtime")), from, to)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The date as many days before as the range from..to is long (yyyy-MM-dd). */
    private static String before(String date, String from, String to) {
        try {
            java.time.LocalDate f = java.time.LocalDate.parse(from);
            long days = java.time.temporal.ChronoUnit.DAYS.between(f, java.time.LocalDate.parse(to)) + 1;
            return java.time.LocalDate.parse(date).minusDays(days).toString();
        } catch (RuntimeException e) {
            return date;
        }
    }

    /** The number of friends both have (RelationApi's "friends"). */
    private static int commonFriends(StubServer s, String a, Object b) {
        java.util.Set<String> common = RelationApi.friendIds(s, a);
        common.retainAll(RelationApi.friendIds(s, String.valueOf(b)));
        return common.size();
    }

    private AccountBookApi() {
    }
}
