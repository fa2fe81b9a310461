/*
 * Stub server area: the boot (guide) pages that AppStartActivity checks at launch.
 */
package com.garteno.bluecollar.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BootApi {

    /** The server's current boot pages: their version and pictures. */
    static final String VERSION = "1";
    static final String[] PICTURES = {"boot/1.png", "boot/2.png"};

    public static void register(final StubServer s) {
        for (String p : PICTURES) {
            s.file(p, Placeholder.PNG);
        }
        // An older version than the server's gets the pages; the same version gets a refusal (nothing new).
        s.on("mobi/loginInfo/getBootPage", new StubServer.Handler() {
            public Map<String, Object> handle(Map<String, String> form) {
                if (VERSION.equals(form.get("version"))) {
                    return StubServer.fail(1, "没有新的引导页");
                }
                List<Map<String, Object>> pages = new ArrayList<Map<String, Object>>();
                for (String p : PICTURES) {
                    pages.add(StubServer.row("picurl", "http://api.example/" + p));
                }
                Map<String, Object> answer = StubServer.ok(pages);
                answer.put("version", VERSION);
                return answer;
            }
        });
    }
}
