// Stand-in for the app's own backend server, which can't be had here: a small HTTP server on
// 127.0.0.1 that keeps its state in memory and answers the endpoints of network/api/*.kt with the
// JSON the app's beans read, plus the IM endpoints (im/*) that the com.tencent.imsdk stand-in
// calls and Weibo's users/show.json. Catalogue data comes from catalogue.json beside this file.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int SDK_APP_ID = 1400000001;
    static final String OFFICIAL = "100000";
    static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private final HttpServer http;
    private final String base;
    private final JsonObject cat;
    private final SecureRandom random = new SecureRandom();
    private final boolean inviteOnly = Boolean.getBoolean("talku.backend.inviteOnly");

    // state
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // mobile -> {code, expiry}
    private final Map<String, Meeting> meetings = new LinkedHashMap<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final List<SysMsg> sysMsgs = new ArrayList<>();
    private final List<ImMsg> imMsgs = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private int seq, nextUid = 100000;

    static final class User {
        String uid, mobile = "", nick = "", intro = "", province = "", city = "", pickey = "";
        String sig, imNick, imFace, pushToken;
        int male, avatarW, avatarH, industryCat, industryId, workYears, imSession;
        boolean guideClosed;
        long created = System.currentTimeMillis(), likeSeenAt, msgReadId;
        String inviter;
        final Set<Integer> goals = new LinkedHashSet<>();
        final Map<Integer, Integer> replies = new HashMap<>();
        final List<Integer> topics = new ArrayList<>();
        final Map<Integer, String> talks = new LinkedHashMap<>();
        final Map<Integer, String[]> accounts = new TreeMap<>(); // type -> {account, nickName}
        final Map<String, Integer> likes = new LinkedHashMap<>(); // uid -> 1 like / 2 pass
        final Map<String, Long> likeAt = new HashMap<>();
        final Map<String, Integer> follows = new LinkedHashMap<>(); // uid -> focusId
        final Map<String, String> contacts = new LinkedHashMap<>(); // mobile -> name
        final Set<String> invites = new LinkedHashSet<>();
        final Map<String, long[]> conv = new HashMap<>(); // IM peer -> {clearedSeq, readSeq}
    }

    static final class Meeting {
        String mid, a, b, roomId, cancelReason, pendBy;
        long time, pendTime;
        int status, minutes, pendFlag = -1;
        final Map<String, Integer> confirm = new HashMap<>();
        final Map<String, String> consult = new HashMap<>();
        final Map<String, JsonObject> eval = new HashMap<>();
        final Set<String> deleted = new HashSet<>();
        final List<String> roomLog = new ArrayList<>();
        String other(String uid) { return uid.equals(a) ? b : a; }
        boolean has(String uid) { return uid.equals(a) || uid.equals(b); }
    }

    static final class Room {
        int id, priv;
        String name, owner;
        boolean live;
        final Map<String, Integer> roles = new LinkedHashMap<>(); // uid -> 1 speaker / 2 audience
    }

    static final class SysMsg { long id, at; String to, about, content; }

    static final class ImMsg { long seq, time; String msgID, from, to, text, data; int elemType; }

    static final class Fail extends RuntimeException {
        final int code; final JsonElement data;
        Fail(int code, String msg) { this(code, msg, null); }
        Fail(int code, String msg, JsonElement data) { super(msg); this.code = code; this.data = data; }
    }

    static final class Req {
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        User me;
        String s(String k) { String v = f.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        long l(String k, long def) { try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { return def; } }
    }

    private BackendServer(int port) throws IOException {
        cat = loadCatalogue();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        User official = newUser("", null);
        official.nick = cat.getAsJsonObject("tools").get("officialName").getAsString();
        official.intro = official.nick;
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return base; }

    public void stop() { http.stop(0); }

    /** Lines the server has printed (SMS codes and notices), for a test to read codes from. */
    public synchronized List<String> getLog() { return new ArrayList<>(log); }

    /** The last SMS code sent to a mobile, as printed in the log. */
    public synchronized String lastCode(String mobile) { String[] c = codes.get(mobile); return c == null ? null : c[0]; }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening at " + s.getBaseUrl());
        Thread.currentThread().join();
    }

    private JsonObject loadCatalogue() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("catalogue.json");
        if (in == null) {
            String p = System.getProperty("talku.backend.catalogue", "stubs/backend/catalogue.json");
            in = Files.newInputStream(Path.of(p));
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private synchronized void print(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8)
                .replaceAll("^[/\\s]+|\\s+$", "").replaceAll("/\\s+", "/");
        byte[] body = ex.getRequestBody().readAllBytes();
        Req r = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, r.f);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.f);
        }
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("res/")) {
            byte[] data;
            synchronized (this) { data = files.get(path.substring(4)); }
            send(ex, data == null ? 404 : 200, "image/png", data == null ? new byte[0] : data);
            return;
        }
        JsonElement out;
        if (path.endsWith("users/show.json")) {
            out = weiboUser(r);
        } else {
            JsonObject resp = new JsonObject();
            try {
                JsonElement data;
                synchronized (this) { data = dispatch(path, r); }
                resp.addProperty("result", 0);
                resp.addProperty("message", "success");
                resp.add("data", data);
            } catch (Fail f) {
                resp.addProperty("result", f.code);
                resp.addProperty("message", f.getMessage());
                if (f.data != null) resp.add("data", f.data);
            } catch (RuntimeException e) {
                e.printStackTrace();
                resp.addProperty("result", 1);
                resp.addProperty("message", "服务器错误：" + e);
            }
            out = resp;
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static void parseForm(String s, Map<String, String> f) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) r.files.put(name.group(1), data);
                else r.f.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return j;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static Fail fail(String msg) { return new Fail(1, msg); }

    private User me(Req r) {
        String uid = tokens.get(r.s("accessToken"));
        User u = uid == null ? null : users.get(uid);
        if (u == null) throw new Fail(2, "登录已失效，请重新登录");
        return r.me = u;
    }

    private User user(String uid) {
        User u = users.get(uid);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private User newUser(String mobile, String inviter) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobile = mobile;
        if (!u.uid.equals(OFFICIAL)) {
            u.accounts.put(0, new String[]{mobile, mobile});
            if (inviter != null && users.containsKey(inviter)) u.inviter = inviter;
            else users.values().stream().filter(x -> x.invites.contains(mobile)).findFirst().ifPresent(x -> u.inviter = x.uid);
        }
        users.put(u.uid, u);
        if (!u.uid.equals(OFFICIAL)) {
            imSend(OFFICIAL, u.uid, 1, cat.getAsJsonObject("tools").get("welcomeMessage").getAsString(), null, null);
        }
        return u;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private int status(User u) {
        boolean invited = !inviteOnly || u.inviter != null;
        if (!invited) return -1;
        boolean done = !u.nick.isEmpty() && u.industryCat > 0 && u.workYears > 0 && !u.goals.isEmpty();
        return done ? 1 : 0;
    }

    private JsonObject find(String list, String key, int id) {
        for (JsonElement e : cat.getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private boolean mutualLike(User a, User b) {
        return Integer.valueOf(1).equals(a.likes.get(b.uid)) && Integer.valueOf(1).equals(b.likes.get(a.uid));
    }

    private boolean blocked(User a, User b) {
        return Integer.valueOf(2).equals(a.likes.get(b.uid)) || Integer.valueOf(2).equals(b.likes.get(a.uid));
    }

    private boolean met(User a, User b) {
        return meetings.values().stream().anyMatch(m -> m.has(a.uid) && m.has(b.uid) && m.status >= 1 && m.status != 3);
    }

    private boolean friends(User a, User b) {
        return mutualLike(a, b) || (a.follows.containsKey(b.uid) && b.follows.containsKey(a.uid));
    }

    private boolean canChat(User a, User b) {
        return a.uid.equals(OFFICIAL) || b.uid.equals(OFFICIAL) || friends(a, b) || met(a, b);
    }

    private String faceUrl(User u) { return u.pickey.isEmpty() ? "" : base + "res/" + u.pickey; }

    private JsonObject avatar(User u) { return o("pickey", u.pickey, "width", u.avatarW, "height", u.avatarH); }

    private JsonObject brief(User u) {
        return o("uidStr", u.uid, "nickName", u.nick, "avatar", avatar(u), "introduce", u.intro);
    }

    private JsonArray talkArray(User u) {
        List<JsonObject> out = new ArrayList<>();
        u.talks.forEach((id, content) -> {
            JsonObject t = find("talks", "id", id);
            if (t != null) out.add(o("id", id, "name", t.get("name"), "iconUrl", t.get("iconUrl"), "content", content));
        });
        return arr(out);
    }

    private JsonArray topicArray(Collection<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : cat.getAsJsonArray("topics"))
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("topicArray"))
                if (ids.contains(t.getAsJsonObject().get("id").getAsInt())) out.add(t.getAsJsonObject());
        return arr(out);
    }

    /** UserBean as seen by viewer. */
    private JsonObject userJson(User u, User viewer) {
        JsonObject j = brief(u);
        // an unset region is null: the app tells "not set" from a region that way
        j.addProperty("province", u.province.isEmpty() ? null : u.province);
        j.addProperty("city", u.city.isEmpty() ? null : u.city);
        j.addProperty("male", u.male);
        j.addProperty("isMyself", u == viewer ? 1 : 0);
        JsonObject ind = find("industries", "id", u.industryCat);
        if (ind != null) {
            JsonObject sub = null;
            for (JsonElement s : ind.getAsJsonArray("subList"))
                if (s.getAsJsonObject().get("id").getAsInt() == u.industryId) sub = s.getAsJsonObject();
            j.add("industry", o("id", ind.get("id"), "industry", ind.get("industry"), "name", ind.get("name"), "subInfo", sub));
        }
        JsonObject wy = find("workYears", "id", u.workYears);
        if (wy != null) j.add("workingYears", wy);
        long weekStart = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        j.addProperty("coins", users.values().stream().filter(x -> u.uid.equals(x.inviter)).count());
        j.addProperty("meetingCount", meetings.values().stream().filter(m -> m.has(u.uid) && m.status == 4).count());
        j.addProperty("weekCount", meetings.values().stream()
                .filter(m -> m.has(u.uid) && (m.status == 2 || m.status == 4) && m.time >= weekStart).count());
        j.addProperty("chatFlag", u != viewer && canChat(u, viewer) ? 1 : 0);
        j.addProperty("likeCardFlag", u != viewer && Integer.valueOf(1).equals(u.likes.get(viewer.uid))
                && !viewer.likes.containsKey(u.uid) ? 1 : 0);
        if (u.inviter != null && users.containsKey(u.inviter)) j.add("inviter", brief(users.get(u.inviter)));
        j.add("talkArray", talkArray(u));
        j.add("topicArray", topicArray(u.topics));
        return j;
    }

    private void notice(User to, User about, String content) {
        SysMsg m = new SysMsg();
        m.id = ++seq;
        m.at = System.currentTimeMillis();
        m.to = to.uid;
        m.about = about == null ? OFFICIAL : about.uid;
        m.content = content;
        sysMsgs.add(m);
    }

    private void sms(String mobile, String text) { print("SMS to " + mobile + ": " + text); }

    // ---------------------------------------------------------------- dispatch

    private JsonElement dispatch(String path, Req r) {
        switch (path) {
            case "common/app/tools": return appTools();
            case "user/login": return login(r);
            case "user/mobile/sendCode": return sendCode(r.s("mobile"));
            default:
        }
        if (path.startsWith("im/")) return im(path, r);
        User me = me(r);
        switch (path) {
            // ---- catalogues
            case "common/industry/list": return cat.get("industries");
            case "common/city/get": return cat.get("cities");
            case "common/topic/list": return cat.get("topics");
            case "common/goal/list": return cat.get("goals");
            case "common/talk/list": {
                JsonArray a = new JsonArray();
                cat.getAsJsonArray("talks").forEach(t -> a.add(o("id", t.getAsJsonObject().get("id"),
                        "name", t.getAsJsonObject().get("name"), "iconUrl", t.getAsJsonObject().get("iconUrl"))));
                return a;
            }
            case "common/working/years/list": return cat.get("workYears");
            case "common/report/get": return cat.get("reportReasons");
            case "common/introduce/sample/get": {
                List<JsonObject> out = users.values().stream()
                        .filter(u -> u != me && !u.uid.equals(OFFICIAL) && u.intro.length() >= 10)
                        .limit(5).map(this::brief).collect(Collectors.toList());
                for (JsonElement s : cat.getAsJsonArray("introduceSamples")) {
                    if (out.size() >= 5) break;
                    JsonObject j = s.getAsJsonObject().deepCopy();
                    j.addProperty("uidStr", "");
                    j.add("avatar", o("pickey", "", "width", 0, "height", 0));
                    out.add(j);
                }
                return arr(out);
            }
            // ---- account
            case "user/sendCode": return sendCode(me.mobile);
            case "user/mobile/checkCode": checkCode(me.mobile, r.s("code")); return null;
            case "user/mobile/update": {
                String mobile = r.s("mobile");
                if (!MOBILE.matcher(mobile).matches()) throw fail("手机号格式不正确");
                if (users.values().stream().anyMatch(u -> u != me && mobile.equals(u.mobile))) throw fail("该手机号已被使用");
                checkCode(mobile, r.s("code"));
                me.mobile = mobile;
                me.accounts.put(0, new String[]{mobile, mobile});
                return null;
            }
            case "user/logout": {
                tokens.values().removeIf(me.uid::equals);
                me.sig = null;
                me.imSession++;
                notifyAll();
                return null;
            }
            case "user/account/list": {
                List<JsonObject> out = new ArrayList<>();
                me.accounts.forEach((t, a) -> out.add(o("accountType", t, "nickName",
                        t == 0 ? a[0].replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : a[1])));
                return arr(out);
            }
            case "user/account/weixin/bind": {
                if (r.s("wxCode").isEmpty()) throw fail("微信授权失败");
                bind(me, 1, "wxu_" + r.s("wxCode"), "微信用户");
                return null;
            }
            case "user/account/bind": {
                int type = r.i("accountType", -1);
                if (type < 1 || type > 4 || r.s("account").isEmpty()) throw fail("参数错误");
                bind(me, type, r.s("account"), r.s("nickName"));
                return null;
            }
            case "user/account/unBind": {
                int type = r.i("accountType", -1);
                if (type == 0) throw fail("手机号不能解绑");
                if (me.accounts.remove(type) == null) throw fail("未绑定该账号");
                return null;
            }
            case "user/account/cancel": {
                if (r.i("confirmFlag", 0) != 1) throw fail("请确认注销");
                deleteUser(me);
                return null;
            }
            case "user/updateToken": me.pushToken = r.s("jpushUserId"); return null;
            case "user/getTRTCUserSig": {
                if (me.sig == null) me.sig = newToken();
                return o("sdkAppId", SDK_APP_ID, "userId", me.uid, "userSig", me.sig);
            }
            // ---- profile
            case "user/get":
            case "user/profile": {
                User u = r.s("uidStr").isEmpty() ? me : user(r.s("uidStr"));
                return userJson(u, me);
            }
            case "user/update": return updateUser(me, r);
            case "user/search": {
                String k = r.s("keyword");
                if (k.isEmpty()) throw fail("请输入关键词");
                int size = Math.max(1, r.i("pageSize", 20)), page = Math.max(1, r.i("pageNo", 1));
                return arr(users.values().stream()
                        .filter(u -> u != me && !u.nick.isEmpty() && (u.nick.contains(k) || u.uid.equals(k)))
                        .skip((long) (page - 1) * size).limit(size).map(u -> userJson(u, me)).collect(Collectors.toList()));
            }
            case "user/report": {
                User u = user(r.s("uidStr"));
                if (r.s("content").isEmpty()) throw fail("请选择举报原因");
                print("report from " + me.uid + " on " + u.uid + ": " + r.s("content") + " / " + r.s("description")
                        + (r.files.containsKey("pic") ? " (+picture " + store(me, r.files.get("pic"), "report") + ")" : ""));
                return null;
            }
            case "user/goal/list": {
                List<JsonObject> out = new ArrayList<>();
                for (int gid : me.goals) {
                    JsonObject g = find("goals", "id", gid).deepCopy();
                    for (JsonElement q : g.getAsJsonArray("questions"))
                        q.getAsJsonObject().addProperty("chooseSeq", me.replies.getOrDefault(q.getAsJsonObject().get("qid").getAsInt(), -1));
                    out.add(g);
                }
                return arr(out);
            }
            case "user/goal/put": {
                List<Integer> ids = ids(r.s("gidArray"), "goals");
                if (ids.isEmpty()) throw fail("请选择目标");
                me.goals.addAll(ids);
                return null;
            }
            case "user/goal/question/put": putReplies(me, r.s("replyArray")); return null;
            case "user/goal/update": {
                int oldGid = r.i("oldGid", 0), newGid = r.i("newGid", 0);
                // oldGid 0 adds newGid as a new goal
                if ((oldGid != 0 && !me.goals.contains(oldGid)) || find("goals", "id", newGid) == null) throw fail("目标不存在");
                List<Integer> list = new ArrayList<>(me.goals);
                if (oldGid == 0) list.add(newGid); else list.set(list.indexOf(oldGid), newGid);
                me.goals.clear();
                me.goals.addAll(list);
                putReplies(me, r.s("replyArray"));
                return null;
            }
            case "user/goal/del": {
                if (!me.goals.remove(r.i("gid", 0))) throw fail("目标不存在");
                return null;
            }
            case "user/topic/put": {
                List<Integer> ids = ids(r.s("tidArray"), null);
                if (ids.isEmpty()) throw fail("至少保留一个标签");
                me.topics.clear();
                me.topics.addAll(ids);
                return null;
            }
            case "user/talk/put": {
                JsonArray a = parseArray(r.s("talkJson"));
                for (JsonElement e : a) {
                    JsonObject t = e.getAsJsonObject();
                    int id = t.get("id").getAsInt();
                    String content = null;
                    for (Map.Entry<String, JsonElement> en : t.entrySet())
                        if (!en.getKey().equals("id") && en.getValue().isJsonPrimitive()) content = en.getValue().getAsString();
                    if (t.has("content")) content = t.get("content").getAsString();
                    if (find("talks", "id", id) != null && content != null && !content.isBlank()) me.talks.put(id, content.trim());
                }
                return null;
            }
            case "user/talk/update": {
                int id = r.i("id", 0);
                if (find("talks", "id", id) == null) throw fail("话题不存在");
                if (r.s("content").isEmpty()) throw fail("内容不能为空");
                if (r.s("content").length() > 50) throw fail("内容不能超过50字");
                me.talks.put(id, r.s("content"));
                return null;
            }
            // ---- relations
            case "user/like": return like(me, user(r.s("likeUidStr")), r.i("type", 0));
            case "user/focus/add": {
                User u = user(r.s("uidStr"));
                if (u == me) throw fail("不能关注自己");
                me.follows.putIfAbsent(u.uid, ++seq);
                return null;
            }
            case "user/focus/remove": {
                if (me.follows.remove(r.s("uidStr")) == null) throw fail("未关注该用户");
                return null;
            }
            case "user/follower/list":
            case "user/friend/list": {
                User u = r.s("uidStr").isEmpty() ? me : user(r.s("uidStr"));
                boolean friendList = path.equals("user/friend/list");
                int count = r.i("count", 20), after = r.i("focusId", 0);
                List<JsonObject> out = new ArrayList<>();
                for (User x : users.values()) {
                    Integer focusId = x.follows.get(u.uid);
                    if (friendList) {
                        if (x == u || !friends(u, x)) continue;
                        if (focusId == null) focusId = Integer.parseInt(x.uid);
                    }
                    if (focusId == null || (after > 0 && focusId >= after)) continue;
                    out.add(o("focusId", focusId, "introduce", x.intro, "user", userJson(x, me)));
                }
                out.sort((p, q) -> q.get("focusId").getAsInt() - p.get("focusId").getAsInt());
                return arr(out.subList(0, Math.min(count, out.size())));
            }
            case "user/invite/put": {
                String mobile = r.s("mobile");
                if (!MOBILE.matcher(mobile).matches()) throw fail("手机号格式不正确");
                if (mobile.equals(me.mobile)) throw fail("不能邀请自己");
                me.invites.add(mobile);
                boolean joined = users.values().stream().anyMatch(u -> mobile.equals(u.mobile));
                return o("registerFlag", joined ? 1 : 0);
            }
            case "user/invite/count":
                return o("inviteCount", me.invites.size(),
                        "joinCount", users.values().stream().filter(u -> me.uid.equals(u.inviter)).count());
            case "user/contacts/put": {
                String s = r.s("mobileStr");
                if (s.startsWith("[")) {
                    for (JsonElement e : parseArray(s)) {
                        JsonObject c = e.getAsJsonObject();
                        String m = str(c, "m", str(c, "phone", str(c, "mobile", "")));
                        if (!m.isEmpty()) me.contacts.put(m, str(c, "n", str(c, "name", "")));
                    }
                } else for (String m : s.split("[,;\\s]+")) if (!m.isEmpty()) me.contacts.put(m, "");
                return null;
            }
            case "user/contacts/list": {
                List<JsonObject> out = new ArrayList<>();
                me.contacts.forEach((m, n) -> {
                    User u = users.values().stream().filter(x -> m.equals(x.mobile)).findFirst().orElse(null);
                    long fc = users.values().stream().filter(x -> x != me && x.contacts.containsKey(m)).count();
                    out.add(o("mobile", m, "name", n, "friendCount", fc, "inviteFlag", me.invites.contains(m) ? 1 : 0,
                            "user", u == null ? null : userJson(u, me)));
                });
                return arr(out);
            }
            // ---- feeds
            case "home/feed": return homeFeed(me);
            case "home/friend/feed": return friendFeed(me, r.i("count", 10), r.s("feedId"));
            // ---- messages
            case "message/check": {
                List<User> each = users.values().stream().filter(u -> u != me && mutualLike(me, u))
                        .sorted(Comparator.comparing((User u) -> -likedEachAt(me, u))).collect(Collectors.toList());
                long fresh = each.stream().filter(u -> likedEachAt(me, u) > me.likeSeenAt).count();
                return o("likeEachAvatarList", arr(each.stream().limit(3).map(this::avatar).collect(Collectors.toList())),
                        "newLikeEachCount", fresh);
            }
            case "message/unread/count":
                return o("count", sysMsgs.stream().filter(m -> m.to.equals(me.uid) && m.id > me.msgReadId).count());
            case "message/list": {
                int count = Math.max(1, r.i("count", 20));
                long before = r.l("messageId", 0);
                List<SysMsg> page = new ArrayList<>();
                for (int i = sysMsgs.size() - 1; i >= 0 && page.size() < count; i--) {
                    SysMsg m = sysMsgs.get(i);
                    if (m.to.equals(me.uid) && (before <= 0 || m.id < before)) page.add(m);
                }
                page.stream().mapToLong(m -> m.id).max().ifPresent(id -> me.msgReadId = Math.max(me.msgReadId, id));
                return arr(page.stream().map(m -> o("messageId", m.id, "content", m.content, "createdAt", m.at,
                        "user", users.containsKey(m.about) ? brief(users.get(m.about)) : null)).collect(Collectors.toList()));
            }
            case "message/can/send": {
                User u = user(r.s("uidStr"));
                boolean ok = canChat(me, u) && !blocked(me, u);
                return o("canSendFlag", ok ? 1 : 2, "canSendTips", ok ? "" : "互相喜欢或约见成功后才能发消息");
            }
            case "message/sms/notify": {
                User u = user(r.s("uidStr"));
                sms(u.mobile, me.nick + " 给你发来了新消息，快去看看吧");
                return null;
            }
            case "message/meeting/status": {
                Meeting m = meeting(me, r.s("midStr"));
                return o("confirmFlag", m.status == 3 ? 2 : m.confirm.getOrDefault(me.uid, 0));
            }
            case "message/meeting/time/check": {
                Meeting m = meeting(me, r.s("midStr"));
                boolean can = (m.status == 1 || m.status == 2) && m.time > System.currentTimeMillis() && m.pendFlag != 0;
                return o("checkFlag", can ? 1 : 0, "confirmFlag", Math.max(0, m.pendFlag));
            }
            case "message/meeting/time/status": {
                Meeting m = meeting(me, r.s("midStr"));
                return o("checkFlag", m.pendBy != null ? 1 : 0, "confirmFlag", Math.max(0, m.pendFlag));
            }
            // ---- rooms
            case "room/create": {
                if (r.s("roomName").isEmpty()) throw fail("请输入房间名称");
                Room room = new Room();
                room.id = ++seq;
                room.name = r.s("roomName");
                room.priv = r.i("privateFlag", 0);
                room.owner = me.uid;
                room.roles.put(me.uid, 1);
                rooms.put(room.id, room);
                return roomJson(room, me);
            }
            case "room/createCallback": {
                Room room = room(r);
                if (!room.owner.equals(me.uid)) throw fail("无权操作");
                room.live = true;
                return null;
            }
            case "room/enter": {
                Room room = room(r);
                if (room.priv == 1 && !room.owner.equals(me.uid) && !friends(me, user(room.owner))) throw fail("私密房间仅限好友进入");
                room.roles.putIfAbsent(me.uid, 2);
                return roomJson(room, me);
            }
            case "room/switchRole": {
                Room room = room(r);
                int role = r.i("roleId", 0);
                if (!room.roles.containsKey(me.uid)) throw fail("不在房间内");
                if (role != 1 && role != 2) throw fail("角色错误");
                room.roles.put(me.uid, role);
                return null;
            }
            case "room/exit": {
                Room room = room(r);
                if (room.roles.remove(me.uid) == null) throw fail("不在房间内");
                if (room.roles.isEmpty() || room.owner.equals(me.uid)) rooms.remove(room.id);
                return null;
            }
            case "room/list": {
                int count = Math.max(1, r.i("count", 20)), page = Math.max(1, r.i("pageId", 1));
                return arr(rooms.values().stream().filter(x -> x.live && (x.priv == 0 || x.roles.containsKey(me.uid)))
                        .skip((long) (page - 1) * count).limit(count).map(x -> roomJson(x, me)).collect(Collectors.toList()));
            }
            default:
        }
        if (path.startsWith("meeting/")) return meetingCall(path.substring(8), me, r);
        throw new Fail(1, "未知接口：" + path);
    }

    private static String str(JsonObject j, String k, String def) {
        return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : def;
    }

    private static JsonArray parseArray(String s) {
        try { return JsonParser.parseString(s).getAsJsonArray(); } catch (RuntimeException e) { throw fail("参数格式错误"); }
    }

    /** Ids from a JSON array; with a catalogue list named, unknown ids are refused. */
    private List<Integer> ids(String json, String list) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : parseArray(json)) {
            int id = e.getAsInt();
            if (list != null && find(list, "id", id) == null) throw fail("选项不存在：" + id);
            if (!out.contains(id)) out.add(id);
        }
        if (list == null) {
            JsonArray known = topicArray(out);
            if (known.size() != out.size()) throw fail("标签不存在");
        }
        return out;
    }

    private void putReplies(User me, String json) {
        for (JsonElement e : parseArray(json)) {
            JsonObject rep = e.getAsJsonObject();
            me.replies.put(rep.get("qid").getAsInt(), rep.get("seq").getAsInt());
        }
    }

    private JsonObject appTools() {
        JsonObject t = cat.getAsJsonObject("tools");
        return o("apiUrl", base, "webUrl", base.substring(0, base.length() - 1), "resourceUrl", base + "res",
                "adminUrl", base, "env", t.get("env"), "email", t.get("email"), "telephone", t.get("telephone"),
                "inviteSms", t.get("inviteSms"), "officialName", users.get(OFFICIAL).nick, "officialUid", OFFICIAL,
                "proclubWeixin", "", "weChatOfficialAccount", t.get("weChatOfficialAccount"),
                "weiboAccount", t.get("weiboAccount"), "welcome", t.get("welcome"), "unInvite", t.get("unInvite"));
    }

    // ---------------------------------------------------------------- login and account

    private JsonElement sendCode(String mobile) {
        if (!MOBILE.matcher(mobile).matches()) throw fail("手机号格式不正确");
        String[] old = codes.get(mobile);
        long now = System.currentTimeMillis();
        if (old != null && Long.parseLong(old[1]) - 4 * 60_000 > now) throw fail("验证码发送太频繁，请稍后再试");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new String[]{code, String.valueOf(now + 5 * 60_000)});
        sms(mobile, "验证码 " + code + "，5分钟内有效");
        return null;
    }

    private void checkCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) throw fail("验证码错误或已过期");
        codes.remove(mobile);
    }

    /** Phone number of a one-click token: a number in the token, else one derived from it. */
    static String mobileOfToken(String token) {
        Matcher m = MOBILE.matcher(token);
        if (m.find()) return m.group();
        return "199" + String.format("%08d", Math.floorMod(token.hashCode(), 100_000_000));
    }

    private JsonElement login(Req r) {
        String mobile = r.s("mobile"), umeng = r.s("umengToken"), nick = r.s("nickName");
        String wxUnion = r.s("wxUnionid"), sina = r.s("sinaOpenId"), invite = r.s("inviteUidStr");
        User u;
        if (!mobile.isEmpty() || !umeng.isEmpty()) {
            if (!umeng.isEmpty()) mobile = mobileOfToken(umeng);
            else checkCode(mobile, r.s("code"));
            String mob = mobile;
            u = users.values().stream().filter(x -> mob.equals(x.mobile)).findFirst().orElse(null);
            if (u == null) u = newUser(mobile, invite.isEmpty() ? null : invite);
            if (!wxUnion.isEmpty()) bind(u, 1, wxUnion, nick);
            if (!sina.isEmpty()) bind(u, 2, sina, nick);
        } else if (!r.s("wxCode").isEmpty()) {
            // The account id comes from prefixing the code itself. WeChat instead trades each
            // one-time code for a unionid that stays the same for that person across logins. Here
            // every fresh wxCode gives a different id, so a later login with a new code finds no
            // bound user and gets result 4.
            String union = "wxu_" + r.s("wxCode");
            u = byAccount(1, union);
            if (u == null) throw new Fail(4, "请验证手机号", thirdParty("wxUnionid", union, "微信用户" + tail(union)));
        } else if (!sina.isEmpty()) {
            u = byAccount(2, sina);
            if (u == null) throw new Fail(4, "请绑定手机号", thirdParty("sinaOpenId", sina, nick.isEmpty() ? "微博用户" + tail(sina) : nick));
        } else {
            throw fail("请输入手机号");
        }
        String token = newToken();
        tokens.put(token, u.uid);
        return o("accessToken", token, "status", status(u), "user", userJson(u, u));
    }

    private static String tail(String s) { return s.substring(Math.max(0, s.length() - 4)); }

    private JsonObject thirdParty(String key, String id, String nick) {
        return o("accessToken", "", "status", -1, key, id, "nickName", nick,
                "user", o("uidStr", "", "nickName", nick, "avatar", o("pickey", "", "width", 0, "height", 0)));
    }

    private User byAccount(int type, String account) {
        return users.values().stream().filter(x -> x.accounts.containsKey(type) && account.equals(x.accounts.get(type)[0]))
                .findFirst().orElse(null);
    }

    private void bind(User u, int type, String account, String nick) {
        User owner = byAccount(type, account);
        if (owner != null && owner != u) throw fail("该账号已绑定其他用户");
        u.accounts.put(type, new String[]{account, nick.isEmpty() ? account : nick});
    }

    private void deleteUser(User u) {
        tokens.values().removeIf(u.uid::equals);
        users.remove(u.uid);
        for (User x : users.values()) { x.likes.remove(u.uid); x.follows.remove(u.uid); }
        for (Meeting m : meetings.values())
            if (m.has(u.uid) && m.status <= 2) { m.status = 3; m.cancelReason = "对方已注销账号"; }
        rooms.values().removeIf(x -> x.owner.equals(u.uid));
        rooms.values().forEach(x -> x.roles.remove(u.uid));
        u.imSession++;
        notifyAll();
        print("account " + u.uid + " cancelled");
    }

    private String store(User u, byte[] data, String kind) {
        String key = kind + "/" + u.uid + "_" + (++seq) + ".png";
        files.put(key, data);
        return key;
    }

    private JsonElement updateUser(User me, Req r) {
        Map<String, String> f = r.f;
        if (f.containsKey("nickName")) {
            String n = r.s("nickName");
            if (n.isEmpty() || n.length() > 20) throw fail("昵称需为1-20个字");
            me.nick = n;
        }
        if (f.containsKey("introduce")) {
            if (r.s("introduce").length() > 500) throw fail("介绍不能超过500字");
            me.intro = r.s("introduce");
        }
        if (f.containsKey("male")) me.male = r.i("male", 0);
        // a negative category id leaves the industry as it is; a profession id below 1 means none
        if ((f.containsKey("industryCategoryId") || f.containsKey("industryId")) && r.i("industryCategoryId", 0) >= 0) {
            JsonObject ind = find("industries", "id", r.i("industryCategoryId", 0));
            if (ind == null) throw fail("行业不存在");
            int sub = Math.max(0, r.i("industryId", 0));
            boolean found = false;
            for (JsonElement s : ind.getAsJsonArray("subList")) found |= s.getAsJsonObject().get("id").getAsInt() == sub;
            if (!found && sub != 0) throw fail("职业不存在");
            me.industryCat = ind.get("id").getAsInt();
            me.industryId = sub;
        }
        if (f.containsKey("workYears")) {
            if (find("workYears", "id", r.i("workYears", 0)) == null) throw fail("工作年限不存在");
            me.workYears = r.i("workYears", 0);
        }
        if (f.containsKey("province")) me.province = r.s("province");
        if (f.containsKey("city")) me.city = r.s("city");
        byte[] img = r.files.get("avatar");
        if (img != null && img.length > 0) {
            me.pickey = store(me, img, "avatar");
            try {
                java.awt.image.BufferedImage bi = javax.imageio.ImageIO.read(new ByteArrayInputStream(img));
                if (bi != null) { me.avatarW = bi.getWidth(); me.avatarH = bi.getHeight(); }
            } catch (IOException | RuntimeException ignored) {
                me.avatarW = me.avatarH = 0;
            }
        }
        return userJson(me, me);
    }

    // ---------------------------------------------------------------- likes and feeds

    private long likedEachAt(User a, User b) {
        return Math.max(a.likeAt.getOrDefault(b.uid, 0L), b.likeAt.getOrDefault(a.uid, 0L));
    }

    private JsonElement like(User me, User u, int type) {
        if (u == me) throw fail("不能对自己操作");
        if (type != 1 && type != 2) throw fail("参数错误");
        me.likes.put(u.uid, type);
        me.likeAt.put(u.uid, System.currentTimeMillis());
        boolean each = mutualLike(me, u);
        if (each) {
            notice(u, me, me.nick + " 和你互相喜欢了");
            notice(me, u, "你和 " + u.nick + " 互相喜欢了");
        } else if (type == 1) {
            notice(u, me, me.nick + " 想认识你");
        }
        return o("likeEachFlag", each ? 1 : 0);
    }

    private JsonElement homeFeed(User me) {
        List<User> cands = users.values().stream()
                .filter(u -> u != me && !u.uid.equals(OFFICIAL) && status(u) > 0 && !me.likes.containsKey(u.uid) && !blocked(me, u))
                .sorted(Comparator.comparing((User u) -> -common(me, u).size()).thenComparing(u -> -u.created))
                .limit(10).collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        for (User u : cands) {
            List<Integer> common = common(me, u);
            String tips = !common.isEmpty() ? "你们都关注 " + topicArray(common).get(0).getAsJsonObject().get("name").getAsString()
                    : (!u.city.isEmpty() && u.city.equals(me.city)) ? "你们同在" + u.city
                    : u.industryCat == me.industryCat && u.industryCat > 0 ? "你们在同一个行业" : "新加入的朋友";
            String content = !u.intro.isEmpty() ? u.intro : u.talks.values().stream().findFirst().orElse(null);
            out.add(o("feedId", "u" + u.uid, "likeUidStr", u.uid,
                    "recommend", o("content", content, "tips", tips, "user", userJson(u, me))));
        }
        return arr(out);
    }

    private static List<Integer> common(User a, User b) {
        List<Integer> c = new ArrayList<>(a.topics);
        c.retainAll(b.topics);
        return c;
    }

    /** Meetings that the viewer's friends had with people the viewer has not yet answered. */
    private JsonElement friendFeed(User me, int count, String feedId) {
        List<Meeting> done = meetings.values().stream().filter(m -> m.status == 4 && m.b != null)
                .sorted(Comparator.comparing((Meeting m) -> -m.time)).collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        boolean skipping = !feedId.isEmpty();
        for (Meeting m : done) {
            for (String side : new String[]{m.a, m.b}) {
                User friend = users.get(side), other = users.get(m.other(side));
                String id = m.mid + "-" + side;
                if (skipping) { if (id.equals(feedId)) skipping = false; continue; }
                if (friend == null || other == null || friend == me || other == me || !friends(me, friend)
                        || me.likes.containsKey(other.uid) || out.size() >= count) continue;
                JsonObject ev = m.eval.get(side);
                out.add(o("feedId", id, "likeUidStr", other.uid, "friendMeet", o("user", userJson(other, me),
                        "friend", userJson(friend, me), "tips", friend.nick + " 见过 " + other.nick,
                        "content", ev != null && ev.has("content") ? ev.get("content").getAsString() : other.intro,
                        "evaluate", ev)));
            }
        }
        return arr(out);
    }

    // ---------------------------------------------------------------- meetings

    private Meeting meeting(User me, String mid) {
        Meeting m = meetings.get(mid);
        if (m == null || !m.has(me.uid) || m.deleted.contains(me.uid)) throw fail("约见不存在");
        return m;
    }

    private int minutes() { return cat.get("meetingMinutes").getAsInt(); }

    private List<Long> slots(LocalDate from, LocalDate to) {
        List<Long> out = new ArrayList<>();
        long earliest = System.currentTimeMillis() + 60 * 60_000;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1))
            for (JsonElement t : cat.getAsJsonArray("scheduleTimes")) {
                long ms = d.atTime(LocalTime.parse(t.getAsString())).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                if (ms > earliest) out.add(ms);
            }
        return out;
    }

    private JsonObject slotJson(long t, User me) {
        boolean hot = meetings.values().stream().anyMatch(m -> m.status == 0 && m.b == null && m.time == t && !m.a.equals(me.uid));
        return o("id", (int) (t / 60_000), "hotFlag", hot ? 1 : 0, "scheduleTime", t);
    }

    private long activeCount(User me) {
        long now = System.currentTimeMillis();
        return meetings.values().stream().filter(m -> m.has(me.uid) && m.status <= 2 && m.time > now).count();
    }

    private JsonObject meetingJson(Meeting m, User me, int seqNo) {
        User other = m.b == null ? null : users.get(m.other(me.uid));
        JsonObject j = o("midStr", m.mid, "seq", seqNo, "status", m.status, "meetingTime", m.time,
                "serverTime", System.currentTimeMillis(), "meetingMinutes", m.minutes, "roomId", m.roomId,
                "confirmFlag", m.confirm.getOrDefault(me.uid, 0), "consult", m.consult.get(me.uid),
                "evaluateFlag", m.eval.containsKey(me.uid) ? 1 : 0, "editFlag", m.status == 0 || m.status == 3 ? 1 : 0);
        if (other != null) {
            j.addProperty("matchConfirmFlag", m.confirm.getOrDefault(other.uid, 0));
            j.add("matchUser", userJson(other, me));
            j.addProperty("matchConsult", m.consult.get(other.uid));
            j.add("matchUserTalkArray", talkArray(other));
            j.add("matchUserTopicArray", topicArray(other.topics));
            j.add("topicArray", topicArray(common(me, other)));
            j.addProperty("talk", other.talks.values().stream().findFirst().orElse(null));
        } else {
            j.addProperty("matchConfirmFlag", 0);
            j.add("topicArray", topicArray(me.topics));
        }
        return j;
    }

    private List<Meeting> mine(User me) {
        return meetings.values().stream().filter(m -> m.has(me.uid) && !m.deleted.contains(me.uid))
                .sorted(Comparator.comparing(m -> m.time)).collect(Collectors.toList());
    }

    private JsonArray meetingArray(List<Meeting> list, User me) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) out.add(meetingJson(list.get(i), me, i));
        return arr(out);
    }

    /** A custom IM message (the app's XmppMessage) from one participant's side to the other. A new card is
     *  open (Status 0): the chat then asks message/meeting/status or time/status for its state. */
    private void card(Meeting m, String from, int type, String title, String content) {
        User f = users.get(from);
        String to = m.other(from);
        if (f == null || to == null) return;
        JsonObject x = o("Type", type, "Title", title, "Content", content, "MidStr", m.mid, "Status", 0,
                "MeetingTime", m.pendBy != null && m.pendFlag == 0 ? m.pendTime : m.time, "User", brief(f), "NotifyFlag", 1);
        imSend(from, to, 2, null, GSON.toJson(x), null);
    }

    private JsonElement meetingCall(String op, User me, Req r) {
        long now = System.currentTimeMillis();
        switch (op) {
            case "check": {
                List<Meeting> list = mine(me);
                int best = list.stream().filter(m -> m.status != 3).mapToInt(m -> m.status).max().orElse(-1);
                int limit = cat.get("meetingLimit").getAsInt();
                int limitLeft = (int) Math.max(0, limit - activeCount(me));
                // The tab and its sheet count the offered slots against this number themselves.
                long matched = list.stream().filter(m -> m.b != null && m.status <= 2 && m.time > now).count();
                boolean profileDone = !me.intro.isEmpty() && !me.talks.isEmpty();
                return o("meetingLimitCount", (int) Math.max(0, limit - matched), "nextWeekFlag", 1, "orderFlag", limitLeft > 0 ? 1 : 6,
                        "perfectFlag", me.topics.isEmpty() ? 1 : 0, "profileFlag", profileDone ? 0 : 1,
                        "guideStep", me.guideClosed ? 0 : Math.min(5, best + 2),
                        "guideTips1", "本周还可预约 " + limitLeft + " 次", "guideTips2", "已约见 " +
                                list.stream().filter(m -> m.status == 4).count() + " 次",
                        "absentReason", cat.get("cancelReasons"));
            }
            case "guide/close": me.guideClosed = true; return null;
            case "schedule/list": {
                LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                        .plusWeeks(r.i("nextWeek", 0) > 0 ? 1 : 0);
                return arr(slots(monday, monday.plusDays(6)).stream().map(t -> slotJson(t, me)).collect(Collectors.toList()));
            }
            case "schedule/list2": {
                // Slots of the user's matched meetings stay listed: the chat swaps a meeting's time for another.
                Set<Long> busy = mine(me).stream().filter(m -> m.status == 0 && m.b == null).map(m -> m.time).collect(Collectors.toSet());
                return arr(slots(LocalDate.now(), LocalDate.now().plusDays(13)).stream().filter(t -> !busy.contains(t))
                        .map(t -> slotJson(t, me)).collect(Collectors.toList()));
            }
            case "create":
            case "add": {
                List<Long> times = new ArrayList<>();
                for (JsonElement e : parseArray(r.s("meetingDateJson"))) times.add(e.getAsLong());
                if (times.isEmpty()) throw fail("请先选择时间");
                Set<Long> offered = new HashSet<>(slots(LocalDate.now(), LocalDate.now().plusDays(13)));
                for (long t : times) if (!offered.contains(t)) throw fail("该时间不可预约");
                Set<Long> taken = mine(me).stream().filter(m -> m.status <= 2).map(m -> m.time).collect(Collectors.toSet());
                times.removeIf(taken::contains);
                if (activeCount(me) + times.size() > cat.get("meetingLimit").getAsInt()) throw fail("超过可预约的次数");
                for (long t : times) {
                    Meeting match = meetings.values().stream()
                            .filter(m -> m.status == 0 && m.b == null && m.time == t && !m.a.equals(me.uid)
                                    && users.containsKey(m.a) && !blocked(me, users.get(m.a)))
                            .max(Comparator.comparing(m -> friends(me, users.get(m.a)) ? 1 : 0)).orElse(null);
                    if (match != null) {
                        match.b = me.uid;
                        match.status = 1;
                        User other = users.get(match.a);
                        notice(other, me, "你和 " + me.nick + " 约见匹配成功，请确认");
                        notice(me, other, "你和 " + other.nick + " 约见匹配成功，请确认");
                        card(match, me.uid, 3, "约见匹配成功", "请确认约见时间");
                    } else {
                        Meeting m = new Meeting();
                        m.mid = "m" + (++seq);
                        m.a = me.uid;
                        m.time = t;
                        m.minutes = minutes();
                        meetings.put(m.mid, m);
                    }
                }
                return null;
            }
            case "list": return meetingArray(mine(me), me);
            case "list2": {
                List<Meeting> list = mine(me);
                return o("matchList", meetingArray(list.stream().filter(m -> m.b != null
                                && (m.status <= 2 || m.time > now - 7L * 24 * 3600_000)).collect(Collectors.toList()), me),
                        "scheduleList", meetingArray(list.stream().filter(m -> m.b == null && m.status == 0)
                                .collect(Collectors.toList()), me));
            }
            case "detail":
            case "detail2": return meetingJson(meeting(me, r.s("midStr")), me, 0);
            case "confirm": {
                Meeting m = meeting(me, r.s("midStr"));
                if (m.status != 1 && m.status != 2) throw fail("当前状态不能确认");
                m.confirm.put(me.uid, 1);
                if (!r.s("consult").isEmpty()) m.consult.put(me.uid, r.s("consult"));
                User other = users.get(m.other(me.uid));
                if (m.confirm.getOrDefault(m.other(me.uid), 0) > 0 && m.status == 1) {
                    m.status = 2;
                    m.roomId = String.valueOf(100000 + Integer.parseInt(m.mid.substring(1)));
                    notice(other, me, me.nick + " 已确认约见，约见成功");
                } else {
                    notice(other, me, me.nick + " 已确认约见，等待你确认");
                    card(m, me.uid, 255, "约见邀请", me.nick + " 邀请你见面");
                }
                return null;
            }
            case "consult/save": {
                Meeting m = meeting(me, r.s("midStr"));
                if (r.s("consult").isEmpty()) throw fail("请输入内容");
                if (m.time < now) throw fail("约见已开始");
                m.consult.put(me.uid, r.s("consult"));
                return null;
            }
            case "cancel": {
                Meeting m = meeting(me, r.s("midStr"));
                if (m.status > 2) throw fail("约见已结束");
                m.status = 3;
                m.cancelReason = r.s("cancelReason");
                if (m.b != null) notice(users.get(m.other(me.uid)), me, me.nick + " 取消了约见：" + m.cancelReason);
                return null;
            }
            case "del": {
                Meeting m = meeting(me, r.s("midStr"));
                if (m.status == 1 || (m.status == 2 && m.time > now)) throw fail("进行中的约见不能删除");
                m.deleted.add(me.uid);
                return null;
            }
            case "complete": {
                Meeting m = meeting(me, r.s("midStr"));
                if (m.status != 2 && m.status != 4) throw fail("约见未确认");
                m.status = 4;
                if (r.f.containsKey("meetingMinutes")) m.minutes = r.i("meetingMinutes", m.minutes);
                return null;
            }
            case "complete/list": {
                int count = Math.max(1, r.i("count", 10));
                String after = r.s("midStr");
                List<Meeting> done = mine(me).stream().filter(m -> m.status == 4 && m.b != null)
                        .sorted(Comparator.comparing((Meeting m) -> -m.time)).collect(Collectors.toList());
                int start = 0;
                for (int i = 0; i < done.size(); i++) if (done.get(i).mid.equals(after)) start = i + 1;
                List<JsonObject> out = new ArrayList<>();
                for (Meeting m : done.subList(start, Math.min(done.size(), start + count))) {
                    User other = users.get(m.other(me.uid));
                    out.add(o("midStr", m.mid, "meetingTime", m.time, "evaluateFlag", m.eval.containsKey(me.uid) ? 1 : 0,
                            "evaluate", m.eval.get(me.uid), "matchUser", other == null ? null : userJson(other, me),
                            "content", m.consult.getOrDefault(me.uid, "")));
                }
                return arr(out);
            }
            case "evaluate":
            case "evaluate2": {
                Meeting m = meeting(me, r.s("midStr"));
                if (m.status != 4) throw fail("约见尚未完成");
                int star = r.i("starNum", 0);
                if (star < 1 || star > 5) throw fail("请选择评分");
                m.eval.put(me.uid, op.equals("evaluate")
                        ? o("starNum", star, "content", r.s("knowledge"), "harvest", r.s("satisfied") + " " + r.s("smoothly"))
                        : o("starNum", star, "content", r.s("talkRemark"), "harvest", r.s("feedback")));
                return null;
            }
            case "updateTime/apply": {
                Meeting m = meeting(me, r.s("midStr"));
                long t = r.l("meetingTime", 0);
                if (m.status != 1 && m.status != 2) throw fail("当前状态不能修改时间");
                if (!slots(LocalDate.now(), LocalDate.now().plusDays(13)).contains(t)) throw fail("该时间不可预约");
                if (mine(me).stream().anyMatch(o -> o != m && o.status <= 2 && o.time == t)) throw fail("该时间已有约见");
                m.pendBy = me.uid;
                m.pendTime = t;
                m.pendFlag = 0;
                card(m, me.uid, 15, "申请修改约见时间", me.nick + " 申请修改约见时间");
                return null;
            }
            case "updateTime/confirm": {
                Meeting m = meeting(me, r.s("midStr"));
                int flag = r.i("confirmFlag", 0);
                if (m.pendBy == null || m.pendFlag != 0) throw fail("没有待确认的时间修改");
                if (m.pendBy.equals(me.uid)) throw fail("请等待对方确认");
                if (flag != 1 && flag != 2) throw fail("参数错误");
                m.pendFlag = flag;
                if (flag == 1) m.time = m.pendTime;
                card(m, me.uid, 5, "约见时间", flag == 1 ? "对方同意了新的约见时间" : "对方拒绝了新的约见时间");
                // an agreed time is sent to both chats again as an invite card, whose time the chat's banner shows
                if (flag == 1) for (String from : new String[]{me.uid, m.pendBy}) card(m, from, 255, "约见邀请", "约见时间已更新");
                return null;
            }
            case "room/log": {
                Meeting m = meeting(me, r.s("midStr"));
                m.roomLog.add(me.uid + ":" + r.i("type", 0) + ":" + now);
                return null;
            }
            case "voice/notify":
            case "attend/notify": {
                Meeting m = meeting(me, r.s("midStr"));
                if (m.status != 2) throw fail("约见未确认");
                User other = users.get(m.other(me.uid));
                String text = op.startsWith("voice") ? me.nick + " 提醒你打开声音" : me.nick + " 已进入会议，正在等你";
                notice(other, me, text);
                card(m, me.uid, 5, "约见提醒", text);
                sms(other.mobile, text);
                return null;
            }
            default: throw new Fail(1, "未知接口：meeting/" + op);
        }
    }

    // ---------------------------------------------------------------- rooms

    private Room room(Req r) {
        Room room = rooms.get(r.i("roomId", -1));
        if (room == null) throw fail("房间不存在");
        return room;
    }

    private JsonObject roomJson(Room room, User me) {
        List<JsonObject> list = room.roles.keySet().stream().filter(users::containsKey)
                .map(u -> userJson(users.get(u), me)).collect(Collectors.toList());
        return o("roomId", room.id, "roomName", room.name, "privateFlag", room.priv, "uidStr", room.owner,
                "joinCount", room.roles.size(), "speakCount", room.roles.values().stream().filter(x -> x == 1).count(),
                "userList", arr(list));
    }

    // ---------------------------------------------------------------- Weibo users/show.json

    private JsonElement weiboUser(Req r) {
        String uid = r.s("uid"), token = r.s("access_token");
        // Weibo's users/show.json checks the access token and returns the real profile of the uid.
        // This stub accepts any non-empty token and uid and makes the profile up. The id is the
        // uid itself when it is all digits, else its hash code. Both names end in the uid's last
        // four characters, and the picture fields are empty.
        if (token.isEmpty() || uid.isEmpty()) return o("error_code", 21332, "error", "invalid_access_token");
        return o("id", uid.matches("\\d+") ? Long.parseLong(uid) : (long) uid.hashCode(),
                "screen_name", "微博用户" + tail(uid), "name", "微博用户" + tail(uid), "gender", "n",
                "profile_image_url", "", "avatar_large", "", "online_status", 0);
    }

    // ---------------------------------------------------------------- IM (for the com.tencent.imsdk stand-in)

    private long lastSeq() { return imMsgs.isEmpty() ? 0 : imMsgs.get(imMsgs.size() - 1).seq; }

    private ImMsg imSend(String from, String to, int elemType, String text, String data, String msgID) {
        ImMsg m = new ImMsg();
        m.seq = lastSeq() + 1;
        m.msgID = msgID == null || msgID.isEmpty() ? "im" + m.seq : msgID;
        m.from = from;
        m.to = to;
        m.time = System.currentTimeMillis() / 1000;
        m.elemType = elemType;
        m.text = text;
        m.data = data;
        imMsgs.add(m);
        notifyAll();
        return m;
    }

    private String imNick(User u) { return u.imNick != null ? u.imNick : u.nick; }

    private String imFace(User u) { return u.imFace != null ? u.imFace : faceUrl(u); }

    private JsonObject imJson(ImMsg m, User viewer) {
        User s = users.get(m.from);
        long[] st = viewer.conv.getOrDefault(m.from.equals(viewer.uid) ? m.to : m.from, new long[2]);
        return o("msgID", m.msgID, "seq", m.seq, "sender", m.from, "userID", m.from.equals(viewer.uid) ? m.to : m.from,
                "timestamp", m.time, "elemType", m.elemType, "text", m.text, "data", m.data,
                "nickName", s == null ? "" : imNick(s), "faceUrl", s == null ? "" : imFace(s),
                "isSelf", m.from.equals(viewer.uid), "isRead", m.from.equals(viewer.uid) || m.seq <= st[1]);
    }

    private List<ImMsg> pair(User me, String peer) {
        long cleared = me.conv.getOrDefault(peer, new long[2])[0];
        return imMsgs.stream().filter(m -> m.seq > cleared && ((m.from.equals(me.uid) && m.to.equals(peer))
                || (m.from.equals(peer) && m.to.equals(me.uid)))).collect(Collectors.toList());
    }

    private JsonObject convJson(User me, String peer) {
        List<ImMsg> list = pair(me, peer);
        if (list.isEmpty()) return null;
        long read = me.conv.getOrDefault(peer, new long[2])[1];
        User p = users.get(peer);
        ImMsg last = list.get(list.size() - 1);
        return o("conversationID", "c2c_" + peer, "type", 1, "userID", peer,
                "showName", p == null ? peer : imNick(p), "faceUrl", p == null ? "" : imFace(p),
                "unreadCount", list.stream().filter(m -> m.to.equals(me.uid) && m.seq > read).count(),
                "orderKey", last.seq, "lastMessage", imJson(last, me));
    }

    private JsonElement im(String path, Req r) {
        if (path.equals("im/connect")) {
            if (r.i("sdkAppId", 0) != SDK_APP_ID) throw fail("sdkAppId 无效");
            return o("serverTime", System.currentTimeMillis() / 1000);
        }
        User me = users.get(r.s("userId"));
        if (me == null || me.sig == null || !me.sig.equals(r.s("userSig"))) throw new Fail(2, "userSig 无效或已过期");
        switch (path) {
            case "im/login":
                me.imSession++;
                notifyAll();
                return o("session", me.imSession, "seq", lastSeq(), "nickName", imNick(me), "faceUrl", imFace(me));
            case "im/logout":
                if (r.i("session", -1) == me.imSession) { me.imSession++; notifyAll(); }
                return null;
            case "im/profile":
                if (r.f.containsKey("nickName")) me.imNick = r.s("nickName");
                if (r.f.containsKey("faceUrl")) me.imFace = r.s("faceUrl");
                return null;
            case "im/send": {
                User to = users.get(r.s("to"));
                if (to == null) throw fail("接收方不存在");
                int type = r.i("elemType", 1);
                if (type == 1 && r.s("text").isEmpty()) throw fail("消息内容为空");
                return imJson(imSend(me.uid, to.uid, type, type == 1 ? r.f.get("text") : null,
                        type == 2 ? r.f.get("data") : null, r.s("msgID")), me);
            }
            case "im/poll": {
                int session = r.i("session", -1);
                long after = r.l("after", 0);
                long until = System.currentTimeMillis() + Math.min(25_000, Math.max(0, r.l("wait", 0)));
                while (true) {
                    if (me.sig == null || !users.containsKey(me.uid)) throw new Fail(2, "userSig 已过期");
                    if (session != me.imSession) throw new Fail(3, "账号已在其他地方登录");
                    List<JsonObject> out = imMsgs.stream().filter(m -> m.seq > after && m.to.equals(me.uid))
                            .map(m -> imJson(m, me)).collect(Collectors.toList());
                    long left = until - System.currentTimeMillis();
                    if (!out.isEmpty() || left <= 0) return o("messages", arr(out), "seq", lastSeq());
                    try { wait(left); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return o("messages", arr(out), "seq", lastSeq()); }
                }
            }
            case "im/history": {
                List<ImMsg> list = pair(me, r.s("peer"));
                long before = r.l("before", 0);
                int count = Math.max(1, r.i("count", 20));
                List<JsonObject> out = new ArrayList<>();
                for (int i = list.size() - 1; i >= 0 && out.size() < count; i--)
                    if (before <= 0 || list.get(i).seq < before) out.add(imJson(list.get(i), me));
                return arr(out);
            }
            case "im/conversations": {
                Set<String> peers = new LinkedHashSet<>();
                for (ImMsg m : imMsgs) {
                    if (m.from.equals(me.uid)) peers.add(m.to);
                    else if (m.to.equals(me.uid)) peers.add(m.from);
                }
                if (!r.s("peers").isEmpty()) peers.retainAll(Arrays.asList(r.s("peers").split(",")));
                List<JsonObject> all = peers.stream().map(p -> convJson(me, p)).filter(Objects::nonNull)
                        .sorted(Comparator.comparing((JsonObject c) -> -c.get("orderKey").getAsLong())).collect(Collectors.toList());
                int from = (int) Math.min(all.size(), Math.max(0, r.l("nextSeq", 0)));
                int to = Math.min(all.size(), from + Math.max(1, r.i("count", 100)));
                return o("conversationList", arr(all.subList(from, to)), "nextSeq", to, "isFinished", to >= all.size());
            }
            case "im/read":
            case "im/delete": {
                String peer = r.s("peer");
                long[] st = me.conv.computeIfAbsent(peer, k -> new long[2]);
                st[path.equals("im/read") ? 1 : 0] = lastSeq();
                st[1] = Math.max(st[1], st[0]);
                return null;
            }
            default: throw new Fail(1, "未知接口：" + path);
        }
    }
}
