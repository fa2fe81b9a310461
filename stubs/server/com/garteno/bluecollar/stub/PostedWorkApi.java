/*
 * Stub server area: the work a user posted (my-work tab of construction teams and team leaders): the poster's
 * projects, a project's details, its applicants, stopping applications, the units of a trade, and contracts
 * (offer, list, break). Table "contracts": one row an offer to an applicant (projectid, enrollid, userid = the
 * poster, enrolluserid = the applicant, professionid, professionname, num, price (unit price), unitid, unitname,
 * price_date, workload, price_contract, createtime, isagree, status: 4 offered and waiting for the applicant's
 * agreement, 1 signed, 2 broken).
 * Reads "projects" (poster in userid; isstop 1 open, 2 applications stopped; professionList) and "enrolls"
 * (userid, projectid, professionid ...) as the publish and apply areas store them.
 */
package com.garteno.bluecollar.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PostedWorkApi {

    /** Units of measurement a contract can use (id, name); every trade of the server's list is measured in them. */
    static final String[][] UNITS = {{"1", "平方米"}, {"2", "米"}, {"3", "立方米"}, {"4", "吨"}, {"5", "工日"}};

    /** Fields of a project that entity.livesource.Info reads, with the value an absent one reads as. */
    private static final Object[] PROJECT_FIELDS = {"id", "", "userid", "", "name", "", "company", "", "city", "",
            "cityname", "", "starttime", "", "endtime", "", "area_format", "", "price_format", "", "receive_area", 1,
            "ishidden", "0", "isstop", 1, "type", "", "bailprice", "0.00"};

    public static void register(final StubServer s) {
        // The poster's projects, newest first; contract_status 2: none signed yet, 1: some signed; receive_area
        // filters when given.
        s.on("blueapp/project/findByUserId", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : newestFirst(s.store.where("projects", "userid", form.get("userid")))) {
                    String cs = form.get("contract_status");
                    boolean signed = !signedContracts(s, p.get("id")).isEmpty();
                    if (("1".equals(cs) && !signed) || ("2".equals(cs) && signed) || !inArea(p, form)) {
                        continue;
                    }
                    rows.add(listRow(s, p, s.store.where("enrolls", "projectid", p.get("id")).size()));
                }
                return StubServer.ok(page(rows, form));
            }
        });

        // A project's details for the user asking: the poster, the trades still short, and that user's
        // application and contract on it.
        s.on("blueapp/project/findById", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
                if (p == null) {
                    return StubServer.fail(1, "该项目不存在");
                }
                return StubServer.ok(details(s, p, form.get("loginuserid")));
            }
        });

        // The applicants of a project not yet offered a contract.
        s.on("blueapp/projectenroll/findByProjectId", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> e : s.store.where("enrolls", "projectid", form.get("projectid"))) {
                    if (liveContract(s, e.get("id")) == null) {
                        Map<String, Object> r = person(s, e.get("userid"), p.get("userid"));
                        r.putAll(enrollFields(e));
                        rows.add(r);
                    }
                }
                return StubServer.ok(page(rows, form));
            }
        });

        // The poster stops (isstop 2) or reopens a project's applications.
        s.on("blueapp/project/editIsStop", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = own(s, form);
                if (p == null) {
                    return StubServer.fail(1, "只能修改自己发布的项目");
                }
                p.put("isstop", StubServer.parseInt(form.get("isstop"), 2));
                return StubServer.ok(null);
            }
        });

        s.on("blueapp/projectWork/findUnitByProfession", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                if (AccountApi.names(form.get("professionid")).isEmpty()) {
                    return StubServer.fail(1, "请先选择工种");
                }
                List<Map<String, Object>> units = new ArrayList<Map<String, Object>>();
                for (String[] u : UNITS) {
                    units.add(StubServer.row("id", u[0], "unitname", u[1]));
                }
                return StubServer.ok(units);
            }
        });

        // An offer to an applicant, from the construction team's bargain screen or the team leader's contract
        // screen (enrolluserid); it waits for the applicant's agreement.
        StubServer.Handler offer = new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> p = own(s, form);
                Map<String, Object> e = s.store.first("enrolls", "id", form.get("enrollid"));
                if (p == null || e == null || !String.valueOf(p.get("id")).equals(String.valueOf(e.get("projectid")))) {
                    return StubServer.fail(1, "只能与自己项目的报名人签约");
                }
                if (liveContract(s, e.get("id")) != null) {
                    return StubServer.fail(1, "已向该报名人发出签约");
                }
                String pid = form.containsKey("professionid") ? form.get("professionid") : str(e.get("professionid"));
                String unit = "";
                for (String[] u : UNITS) {
                    unit = u[0].equals(form.get("unitid")) ? u[1] : unit;
                }
                s.store.insert("contracts", StubServer.row("projectid", p.get("id"), "enrollid", e.get("id"),
                        "userid", p.get("userid"), "enrolluserid", e.get("userid"), "professionid", pid,
                        "professionname", AccountApi.names(pid), "num", form.get("num"), "price", form.get("price"),
                        "unitid", form.get("unitid"), "unitname", unit, "price_date", form.get("price_date"),
                        "workload", form.containsKey("workload") ? form.get("workload") : form.get("workcount"),
                        "price_contract", form.get("price_contract"),
                        "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                        "isagree", 0, "status", 4));
                return StubServer.ok(null);
            }
        };
        s.on("blueapp/projectcontract/bargain", offer);
        s.on("projectcontract/addContract", offer);

        // A project's contracts (offered, signed and broken) with the applicants.
        s.on("blueapp/projectcontract/findByProjectId", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : s.store.where("contracts", "projectid", form.get("projectid"))) {
                    Map<String, Object> e = s.store.first("enrolls", "id", c.get("enrollid"));
                    if (e != null) {
                        Map<String, Object> r = person(s, c.get("enrolluserid"), c.get("userid"));
                        r.putAll(enrollFields(e));
                        r.putAll(c);
                        r.put("userid", str(c.get("enrolluserid")));
                        rows.add(r);
                    }
                }
                return StubServer.ok(page(rows, form));
            }
        });

        // The poster breaks a signed contract.
        s.on("blueapp/projectcontract/breakContract", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> c = s.store.first("contracts", "id", form.get("contractid"));
                Map<String, Object> u = s.store.userByToken(form.get("tokenid"));
                if (c == null || u == null || !str(u.get("id")).equals(str(c.get("userid")))) {
                    return StubServer.fail(1, "该合同不存在");
                }
                if (!"1".equals(str(c.get("status")))) {
                    return StubServer.fail(1, "只能解除已签约的合同");
                }
                c.put("status", 2);
                return StubServer.ok(null);
            }
        });
    }

    /** The project of form's projectid if the token's user posted it, else null. */
    private static Map<String, Object> own(StubServer s, Map<String, String> form) {
        Map<String, Object> p = s.store.first("projects", "id", form.get("projectid"));
        Map<String, Object> u = s.store.userByToken(form.get("tokenid"));
        return p != null && u != null && str(u.get("id")).equals(str(p.get("userid"))) ? p : null;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rows) {
            out.add(0, r);
        }
        return out;
    }

    static boolean inArea(Map<String, Object> p, Map<String, String> form) {
        String area = form.get("receive_area");
        return area == null || area.isEmpty() || area.equals(str(p.get("receive_area")));
    }

    /**
     * A page as the lists ask for it: currentpage counted from 0 (first page when absent), currentnum rows a
     * page; currentpage in the answer counts from 1, so it equals totalpage on the last page.
     */
    static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> form) {
        int num = Math.max(1, StubServer.parseInt(form.get("currentnum"), all.size() == 0 ? 1 : all.size()));
        int p = Math.max(0, StubServer.parseInt(form.get("currentpage"), 0));
        int from = Math.min(all.size(), p * num);
        int pages = Math.max(1, (all.size() + num - 1) / num);
        return StubServer.row("currentpage", p + 1, "totalpage", pages, "totalnum", all.size(),
                "info", new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + num))));
    }

    /** The contract (offered or signed) made on an application, or null. */
    static Map<String, Object> liveContract(StubServer s, Object enrollid) {
        for (Map<String, Object> c : s.store.where("contracts", "enrollid", enrollid)) {
            if (!"2".equals(str(c.get("status")))) {
                return c;
            }
        }
        return null;
    }

    static List<Map<String, Object>> signedContracts(StubServer s, Object projectid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : s.store.where("contracts", "projectid", projectid)) {
            if ("1".equals(str(c.get("status")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The trades a project asks for: professionid, name, num, price. */
    static List<Map<String, Object>> trades(Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Object list = p.get("professionList");
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                Map<?, ?> t = (Map<?, ?>) o;
                Object id = t.containsKey("professionid") ? t.get("professionid") : t.get("id");
                Object name = t.containsKey("name") ? t.get("name") : t.get("professionname");
                out.add(StubServer.row("professionid", str(id), "name", name == null ? AccountApi.names(str(id)) : name,
                        "num", StubServer.parseInt(str(t.get("num")), 0), "price", str(t.get("price"))));
            }
        }
        return out;
    }

    /** The project as entity.livesource.Info reads it, with its poster. */
    static Map<String, Object> project(StubServer s, Map<String, Object> p) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (int i = 0; i < PROJECT_FIELDS.length; i += 2) {
            Object v = p.get(PROJECT_FIELDS[i]);
            r.put((String) PROJECT_FIELDS[i], v == null || "".equals(v) ? PROJECT_FIELDS[i + 1] : v);
        }
        // The publish area keeps the area and price as sent (area, price).
        r.put("area_format", p.get("area_format") != null ? p.get("area_format") : str(p.get("area")));
        r.put("price_format", p.get("price_format") != null ? p.get("price_format") : str(p.get("price")));
        Map<String, Object> poster = s.store.first("users", "id", p.get("userid"));
        if (poster != null) {
            r.put("loginname", poster.get("loginname"));
            r.put("nickname", poster.get("nickname"));
            r.put("picurl", str(poster.get("picurl")));
            r.put("usertype", str(poster.get("usertype")));
            r.put("isrealname", "1".equals(str(poster.get("status"))) ? 1 : 0);
            if ("".equals(r.get("type"))) {
                // Posted by a construction team (user types 1, 2): a project manager's; else a team leader's.
                String t = str(poster.get("usertype"));
                r.put("type", "1".equals(t) || "2".equals(t) ? "1" : "2");
            }
        }
        for (String k : new String[] {"score_1", "score_2", "score_3", "score_4"}) {
            r.put(k, poster != null && poster.get(k) != null ? str(poster.get(k)) : "0");
        }
        List<Map<String, Object>> trades = new ArrayList<Map<String, Object>>();
        int need = 0;
        List<Map<String, Object>> signed = signedContracts(s, p.get("id"));
        for (Map<String, Object> t : trades(p)) {
            int num = (Integer) t.get("num");
            int last = num;
            for (Map<String, Object> c : signed) {
                if (str(c.get("professionid")).equals(t.get("professionid"))) {
                    last -= StubServer.parseInt(str(c.get("num")), 1);
                }
            }
            need += num;
            trades.add(StubServer.row("name", t.get("name"), "num", num, "num_last", Math.max(0, last)));
        }
        r.put("professionList", trades);
        r.put("needcount", p.get("needcount") != null ? p.get("needcount") : need);
        r.put("enrollcount", s.store.where("enrolls", "projectid", p.get("id")).size());
        return r;
    }

    /** A row of the project lists (entity.workbean.Info); enrollednum: the count or state the list shows. */
    static Map<String, Object> listRow(StubServer s, Map<String, Object> p, int enrollednum) {
        Map<String, Object> ft = project(s, p);
        ft.put("enrollednum", enrollednum);
        List<Map<String, Object>> trades = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : trades(p)) {
            trades.add(StubServer.row("professionname", t.get("name"), "num", t.get("num"), "price", t.get("price")));
        }
        return StubServer.row("ftProject", ft, "projectProfessionsList", trades, "enrollednum", enrollednum);
    }

    /** The details for one user: whether that user may still apply, and that user's contract on the project. */
    static Map<String, Object> details(StubServer s, Map<String, Object> p, String userid) {
        Map<String, Object> r = project(s, p);
        boolean enrolled = false;
        for (Map<String, Object> e : s.store.where("enrolls", "projectid", p.get("id"))) {
            enrolled |= str(e.get("userid")).equals(userid);
        }
        r.put("enroll_status", enrolled ? 1 : 0);
        r.put("isEnroll", !enrolled && !str(p.get("userid")).equals(userid) && !"2".equals(str(p.get("isstop"))) ? 1 : 0);
        for (Map<String, Object> c : s.store.where("contracts", "projectid", p.get("id"))) {
            if (str(c.get("enrolluserid")).equals(userid) && !"2".equals(str(c.get("status")))) {
                r.put("contractid", c.get("id"));
                r.put("contract_status", c.get("status"));
                r.put("contract_price", c.get("price"));
                r.put("price_date", c.get("price_date"));
                r.put("workload", c.get("workload"));
                r.put("professionname", c.get("professionname"));
                r.put("professionnum", str(c.get("num")));
                r.put("price_contract", c.get("price_contract"));
            }
        }
        return r;
    }

    /** A user as the applicant and contract rows show one to the poster. */
    static Map<String, Object> person(StubServer s, Object userid, Object poster) {
        Map<String, Object> u = s.store.first("users", "id", userid);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("userid", str(userid));
        r.put("loginname", u == null ? "" : str(u.get("loginname")));
        r.put("nickname", u == null ? "" : str(u.get("nickname")));
        r.put("picurl", u == null ? "" : str(u.get("picurl")));
        r.put("cityname", u == null ? "" : str(u.get("cityname")));
        r.put("worktime", u == null || u.get("worktime") == null ? "0" : str(u.get("worktime")));
        r.put("goodpercent", u == null ? "" : ProfileApi.goodRate(s, str(userid)));
        r.put("commonfriends", String.valueOf(RelationApi.commonCount(s, str(poster), str(userid))));
        r.put("realname_status", u != null && "1".equals(str(u.get("status"))) ? 1 : 0);
        return r;
    }

    /** An application's own fields: its id, project, trade, price and the size of the applying group. */
    static Map<String, Object> enrollFields(Map<String, Object> e) {
        String pid = str(e.get("professionid"));
        Object group = e.get("group_num") != null ? e.get("group_num") : e.get("num");
        int n = StubServer.parseInt(str(group), 1);
        return StubServer.row("id", e.get("id"), "projectid", str(e.get("projectid")), "professionid", pid,
                "professionname", e.get("professionname") != null ? e.get("professionname") : AccountApi.names(pid),
                "price", str(e.get("price")), "group_num", n, "group_num_last", n, "num", n);
    }
}
