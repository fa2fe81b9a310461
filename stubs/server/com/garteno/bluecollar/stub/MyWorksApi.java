/*
 * Stub server area: my works from the personal centre (jobs I posted / jobs I took): the six lists of
 * MyWorksActivity (posted: applicants waiting to be signed, trades signed, no applicants; taken: contracts offered
 * to me, contracts signed, applications without a contract), a posted project's applicants of one trade and its
 * signed workers, a project with the contract offered to me, agreeing to that contract, and the whole lists of
 * MyworksContentActivity.
 * Reads "projects" (PublishApi), "enrolls" (WorkSourceApi) and "contracts" (PostedWorkApi: status 4 offered, 1
 * signed, 2 broken) with their field names; it adds no table of its own.
 */
package com.garteno.bluecollar.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MyWorksApi {

    public static void register(final StubServer s) {
        // The lists of MyWorksActivity: self "true" the projects the user posted, else the ones the user took.
        s.on("project/signProjectList1", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("userid");
                if (s.store.first("users", "id", me) == null) {
                    return StubServer.fail(1, "用户不存在");
                }
                return StubServer.ok("true".equals(form.get("self")) ? posted(s, me) : taken(s, me));
            }
        });

        // A posted project's applicants not yet signed (of the trade professionid; all when none), with the
        // project; status 1 marks an applicant offered a contract and not yet agreeing.
        s.on("projectenroll/findByProjectId", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
                if (p == null || !PostedWorkApi.str(p.get("userid")).equals(form.get("loginuserid"))) {
                    return StubServer.fail(1, "只能查看自己发布的项目");
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> e : applicants(s, p, form.get("professionid"))) {
                    Map<String, Object> c = PostedWorkApi.liveContract(s, e.get("id"));
                    if (c == null || "4".equals(PostedWorkApi.str(c.get("status")))) {
                        Map<String, Object> r = person(s, e.get("userid"), p.get("userid"));
                        r.putAll(StubServer.row("id", e.get("id"), "projectid", PostedWorkApi.str(p.get("id")),
                                "professionname", tradeName(p, form.get("professionid"), e.get("professionname")),
                                "price", PostedWorkApi.str(e.get("price")), "status", c == null ? 0 : 1,
                                "enrollPeopleNum", people(e, form.get("professionid"))));
                        rows.add(r);
                    }
                }
                return StubServer.ok(enrollBean(s, p, rows));
            }
        });

        // A posted project's signed workers (of the trade professionid; all when none); id is the contract's.
        s.on("projectcontract/getContractedList", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
                if (p == null || !PostedWorkApi.str(p.get("userid")).equals(form.get("loginuserid"))) {
                    return StubServer.fail(1, "只能查看自己发布的项目");
                }
                String trade = form.get("professionid");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : PostedWorkApi.signedContracts(s, p.get("id"))) {
                    if (trade == null || trade.isEmpty() || trade.equals(PostedWorkApi.str(c.get("professionid")))) {
                        Map<String, Object> r = person(s, c.get("enrolluserid"), p.get("userid"));
                        r.putAll(StubServer.row("id", PostedWorkApi.str(c.get("id")),
                                "projectid", PostedWorkApi.str(p.get("id")), "professionname", c.get("professionname"),
                                "price", PostedWorkApi.str(c.get("price")), "status", 1,
                                "enrollPeopleNum", StubServer.parseInt(PostedWorkApi.str(c.get("num")), 1)));
                        rows.add(r);
                    }
                }
                return StubServer.ok(enrollBean(s, p, rows));
            }
        });

        // A project with its poster and the contract (contractid, may be ""; then none) made on it.
        s.on("project/MyReceiveProject", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
                if (p == null) {
                    return StubServer.fail(1, "该项目不存在");
                }
                Map<String, Object> poster = s.store.first("users", "id", p.get("userid"));
                Map<String, Object> c = s.store.first("contracts", "id", form.get("contractid"));
                Map<String, Object> contract = null;
                if (c != null && PostedWorkApi.str(c.get("projectid")).equals(PostedWorkApi.str(p.get("id")))) {
                    contract = StubServer.row("price", PostedWorkApi.str(c.get("price")),
                            "unitname", PostedWorkApi.str(c.get("unitname")),
                            "price_date", PostedWorkApi.str(c.get("price_date")),
                            "workload", PostedWorkApi.str(c.get("workload")),
                            "professionname", PostedWorkApi.str(c.get("professionname")),
                            "num", PostedWorkApi.str(c.get("num")),
                            "price_contract", PostedWorkApi.str(c.get("price_contract")));
                }
                Map<String, Object> user = StubServer.row("status", poster == null ? 0
                        : StubServer.parseInt(PostedWorkApi.str(poster.get("status")), 0),
                        "nickname", poster == null ? "" : PostedWorkApi.str(poster.get("nickname")),
                        "loginname", poster == null ? "" : PostedWorkApi.str(poster.get("loginname")),
                        "picurl", poster == null ? "" : PostedWorkApi.str(poster.get("picurl")));
                List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                data.add(StubServer.row("projectUserInfo", user, "projectDetail", detail(s, p),
                        "myProjectContract", contract));
                return StubServer.ok(data);
            }
        });

        // The applicant agrees (isagree 1: signed) to or declines (else: broken) a contract offered to them.
        s.on("projectcontract/isagreeContract", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> c = s.store.first("contracts", "id", form.get("contractid"));
                Map<String, Object> u = s.store.userByToken(form.get("tokenid"));
                if (c == null || u == null
                        || !PostedWorkApi.str(c.get("enrolluserid")).equals(PostedWorkApi.str(u.get("id")))) {
                    return StubServer.fail(1, "该合同不存在");
                }
                if (!"4".equals(PostedWorkApi.str(c.get("status")))) {
                    return StubServer.fail(1, "该合同已处理");
                }
                boolean agree = "1".equals(form.get("isagree"));
                c.put("isagree", agree ? 1 : 0);
                c.put("status", agree ? 1 : 2);
                Map<String, Object> answer = StubServer.ok(null);
                answer.put("message", agree ? "签约成功" : "已拒绝签约");
                return answer;
            }
        });

        // The whole lists (workbean.Info rows): self "true" the projects the user posted, else the ones the user
        // applied to; status "true" those with a signed contract (of the user's, when applied to), else the rest.
        s.on("project/signProjectList", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                String me = form.get("userid");
                boolean signed = "true".equals(form.get("status"));
                List<Map<String, Object>> projects = new ArrayList<Map<String, Object>>();
                if ("true".equals(form.get("self"))) {
                    for (Map<String, Object> p : PostedWorkApi.newestFirst(s.store.where("projects", "userid", me))) {
                        if (PostedWorkApi.signedContracts(s, p.get("id")).isEmpty() != signed) {
                            projects.add(p);
                        }
                    }
                } else {
                    for (Map<String, Object> e : PostedWorkApi.newestFirst(s.store.where("enrolls", "userid", me))) {
                        Map<String, Object> p = s.store.first("projects", "id", e.get("projectid"));
                        Map<String, Object> c = PostedWorkApi.liveContract(s, e.get("id"));
                        boolean mine = c != null && "1".equals(PostedWorkApi.str(c.get("status")));
                        if (p != null && mine == signed && !projects.contains(p)) {
                            projects.add(p);
                        }
                    }
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : projects) {
                    int people = 0;
                    for (Map<String, Object> e : s.store.where("enrolls", "projectid", p.get("id"))) {
                        people += StubServer.parseInt(PostedWorkApi.str(e.get("num")), 1);
                    }
                    rows.add(PostedWorkApi.listRow(s, p, people));
                }
                return StubServer.ok(PostedWorkApi.page(rows, form));
            }
        });
    }

    /** The poster's lists: per trade the applicants still to sign and the workers signed; projects nobody applied to. */
    private static Map<String, Object> posted(StubServer s, String me) {
        List<Map<String, Object>> contracting = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> contracted = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> unenrolled = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : PostedWorkApi.newestFirst(s.store.where("projects", "userid", me))) {
            if (s.store.where("enrolls", "projectid", p.get("id")).isEmpty()) {
                unenrolled.add(StubServer.row("projectid", PostedWorkApi.str(p.get("id")), "projectname", p.get("name"),
                        "projectCreateTime", PostedWorkApi.str(p.get("createtime"))));
                continue;
            }
            for (Map<String, Object> t : PostedWorkApi.trades(p)) {
                Object trade = t.get("professionid");
                List<String> waiting = new ArrayList<String>();
                String applied = "";
                for (Map<String, Object> e : applicants(s, p, (String) trade)) {
                    Map<String, Object> c = PostedWorkApi.liveContract(s, e.get("id"));
                    if (c == null || !"1".equals(PostedWorkApi.str(c.get("status")))) {
                        waiting.add(nickname(s, e.get("userid")));
                        applied = later(applied, PostedWorkApi.str(e.get("createtime")));
                    }
                }
                List<String> signed = new ArrayList<String>();
                String offered = "";
                for (Map<String, Object> c : PostedWorkApi.signedContracts(s, p.get("id"))) {
                    if (trade.equals(PostedWorkApi.str(c.get("professionid")))) {
                        signed.add(nickname(s, c.get("enrolluserid")));
                        offered = later(offered, PostedWorkApi.str(c.get("createtime")));
                    }
                }
                if (!waiting.isEmpty()) {
                    contracting.add(tradeRow(p, t, waiting, applied));
                }
                if (!signed.isEmpty()) {
                    contracted.add(tradeRow(p, t, signed, offered));
                }
            }
        }
        return StubServer.row("PublishAndContracting", contracting, "PublishAndContracted", contracted,
                "PublishAndUnenrolle", unenrolled);
    }

    /** The taker's lists: contracts offered to the user, contracts signed, applications without a contract. */
    private static Map<String, Object> taken(StubServer s, String me) {
        List<Map<String, Object>> contracting = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> contracted = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> enrolling = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : PostedWorkApi.newestFirst(s.store.where("enrolls", "userid", me))) {
            Map<String, Object> p = s.store.first("projects", "id", e.get("projectid"));
            if (p == null) {
                continue;
            }
            Map<String, Object> c = PostedWorkApi.liveContract(s, e.get("id"));
            if (c == null) {
                enrolling.add(StubServer.row("projectId", PostedWorkApi.str(p.get("id")), "projectName", p.get("name"),
                        "professionName", PostedWorkApi.str(e.get("professionname")),
                        "enrollTime", PostedWorkApi.str(e.get("createtime"))));
                continue;
            }
            Map<String, Object> r = StubServer.row("projectId", PostedWorkApi.str(p.get("id")),
                    "projectName", p.get("name"), "enrollId", PostedWorkApi.str(e.get("id")),
                    "enrollTime", PostedWorkApi.str(e.get("createtime")),
                    "contractid", PostedWorkApi.str(c.get("id")), "contractStatus", PostedWorkApi.str(c.get("status")),
                    "professionid", PostedWorkApi.str(c.get("professionid")),
                    "professionName", PostedWorkApi.str(c.get("professionname")),
                    "enrollStatus", StubServer.parseInt(PostedWorkApi.str(e.get("status")), 0));
            if ("1".equals(PostedWorkApi.str(c.get("status")))) {
                r.put("contractCreatetime", PostedWorkApi.str(c.get("createtime")));
                contracted.add(r);
            } else {
                contracting.add(r);
            }
        }
        return StubServer.row("ReceiveAndContracting", contracting, "ReceiveAndContracted", contracted,
                "ReceiveAndenrolling", enrolling);
    }

    /** A row of the poster's lists: the project, one trade and the nicknames of its people. */
    private static Map<String, Object> tradeRow(Map<String, Object> p, Map<String, Object> t, List<String> names,
            String time) {
        return StubServer.row("projectid", PostedWorkApi.str(p.get("id")), "projectname", p.get("name"),
                "professionid", t.get("professionid"), "professionname", t.get("name"), "enrollnickname", names,
                "enrolltime", time);
    }

    /** The project's applications, of the trade when one is given (an application may name several trades). */
    private static List<Map<String, Object>> applicants(StubServer s, Map<String, Object> p, String trade) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : s.store.where("enrolls", "projectid", p.get("id"))) {
            if (trade == null || trade.isEmpty() || WorkSourceApi.ids(e.get("professionid")).contains(trade)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The people an application offers for the trade (its professioninfos), else all of it. */
    private static int people(Map<String, Object> e, String trade) {
        Object infos = e.get("professioninfos");
        if (trade != null && infos instanceof List) {
            for (Object o : (List<?>) infos) {
                Map<?, ?> i = (Map<?, ?>) o;
                if (trade.equals(PostedWorkApi.str(i.get("professionid")))) {
                    return StubServer.parseInt(PostedWorkApi.str(i.get("num")), 1);
                }
            }
        }
        Object n = e.get("group_num") != null ? e.get("group_num") : e.get("num");
        return StubServer.parseInt(PostedWorkApi.str(n), 1);
    }

    private static String tradeName(Map<String, Object> p, String trade, Object dflt) {
        Map<String, Object> t = trade == null ? null : WorkSourceApi.trade(p, trade);
        return t != null ? PostedWorkApi.str(t.get("name")) : PostedWorkApi.str(dflt);
    }

    /** An applicant or worker as the list rows show one (FtProjectEnroll2Dto). */
    private static Map<String, Object> person(StubServer s, Object userid, Object poster) {
        Map<String, Object> r = PostedWorkApi.person(s, userid, poster);
        if ("".equals(r.get("goodpercent"))) {
            r.put("goodpercent", "0");
        }
        return r;
    }

    private static String nickname(StubServer s, Object userid) {
        Map<String, Object> u = s.store.first("users", "id", userid);
        return u == null ? "" : PostedWorkApi.str(u.get("nickname"));
    }

    private static String later(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    /** EnrrolBean: one entry, the project (ProjectDetailDto) with its people (FtProjectEnroll2Dto). */
    private static Map<String, Object> enrollBean(StubServer s, Map<String, Object> p, List<Map<String, Object>> rows) {
        Map<String, Object> dto = detail(s, p);
        Map<String, Object> poster = s.store.first("users", "id", p.get("userid"));
        dto.put("userNickname", poster == null ? "" : PostedWorkApi.str(poster.get("nickname")));
        dto.put("isRealname", poster != null && "1".equals(PostedWorkApi.str(poster.get("status"))) ? 1 : 0);
        List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
        info.add(StubServer.row("projectDetailDto", dto, "ftProjectEnroll2Dto", rows));
        return StubServer.row("info", info);
    }

    /** The project as ProjectDetail / ProjectDetailDto read it, with its trades (Professions). */
    private static Map<String, Object> detail(StubServer s, Map<String, Object> p) {
        List<Map<String, Object>> professions = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : PostedWorkApi.trades(p)) {
            professions.add(StubServer.row("name", t.get("name"), "workerNum", t.get("num"),
                    "price", WorkSourceApi.money(t.get("price"))));
        }
        return StubServer.row("projectName", p.get("name"), "workplace", PostedWorkApi.str(p.get("cityname")),
                "starttime", PostedWorkApi.str(p.get("starttime")), "endtime", PostedWorkApi.str(p.get("endtime")),
                "area", WorkSourceApi.number(p.get("area")), "company", PostedWorkApi.str(p.get("company")),
                "professions", professions);
    }
}
