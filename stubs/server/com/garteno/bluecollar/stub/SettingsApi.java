/*
 * Stub server area: settings — the users' feedback (table "feedback": userid, content) and the app versions the
 * server holds: the released one below and any row of table "versions" (version = versionCode, vname, content =
 * release note). A version check answers the newest, with the address of its update package, which the server
 * serves as a file.
 */
package com.garteno.bluecollar.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SettingsApi {

    /** The released version: the app's own versionCode and versionName (AndroidManifest.xml). */
    static final Map<String, Object> RELEASED = StubServer.row("version", "1", "vname", "1.0", "content", "首个版本");

    public static void register(final StubServer s) {
        final StubServer.Store db = s.store;
        s.on("mobi/personalCenter/opinionFeedback", form -> {
            if (form.get("content") == null || form.get("content").trim().isEmpty()) {
                return StubServer.fail(1, "反馈内容不能为空");
            }
            db.insert("feedback", StubServer.row("userid", form.get("userid"), "content", form.get("content")));
            Map<String, Object> answer = StubServer.ok(null);
            answer.put("message", "感谢您的反馈");
            return answer;
        });
        s.on("mobi/loginInfo/checkVersion", form -> {
            List<Map<String, Object>> versions = new ArrayList<Map<String, Object>>(db.table("versions"));
            versions.add(RELEASED);
            Map<String, Object> newest = RELEASED;
            for (Map<String, Object> v : versions) {
                if (number(v) > number(newest)) {
                    newest = v;
                }
            }
            String path = "download/bluecollar_" + newest.get("vname") + ".apk";
            byte[] apk = ("bluecollar " + newest.get("vname")).getBytes(StandardCharsets.UTF_8);
            s.file(path, apk);
            return StubServer.ok(StubServer.row("version", number(newest), "vname", newest.get("vname"),
                    "content", newest.get("content"), "loadurl", "http://api.example/" + path, "type", "apk",
                    "size", String.valueOf(apk.length)));
        });
    }

    private static float number(Map<String, Object> version) {
        return Float.parseFloat(String.valueOf(version.get("version")));
    }

    private SettingsApi() {
    }
}
