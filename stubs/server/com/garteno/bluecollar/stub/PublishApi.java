/*
 * Stub server area: publishing work (SendLiveActivity, TeamsSendLiveActivity, SendWorkFragment): a new project, and
 * the poster's circles for choosing who may see it. Stores rows of "projects" (fields: see WorkSourceApi);
 * reads RelationApi's "groups" (circles: userid, name).
 */
package com.garteno.bluecollar.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class PublishApi {

    public static void register(final StubServer s) {
        // A new project. The screens send the dates as str_starttime/str_endtime or starttime/endtime
        // (yyyy-MM-dd), the trades as professionList [{"id":..,"num":..(,"price":..)}], the circles as chatgroupList
        // (a JSON array or ids joined by commas) and the ID-card picture as Base64 in picurl. The answer is the
        // project as entity.livesource.Info reads it.
        s.on("project/add", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> poster = s.store.first("users", "id", form.get("userid"));
                String name = text(form.get("name"));
                String start = text(form.containsKey("str_starttime") ? form.get("str_starttime") : form.get("starttime"));
                String end = text(form.containsKey("str_endtime") ? form.get("str_endtime") : form.get("endtime"));
                List<Map<String, String>> sent = text(form.get("professionList")).isEmpty()
                        ? new ArrayList<Map<String, String>>()
                        : new Gson().<List<Map<String, String>>>fromJson(form.get("professionList"),
                                new TypeToken<List<Map<String, String>>>() { }.getType());
                List<String> circles = WorkSourceApi.ids(form.get("chatgroupList"));
                if (poster == null) {
                    return StubServer.fail(1, "用户不存在");
                }
                if (name.isEmpty() || text(form.get("city")).isEmpty()) {
                    return StubServer.fail(1, "请填写活源名称和城市");
                }
                if (sent.isEmpty()) {
                    return StubServer.fail(1, "请选择工种");
                }
                if (date(start) == null || date(end) == null) {
                    return StubServer.fail(1, "请选择开工和竣工时间");
                }
                if (date(end).before(date(start))) {
                    return StubServer.fail(1, "竣工日期不能早于开工日期");
                }
                if ("2".equals(form.get("receive_area")) && circles.isEmpty()) {
                    return StubServer.fail(1, "请选择要发布的圈子");
                }
                List<Map<String, Object>> trades = new ArrayList<Map<String, Object>>();
                int need = 0;
                for (Map<String, String> t : sent) {
                    int num = StubServer.parseInt(t.get("num"), 0);
                    if (AccountApi.names(t.get("id")).isEmpty() || num < 1) {
                        return StubServer.fail(1, "工种和人数有误");
                    }
                    // A trade without its own price is asked at the project's price.
                    String price = t.get("price") == null || WorkSourceApi.number(t.get("price")) == 0
                            ? form.get("price") : t.get("price");
                    trades.add(StubServer.row("professionid", t.get("id"), "professionname", AccountApi.names(t.get("id")),
                            "num", num, "price", WorkSourceApi.money(price)));
                    need += num;
                }
                Map<String, Object> p = s.store.insert("projects", StubServer.row("userid", form.get("userid"),
                        "name", name, "company", text(form.get("company")), "city", form.get("city"),
                        "cityname", WorkSourceApi.cityName(form.get("city")), "area", text(form.get("area")),
                        "price", text(form.get("price")), "starttime", day(start), "endtime", day(end),
                        "receive_area", "2".equals(form.get("receive_area")) ? 2 : 1, "chatgroupList", circles,
                        "ishidden", text(form.get("ishidden")), "isstop", 1, "type", text(form.get("type")),
                        "cardnum", text(form.get("cardnum")), "professionList", trades, "needcount", need,
                        "createtime", new SimpleDateFormat(WorkSourceApi.TIME).format(new Date())));
                String picture = text(form.get("picurl"));
                if (picture.isEmpty()) {
                    p.put("cardpic", "");
                } else {
                    String path = "pic/idcard_" + p.get("id") + ".png";
                    s.file(path, Base64.getMimeDecoder().decode(picture.getBytes(StandardCharsets.US_ASCII)));
                    p.put("cardpic", "http://api.example/" + path);
                }
                return StubServer.ok(PostedWorkApi.project(s, p));
            }
        });

        // The user's circles (id, name), for the "who may see it" choice.
        s.on("blueapp/project/findGroupsByUserid", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : s.store.where("groups", "userid", form.get("userid"))) {
                    rows.add(StubServer.row("id", g.get("id"), "name", g.get("name")));
                }
                return StubServer.ok(rows);
            }
        });
    }

    private static String text(String v) {
        return v == null ? "" : v.trim();
    }

    /** A date sent as yyyy-MM-dd (or yyyy-M-d), or null. */
    private static Date date(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private static String day(String yyyyMMdd) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date(yyyyMMdd));
    }
}
