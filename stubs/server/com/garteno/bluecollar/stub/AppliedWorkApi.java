/*
 * Stub server area: the work a user applied for and signed (my-work tab of team leaders and workers): the
 * projects applied for and not yet signed (with an offered contract marked), the projects signed, and agreeing
 * to an offered contract. Reads "projects" and "enrolls"; the contracts are PostedWorkApi's table.
 */
package com.garteno.bluecollar.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppliedWorkApi {

    public static void register(final StubServer s) {
        // Applied for, newest first, without a signed contract; enrollednum 1 marks a contract offered and
        // waiting for the user's agreement, 0 none.
        s.on("blueapp/project/findByPage_Enrolled", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> e : PostedWorkApi.newestFirst(s.store.where("enrolls", "userid", form.get("userid")))) {
                    Map<String, Object> p = s.store.first("projects", "id", e.get("projectid"));
                    Map<String, Object> c = PostedWorkApi.liveContract(s, e.get("id"));
                    String status = c == null ? "" : PostedWorkApi.str(c.get("status"));
                    if (p != null && !"1".equals(status) && PostedWorkApi.inArea(p, form)) {
                        rows.add(PostedWorkApi.listRow(s, p, "4".equals(status) ? 1 : 0));
                    }
                }
                return StubServer.ok(PostedWorkApi.page(rows, form));
            }
        });

        // Signed (agreed) contracts, newest first, one row a project.
        s.on("blueapp/project/findByPage_Contracted", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : PostedWorkApi.newestFirst(s.store.where("contracts", "enrolluserid", form.get("userid")))) {
                    Map<String, Object> p = s.store.first("projects", "id", c.get("projectid"));
                    if (p != null && "1".equals(PostedWorkApi.str(c.get("status"))) && PostedWorkApi.inArea(p, form)) {
                        rows.add(PostedWorkApi.listRow(s, p, 0));
                    }
                }
                return StubServer.ok(PostedWorkApi.page(rows, form));
            }
        });

        // The applicant agrees (isagree 1) to a contract offered to them: it is signed.
        s.on("blueapp/projectcontract/agreeContract", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> c = s.store.first("contracts", "id", form.get("contractid"));
                if (c == null || !PostedWorkApi.str(c.get("enrolluserid")).equals(form.get("loginuserid"))) {
                    return StubServer.fail(1, "该合同不存在");
                }
                if (!"4".equals(PostedWorkApi.str(c.get("status")))) {
                    return StubServer.fail(1, "该合同已处理");
                }
                c.put("isagree", 1);
                c.put("status", 1);
                return StubServer.ok(null);
            }
        });
    }
}
