// Stands for the feedback server the app talks to (its address is the app's own setting, system
// property logkit_server_url): a small working HTTP server on 127.0.0.1 that keeps its state in
// memory. It serves the privacy-consent, feedback (report, status, replenish, history) and sign-in
// endpoints the app and the device's log-core service call, and never calls out.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class FeedbackServer {
    // TaskForm.Status values the server moves a record through.
    public static final int SCHEDULE_SUBMITTED = 0;
    public static final int SCHEDULE_ADDED = 3;
    // FeedbackType.DEMAND_SUGGEST: counted as a demand, every other type as a bug.
    public static final int TYPE_DEMAND = 3;
    public static final int NOT_READ = 0;
    public static final int READ = 1;

    private static FeedbackServer sRunning;

    private final Gson gson = new Gson();
    private final Object lock = new Object();
    /** Feedback records by feedbackId, in the order they were made; each is the submitted form plus the server's fields. */
    private final LinkedHashMap<String, JsonObject> records = new LinkedHashMap<>();
    /** Privacy consents, each a PostPrivacyInfo object (appName, version, type, time, device, id). */
    private final List<JsonObject> consents = new ArrayList<>();
    /** Accounts by user name: role, displayName. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Tokens this server issued, to the user name they were issued for. */
    private final Map<String, String> tokens = new HashMap<>();
    /** "METHOD path" of every request served, in order. */
    private final List<String> requests = new ArrayList<>();
    /** Paths the host has made fail: each answers code 500 until reset. */
    private final java.util.Set<String> failing = new java.util.HashSet<>();
    private int nextFeedback = 1;
    private int nextConsent = 1;
    private HttpServer server;

    /** Starts one server on 127.0.0.1 at a free port, or returns the one already running. */
    public static synchronized FeedbackServer startShared() throws IOException {
        if (sRunning == null) {
            FeedbackServer s = new FeedbackServer();
            s.start();
            sRunning = s;
        }
        return sRunning;
    }

    /** The running server, or null before startShared. */
    public static synchronized FeedbackServer shared() {
        return sRunning;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "feedback-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Base URL with a trailing slash, as Retrofit wants it: http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets every record, consent, account, token and logged request. */
    public void reset() {
        synchronized (lock) {
            records.clear();
            consents.clear();
            accounts.clear();
            tokens.clear();
            requests.clear();
            failing.clear();
            nextFeedback = 1;
            nextConsent = 1;
        }
    }

    /** The host makes every later request to path fail (code 500), as a server in trouble answers. */
    public void fail(String path) {
        synchronized (lock) {
            failing.add(path);
        }
    }

    /** The host gives the server an account it knows by name (the app sends the password encrypted; it isn't checked). */
    public void addAccount(String userName, String role, String displayName) {
        JsonObject a = new JsonObject();
        a.addProperty("role", role);
        a.addProperty("displayName", displayName);
        synchronized (lock) {
            accounts.put(userName, a);
        }
    }

    /** The host seeds a feedback record (a TaskForm-shaped object); returns its feedbackId. */
    public String seedRecord(JsonObject form) {
        synchronized (lock) {
            return newRecord(form.deepCopy());
        }
    }

    /** Copies of the feedback records, in order. */
    public List<JsonObject> records() {
        List<JsonObject> out = new ArrayList<>();
        synchronized (lock) {
            for (JsonObject r : records.values()) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    public List<JsonObject> consents() {
        List<JsonObject> out = new ArrayList<>();
        synchronized (lock) {
            for (JsonObject c : consents) {
                out.add(c.deepCopy());
            }
        }
        return out;
    }

    public List<String> requests() {
        synchronized (lock) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String body = readBody(ex.getRequestBody());
        JsonObject reply;
        synchronized (lock) {
            requests.add(method + " " + path);
            try {
                reply = route(method, path, query, body, ex.getRequestHeaders().getFirst("token"));
            } catch (RuntimeException e) {
                reply = result(400, "bad request: " + e.getMessage(), JsonNull.INSTANCE);
            }
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String method, String path, Map<String, String> query, String body, String token) {
        if (failing.contains(path)) {
            return result(500, "server error", JsonNull.INSTANCE);
        }
        switch (method + " " + path) {
            case "GET /personal/pipl/info":
                return privacyInfo(query.get("device"));
            case "POST /personal/pipl/addAll":
                return addConsents(parse(body));
            case "POST /personal/pipl/delPerson":
                return deletePerson(parse(body));
            case "GET /phone/problem/feedback/getLocalTime":
                return result(200, "success", new com.google.gson.JsonPrimitive(String.valueOf(System.currentTimeMillis())));
            case "POST /phone/problem/feedback/report":
                return report(parse(body).getAsJsonObject());
            case "POST /phone/problem/feedback/status":
                return status(parse(body).getAsJsonObject());
            case "POST /phone/problem/feedback/replenish":
                return replenish(parse(body).getAsJsonObject());
            case "POST /phone/problem/feedback/getInfos":
                return infos(parse(body).getAsJsonObject());
            case "GET /phone/problem/feedback/getReadNum":
                return readNum(query.get("userType"));
            case "POST /phone/problem/feedback/batchDelete":
                return batchDelete(parse(body));
            case "POST /phone/problem/feedback/getDetails":
                return details(parse(body).getAsJsonObject());
            case "POST /mobile/authentication/login":
                return login(parse(body).getAsJsonObject());
            case "POST /mobile/authentication/token":
                return checkToken(token);
            default:
                return result(404, "no such endpoint: " + method + " " + path, JsonNull.INSTANCE);
        }
    }

    // ---- privacy consent ----

    private JsonObject privacyInfo(String device) {
        JsonArray list = new JsonArray();
        for (JsonObject c : consents) {
            if (device == null || device.equals(str(c, "device"))) {
                list.add(c.deepCopy());
            }
        }
        return result(200, "success", list);
    }

    /** Body: one PostPrivacyInfo object or an array of them. */
    private JsonObject addConsents(JsonElement body) {
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            items.add(body);
        }
        for (JsonElement e : items) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("id", nextConsent++);
            consents.add(c);
        }
        return result(200, "success", new com.google.gson.JsonPrimitive(String.valueOf(items.size())));
    }

    /** Body: the device id as a JSON string (or an object with "device"); removes that device's consents. */
    private JsonObject deletePerson(JsonElement body) {
        String device = body.isJsonPrimitive() ? body.getAsString() : str(body.getAsJsonObject(), "device");
        int removed = 0;
        for (Iterator<JsonObject> it = consents.iterator(); it.hasNext(); ) {
            if (device != null && device.equals(str(it.next(), "device"))) {
                it.remove();
                removed++;
            }
        }
        return result(200, "success", new com.google.gson.JsonPrimitive(String.valueOf(removed)));
    }

    // ---- feedback ----

    private String newRecord(JsonObject form) {
        String id = "FB" + String.format("%06d", nextFeedback++);
        form.addProperty("feedbackId", id);
        if (!form.has("feedbackSchedule") || form.get("feedbackSchedule").isJsonNull()) {
            form.addProperty("feedbackSchedule", SCHEDULE_SUBMITTED);
        }
        form.addProperty("isRead", READ);
        if (!form.has("createTime")) {
            form.addProperty("createTime", System.currentTimeMillis());
        }
        if (!form.has("scheduleList")) {
            form.add("scheduleList", new JsonArray());
        }
        records.put(id, form);
        return id;
    }

    /** Body: a TaskForm; answers FeedbackResult with the new feedbackId as data. */
    private JsonObject report(JsonObject form) {
        String id = newRecord(form.deepCopy());
        return result(200, "success", new com.google.gson.JsonPrimitive(id));
    }

    /** Body: feedbackId plus the fields to update (currentStatus, logUploadProgress, submitDoneTime, ...). */
    private JsonObject status(JsonObject update) {
        JsonObject record = records.get(str(update, "feedbackId"));
        if (record == null) {
            return result(404, "no such feedback", new com.google.gson.JsonPrimitive(""));
        }
        for (Map.Entry<String, JsonElement> e : update.entrySet()) {
            record.add(e.getKey(), e.getValue().deepCopy());
        }
        return result(200, "success", new com.google.gson.JsonPrimitive(""));
    }

    /**
     * Body: a TaskForm with feedbackId; the supplement (the first entry of its scheduleList, which the
     * supplement form puts first, else the form itself) becomes a new schedule entry.
     */
    private JsonObject replenish(JsonObject form) {
        JsonObject record = records.get(str(form, "feedbackId"));
        if (record == null) {
            return result(404, "no such feedback", new com.google.gson.JsonPrimitive(""));
        }
        JsonArray schedules = form.has("scheduleList") && form.get("scheduleList").isJsonArray()
                ? form.getAsJsonArray("scheduleList") : new JsonArray();
        JsonObject latest = schedules.size() > 0 ? schedules.get(0).getAsJsonObject() : form;
        JsonObject entry = new JsonObject();
        entry.addProperty("description", str(latest, "description"));
        entry.add("attachment", latest.has("attachment") ? latest.get("attachment").deepCopy() : new JsonArray());
        if (form.has("logFile")) {
            entry.add("logFile", form.get("logFile").deepCopy());
        }
        entry.addProperty("time", System.currentTimeMillis());
        record.getAsJsonArray("scheduleList").add(entry);
        record.addProperty("feedbackSchedule", SCHEDULE_ADDED);
        record.addProperty("recentTime", System.currentTimeMillis());
        return result(200, "success", new com.google.gson.JsonPrimitive(""));
    }

    /**
     * Body: PostListInfo (pageNo from 1, pageSize, feedbackType, userType, statusList, ids: all
     * optional). Answers data {list, total, pageNo, pageSize}, newest first; each item is the
     * record plus status (= feedbackSchedule), submitTime (= createTime), content (= description) and taskUuid.
     */
    private JsonObject infos(JsonObject q) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject r : records.values()) {
            if (q.has("feedbackType") && !q.get("feedbackType").isJsonNull()
                    && q.get("feedbackType").getAsInt() != intOf(r, "feedbackType", 1)) {
                continue;
            }
            if (q.has("userType") && !q.get("userType").isJsonNull()
                    && q.get("userType").getAsInt() != intOf(r, "userType", 0)) {
                continue;
            }
            if (q.has("statusList") && q.get("statusList").isJsonArray() && q.getAsJsonArray("statusList").size() > 0
                    && !contains(q.getAsJsonArray("statusList"), intOf(r, "feedbackSchedule", 0))) {
                continue;
            }
            if (q.has("ids") && q.get("ids").isJsonArray() && q.getAsJsonArray("ids").size() > 0
                    && !q.getAsJsonArray("ids").contains(r.get("feedbackId"))) {
                continue;
            }
            match.add(0, r);
        }
        int pageNo = Math.max(1, intOf(q, "pageNo", 1));
        int pageSize = intOf(q, "pageSize", 0) > 0 ? intOf(q, "pageSize", 0) : Math.max(1, match.size());
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(match.size(), pageNo * pageSize); i++) {
            JsonObject item = match.get(i).deepCopy();
            item.add("status", item.get("feedbackSchedule"));
            item.add("submitTime", item.get("createTime"));
            item.add("content", item.get("description"));
            if (item.has("taskUUID")) {
                item.add("taskUuid", item.get("taskUUID"));
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", match.size());
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        return result(200, "success", data);
    }

    private JsonObject readNum(String userType) {
        int bug = 0;
        int demand = 0;
        for (JsonObject r : records.values()) {
            if (userType != null && Integer.parseInt(userType) != intOf(r, "userType", 0)) {
                continue;
            }
            if (intOf(r, "isRead", READ) == NOT_READ) {
                if (intOf(r, "feedbackType", 1) == TYPE_DEMAND) {
                    demand++;
                } else {
                    bug++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("bugNoRead", bug);
        data.addProperty("demandNoRead", demand);
        return result(200, "success", data);
    }

    /** Body: an array of FeedbackRequest {feedbackId, feedbackType}. */
    private JsonObject batchDelete(JsonElement body) {
        int removed = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            if (records.remove(str(e.getAsJsonObject(), "feedbackId")) != null) {
                removed++;
            }
        }
        return result(200, "success", new com.google.gson.JsonPrimitive(String.valueOf(removed)));
    }

    /** Body: FeedbackItem or TaskForm with feedbackId; answers the record (a TaskForm) and marks it read. */
    private JsonObject details(JsonObject q) {
        JsonObject record = records.get(str(q, "feedbackId"));
        if (record == null) {
            return result(404, "no such feedback", JsonNull.INSTANCE);
        }
        record.addProperty("isRead", READ);
        return result(200, "success", record.deepCopy());
    }

    /** The server's side of a reply to the app: a record gets an answer and is unread until its details are fetched. */
    public void answer(String feedbackId, String text) {
        synchronized (lock) {
            JsonObject record = records.get(feedbackId);
            if (record == null) {
                return;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("description", text);
            entry.addProperty("time", System.currentTimeMillis());
            record.getAsJsonArray("scheduleList").add(entry);
            record.addProperty("feedbackSchedule", 1);
            record.addProperty("isRead", NOT_READ);
        }
    }

    // ---- sign-in ----

    /** Body: LoginInfo {username, password}; answers CommonObjectResult<UserInfo> with a token it issues. */
    private JsonObject login(JsonObject body) {
        String name = str(body, "username");
        JsonObject account = name == null ? null : accounts.get(name);
        if (account == null) {
            return result(401, "unknown user", JsonNull.INSTANCE);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, name);
        JsonObject user = new JsonObject();
        user.addProperty("sessionKey", token);
        user.addProperty("userName", name);
        user.addProperty("displayName", str(account, "displayName"));
        user.addProperty("role", str(account, "role"));
        return result(200, "success", user);
    }

    private JsonObject checkToken(String token) {
        if (token == null || !tokens.containsKey(token)) {
            return result(401, "invalid token", JsonNull.INSTANCE);
        }
        JsonObject valid = new JsonObject();
        valid.addProperty("isValid", "true");
        return result(200, "success", valid);
    }

    // ---- helpers ----

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonElement parse(String body) {
        JsonElement e = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body);
        return e.isJsonNull() ? new JsonObject() : e;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static boolean contains(JsonArray a, int value) {
        for (JsonElement e : a) {
            if (!e.isJsonNull() && e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
