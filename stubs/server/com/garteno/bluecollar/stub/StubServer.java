/*
 * Replacement of the app's API server, for tests and the start command (test scope): a JDK HttpServer on
 * port 80 of the address api.example points at (stubs/hosts: 127.0.0.1) with an in-memory store. Each area of the app
 * registers its paths from its own class (see AREAS); a handler reads the form fields the app's request
 * classes send and answers the JSON envelope the response classes parse: status (0 = ok), message, data.
 */
package com.garteno.bluecollar.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {

    /** A path's handler: the request's form fields in, the answer (see ok/fail) out. */
    public interface Handler {
        Map<String, Object> handle(Map<String, String> form);
    }

    /** Classes that register the paths of one area each, through a static register(StubServer). */
    private static final String[] AREAS = {"BootApi", "AccountApi", "WorkSourceApi", "PublishApi", "PostedWorkApi",
            "AppliedWorkApi", "MyWorksApi", "LogApi", "WorkPointApi", "AccountBookApi", "RelationApi", "MessageApi",
            "ProfileApi", "RatingApi", "PersonalCenterApi", "SettingsApi"};

    private static final String RUNNING = "bluecollar.stub.server";
    private static StubServer instance;

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    /** The running server (started on first use), its store emptied. */
    public static synchronized StubServer start() {
        if (instance == null) {
            instance = new StubServer();
        }
        if (instance.server == null || System.getProperties().get(RUNNING) != instance.server) {
            // first use, or a server of another sandbox took the port since
            instance.listen();
        }
        instance.store.clear();
        instance.calls.clear();
        return instance;
    }

    private StubServer() {
        for (String area : AREAS) {
            try {
                Class.forName(StubServer.class.getPackage().getName() + "." + area)
                        .getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area has no paths yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    private void listen() {
        // A server left by another class loader (Robolectric makes one per sandbox) holds the port: stop it.
        Object old = System.getProperties().get(RUNNING);
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
        try {
            // Where the app's host name points (stubs/hosts: this machine), on the port the app calls.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 50);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen where api.example points, port 80", e);
        }
        server.createContext("/", this::serve);
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    public void on(String path, Handler handler) {
        if (handlers.put(normalize(path), handler) != null) {
            throw new IllegalStateException("two areas serve " + path);
        }
    }

    /** Serves bytes (a picture, an update package) on a GET of that path. */
    public void file(String path, byte[] content) {
        files.put(normalize(path), content);
    }

    /** The paths called so far, in order. */
    public List<String> calls() {
        return new ArrayList<String>(calls);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        // The app writes paths with a leading slash after the host's, so the URI reads "//mobi/..." (an
        // authority to java.net.URI): take the path from the raw text.
        String raw = ex.getRequestURI().toString();
        String path = normalize(raw.contains("?") ? raw.substring(0, raw.indexOf('?')) : raw);
        calls.add(path);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            if (files.containsKey(path)) {
                body = files.get(path);
                type = "application/octet-stream";
            } else {
                Map<String, String> form = parse(raw.contains("?") ? raw.substring(raw.indexOf('?') + 1) : null);
                form.putAll(parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
                Handler h = handlers.get(path);
                Map<String, Object> answer;
                if (h == null) {
                    code = 404;
                    answer = fail(404, "no such path: " + path);
                } else if (form.containsKey("tokenid") && store.userByToken(form.get("tokenid")) == null) {
                    answer = fail(4, "用户登录已失效");
                } else {
                    answer = h.handle(form);
                }
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return form;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(k, v);
        }
        return form;
    }

    /** The envelope of a success: status 0 and data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 0);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    /** The envelope of a refusal: a non-zero status and its message. */
    public static Map<String, Object> fail(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    /** A fresh row: the given key/value pairs in order. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** Paging as the app asks for it: currentpage (from 1, or 0 as the first page) and currentnum rows a page. */
    public static <T> List<T> page(List<T> all, Map<String, String> form) {
        int num = parseInt(form.get("currentnum"), 10);
        int page = Math.max(1, parseInt(form.get("currentpage"), 1));
        int from = Math.min(all.size(), (page - 1) * num);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + num)));
    }

    public static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** The in-memory data: tables of rows (maps), ids counted per table. */
    public static final class Store {
        private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
        private final Map<String, Integer> ids = new HashMap<String, Integer>();

        public synchronized void clear() {
            tables.clear();
            ids.clear();
        }

        public synchronized List<Map<String, Object>> table(String name) {
            List<Map<String, Object>> t = tables.get(name);
            if (t == null) {
                t = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
                tables.put(name, t);
            }
            return t;
        }

        /** Adds the row under a new "id" (a number as text) and returns it. */
        public synchronized Map<String, Object> insert(String name, Map<String, Object> row) {
            int id = ids.containsKey(name) ? ids.get(name) + 1 : 1;
            ids.put(name, id);
            row.put("id", String.valueOf(id));
            table(name).add(row);
            return row;
        }

        /** The rows of a table whose field equals the value (compared as text). */
        public synchronized List<Map<String, Object>> where(String name, String field, Object value) {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : table(name)) {
                if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                    out.add(r);
                }
            }
            return out;
        }

        public synchronized Map<String, Object> first(String name, String field, Object value) {
            List<Map<String, Object>> rows = where(name, field, value);
            return rows.isEmpty() ? null : rows.get(0);
        }

        /** The user a log-in gave this token, or null. */
        public Map<String, Object> userByToken(String token) {
            return token == null || token.isEmpty() ? null : first("users", "tokenId", token);
        }
    }
}
