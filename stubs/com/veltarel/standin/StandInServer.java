// Stand-in for the game's union server and account server: a plain in-memory stand-in, not the real service.
package com.veltarel.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veltarel.base.communal.utils.encode.Encryption;
import com.veltarel.base.communal.utils.encode.MD5Provider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One small HTTP server on 127.0.0.1:18765 (the demo manifest's sdk_xy_server_url) that plays the
 * union server (routes chosen by query ct and ac, PolymerApiUtil's encoding), the channel SDK's
 * account server (paths under /sdk/, see {@link AccountServer}) and the static pages and logos
 * ({@link Pages}). Everything is kept in memory. As a billing stand-in it answers every order
 * unpaid; only a test's own {@link #markPaid(String)} marks one paid.
 */
public class StandInServer {
    public static final int PORT = 18765;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The base URLs get_setting hands out; each is BASE + name. */
    private static final String[] URL_NAMES = {"zf", "user", "hb", "n_hb", "rha", "pfa", "pfp", "pfl", "notice_x", "notice_y"};
    /** System property holding a Runnable that stops the running server (it may come from another class loader). */
    private static final String STOPPER = "com.veltarel.standin.stop";
    /** Guards all state: routes and test hooks run one at a time. */
    static final Object LOCK = new Object();

    private static StandInServer running;

    // union state
    private static final Map<String, List<Map<String, String>>> REQUESTS = new HashMap<>();
    private static final Map<String, LocalDate> DEVICES = new HashMap<>();
    private static final Set<String> LOGGED_IN = new HashSet<>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> ROLES = new LinkedHashMap<>();
    private static final Map<String, Long> ONLINE_SINCE = new HashMap<>();
    private static Map<String, String> initNotice;
    private static boolean h5Cashier;
    private static int initFailures;
    private static int orderSeq;
    private static String lastOrderId;

    private final HttpServer server;
    private final ExecutorService pool;

    /** A union order (pay or withdrawal). */
    static final class Order {
        String id;
        String cpOrderId;
        String userId;
        int amount;
        boolean withdrawal;
        boolean paid;
    }

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server once and returns the running instance; later calls return the same one.
     * A server left running by another class loader (another Robolectric sandbox) is stopped first.
     */
    public static StandInServer start() {
        synchronized (StandInServer.class) {
            if (running != null) return running;
            Object other = System.getProperties().get(STOPPER);
            if (other instanceof Runnable) ((Runnable) other).run();
            try {
                StandInServer s = new StandInServer();
                // started from a daemon thread, so the server's dispatcher thread is a daemon too
                Thread starter = new Thread(s.server::start, "standin-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = s;
                System.getProperties().put(STOPPER, (Runnable) StandInServer::stop);
                return s;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + PORT, e);
            }
        }
    }

    /** Stops the server if it runs; the stored accounts and orders stay (see {@link #reset()}). */
    public static void stop() {
        synchronized (StandInServer.class) {
            if (running == null) return;
            running.server.stop(0);
            running.pool.shutdownNow();
            running = null;
            System.getProperties().remove(STOPPER);
        }
    }

    /** Starts the server and blocks (the README's start command). */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on " + BASE);
        Thread.currentThread().join();
    }

    // ---- test hooks ----

    /** Forgets accounts, orders, devices, roles, records and test settings. */
    public static void reset() {
        synchronized (LOCK) {
            REQUESTS.clear();
            DEVICES.clear();
            LOGGED_IN.clear();
            ORDERS.clear();
            ROLES.clear();
            ONLINE_SINCE.clear();
            initNotice = null;
            h5Cashier = false;
            initFailures = 0;
            lastOrderId = null;
            AccountServer.reset();
        }
    }

    /**
     * The start notice sent with the next union init answers (init_notice); noticeCfg is its JSON
     * text (notice1 ... notice4, notice4_pop_time). A null noticeCfg sends none again.
     */
    public static void setInitNotice(String title, String content, String noticeCfg, String typeId) {
        synchronized (LOCK) {
            if (noticeCfg == null) {
                initNotice = null;
                return;
            }
            initNotice = new LinkedHashMap<>();
            initNotice.put("title", title);
            initNotice.put("content", content);
            initNotice.put("notice_cfg", noticeCfg);
            initNotice.put("type_id", typeId);
        }
    }

    /** The next n union init answers fail: code 1, their data unencrypted (as the client reads a failed answer). */
    public static void failInits(int n) {
        synchronized (LOCK) {
            initFailures = n;
        }
    }

    /** true: new pay orders ask for the H5 cashier (chmethod true, YsChaActivity). */
    public static void setH5Cashier(boolean on) {
        synchronized (LOCK) {
            h5Cashier = on;
        }
    }

    /** Marks the order with this platform order id (or, failing that, CP order id) paid; false if none. */
    public static boolean markPaid(String orderId) {
        synchronized (LOCK) {
            Order order = findOrder(orderId, orderId);
            if (order == null) return false;
            order.paid = true;
            return true;
        }
    }

    /** The platform order id of the last pay or withdrawal order made, or null. */
    public static String lastOrderId() {
        synchronized (LOCK) {
            return lastOrderId;
        }
    }

    /** The SMS code last sent to this phone, or null. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) {
            return AccountServer.smsCode(phone);
        }
    }

    /** The account with this user name (registered now or later) needs real name after login until it gives one. */
    public static void requireRealName(String userName) {
        synchronized (LOCK) {
            AccountServer.requireRealName(userName);
        }
    }

    /** The next sdk/charge_check answers these values once (charge_real_name_cfg, charge_limit_cfg.mode, charge_nonage_cfg.type). */
    public static void setNextChargeCheck(int realNameCfg, int limitMode, int nonageType) {
        synchronized (LOCK) {
            AccountServer.setNextChargeCheck(realNameCfg, limitMode, nonageType);
        }
    }

    /** The decoded maps of the monitor uploads (POST "/" without ct/ac), oldest first. */
    public static List<Map<String, String>> monitorUploads() {
        return requests("monitor");
    }

    /**
     * The decoded parameter maps received on a route, oldest first. Routes: union "ct/ac" (just "ct"
     * when ac is empty, e.g. "init", "user/login", "order/check_h5"), account server "sdk/name"
     * (e.g. "sdk/step_log", "sdk/online_time"), "monitor", and the cashier pages "pfp/v1/pay",
     * "pfp" and "pfp/alipay_transfer".
     */
    public static List<Map<String, String>> requests(String route) {
        synchronized (LOCK) {
            List<Map<String, String>> list = REQUESTS.get(route);
            return list == null ? Collections.emptyList() : new ArrayList<>(list);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        Pages.Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            String body = read(exchange.getRequestBody());
            synchronized (LOCK) {
                reply = route(exchange.getRequestMethod(), path, rawQuery, body);
            }
        } catch (RuntimeException e) {
            reply = Pages.Reply.json(500, fail(500, "stand-in error: " + e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Pages.Reply route(String method, String path, String rawQuery, String body) {
        Map<String, String> query = form(rawQuery);
        if (path.startsWith("/sdk/") && !path.endsWith(".json") && !path.endsWith(".html")) {
            Map<String, String> params = new HashMap<>(query);
            params.putAll(form(body));
            return Pages.Reply.json(200, AccountServer.handle(path.substring(5), params));
        }
        if ("GET".equals(method)) {
            Pages.Reply page = Pages.get(path, rawQuery, query);
            return page != null ? page : Pages.Reply.html(404, Pages.page("未找到", "没有这个页面: " + Pages.esc(path)));
        }
        Map<String, String> params = form(body);
        String ct = query.getOrDefault("ct", "");
        String ac = query.getOrDefault("ac", "");
        Map<String, String> in = decodeUnion(params.get("p"), params.get("ts"));
        if (in == null) return Pages.Reply.json(200, fail(1, "参数解密失败"));
        if (ct.isEmpty() && ac.isEmpty()) {
            if (!"/".equals(path)) return Pages.Reply.json(404, fail(404, "unknown path " + path));
            record("monitor", in);
            return Pages.Reply.json(200, answer(new HashMap<>()));
        }
        return Pages.Reply.json(200, union(ct, ac, in));
    }

    // ---- union routes ----

    private static String union(String ct, String ac, Map<String, String> in) {
        String route = ac.isEmpty() ? ct : ct + "/" + ac;
        record(route, in);
        Map<String, Object> d = new LinkedHashMap<>();
        switch (route) {
            case "api_url/get_setting":
                for (String name : URL_NAMES) d.put(name, BASE + name);
                return answer(d);
            case "init": {
                String device = device(in);
                boolean first = !DEVICES.containsKey(device);
                if (first) DEVICES.put(device, LocalDate.now());
                d.put("tf_planid", in.getOrDefault("tf_planid", ""));
                d.put("package_id", in.getOrDefault("package_id", ""));
                d.put("pay_url", BASE + "pfp");
                d.put("is_register", first ? 1 : 0);
                if (initNotice != null) d.put("init_notice", initNotice);
                if (initFailures > 0) {
                    initFailures--;
                    return GSON.toJson(Map.of("code", 1, "msg", "init failed", "data", Map.of("d", GSON.toJson(d))));
                }
                return answer(d);
            }
            case "check/active": {
                LocalDate since = DEVICES.get(device(in));
                d.put("equal_date", LocalDate.now().equals(since) ? 1 : 0);
                return answer(d);
            }
            case "user/login":
                return userLogin(in);
            case "pay/make_order":
            case "pay/make_withdrawal_order":
                return makeOrder(in, route.endsWith("withdrawal_order"));
            case "order/check_h5": {
                Order order = findOrder(in.get("order_id"), in.get("cp_order_id"));
                if (order == null) return fail(1, "订单不存在");
                AccountServer.Account account = AccountServer.byUid(order.userId);
                d.put("cp_order_id", order.cpOrderId);
                d.put("stauts", order.paid);
                d.put("amount", order.amount);
                d.put("type", "12");
                d.put("money", order.amount / 100.0);
                d.put("equal_date", account != null && LocalDate.now().equals(account.registered) ? "1" : "0");
                return answer(d);
            }
            case "role/add":
            case "role/login":
            case "role/level": {
                String key = in.get("user_id") + "|" + in.get("server_id") + "|" + in.get("role_id");
                Map<String, String> role = ROLES.computeIfAbsent(key, k -> new LinkedHashMap<>());
                for (String field : new String[]{"user_id", "server_id", "server_name", "role_id", "role_name", "role_level", "vip_level"}) {
                    if (in.get(field) != null) role.put(field, in.get(field));
                }
                d.putAll(role);
                return answer(d);
            }
            case "role/total_time": {
                String key = in.get("user_id") + "|" + in.get("server_id") + "|" + in.get("role_id");
                long now = System.currentTimeMillis() / 1000;
                long since = ONLINE_SINCE.computeIfAbsent(key, k -> now);
                d.put("total_time", now - since);
                d.putAll(Pages.logos());
                d.put("hongbao", 0);
                d.put("n_hb", 0);
                return answer(d);
            }
            case "user/forbids":
                d.put("code", 0);
                d.put("user_id", in.get("user_id"));
                return answer(d);
            case "init/restrict_package": {
                Map<String, Object> restrict = new LinkedHashMap<>();
                restrict.put("res_status", 0);
                restrict.put("message", "");
                d.put("restrict_package", GSON.toJson(restrict));
                return answer(d);
            }
            default:
                return fail(1, "unknown route " + route);
        }
    }

    /** Checks that uid, time and sign are what the account server issued, then logs the account in. */
    private static String userLogin(Map<String, String> in) {
        Map<String, String> data = in.get("data") == null ? null : json(in.get("data"));
        if (data == null) return fail(1, "缺少登录参数");
        AccountServer.Account account = AccountServer.verify(data.get("uid"), data.get("time"), data.get("sign"));
        if (account == null) return fail(1, "登录校验失败");
        String channel = data.containsKey("channel") ? data.get("channel") : in.getOrDefault("channel", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String guid = MD5Provider.md5string(channel + ":" + account.uid);
        Map<String, String> ext = new LinkedHashMap<>();
        ext.put("type", account.firstLogin ? "registerAndLogin" : "login");
        account.firstLogin = false;
        LOGGED_IN.add(account.uid);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", account.uid);
        d.put("guid", guid);
        d.put("new_sign", MD5Provider.md5string(account.uid + timestamp + guid));
        d.put("timestamp", timestamp);
        d.put("is_pop", "0");
        d.put("f_channel", channel);
        d.put("ext", ext);
        d.put("age", String.valueOf(account.age));
        d.put("adultStatus", String.valueOf(account.realNameStatus()));
        d.put("isVisitors", "0");
        return answer(d);
    }

    private static String makeOrder(Map<String, String> in, boolean withdrawal) {
        String userId = in.get("user_id");
        if (userId == null || !LOGGED_IN.contains(userId)) return fail(1, "用户未登录");
        int amount;
        try {
            amount = Integer.parseInt(in.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return fail(1, "金额错误");
        }
        if (amount <= 0) return fail(1, "金额错误");
        Order order = new Order();
        order.id = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", ++orderSeq);
        order.cpOrderId = in.get("cp_order_id");
        order.userId = userId;
        order.amount = amount;
        order.withdrawal = withdrawal;
        ORDERS.put(order.id, order);
        lastOrderId = order.id;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", order.id);
        d.put("order_sign", MD5Provider.md5string(order.id + userId + amount));
        if (h5Cashier && !withdrawal) d.put("chmethod", true);
        return answer(d);
    }

    /** By platform order id; else the newest order whose CP order id matches either argument. */
    static Order findOrder(String orderId, String cpOrderId) {
        if (orderId != null && ORDERS.containsKey(orderId)) return ORDERS.get(orderId);
        Order found = null;
        for (Order order : ORDERS.values()) {
            if (order.cpOrderId != null && (order.cpOrderId.equals(orderId) || order.cpOrderId.equals(cpOrderId))) {
                found = order;
            }
        }
        return found;
    }

    /** The device a union request comes from, by the SDK's own id and its fallbacks. */
    private static String device(Map<String, String> in) {
        for (String key : new String[]{"utma", "local_uuid", "android_id", "imei", "oaid"}) {
            String value = in.get(key);
            if (value != null && !value.isEmpty() && !"null".equals(value)) return key + ":" + value;
        }
        return "unknown";
    }

    // ---- wire format ----

    /** Union request: plain = decrypt(p, first 16 chars of md5(ts)); null when it does not decode. */
    private static Map<String, String> decodeUnion(String p, String ts) {
        if (p == null || ts == null) return null;
        try {
            return json(Encryption.decrypt(p, MD5Provider.md5string(ts).substring(0, 16)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Union answer {code 0, msg, data:{d, ts}}: d = encrypt(json(bean), first 16 chars of md5(ts)). */
    private static String answer(Object bean) {
        String ts = MD5Provider.md5string(System.nanoTime() + ":" + Math.random());
        return envelope("ok", Encryption.encrypt(GSON.toJson(bean), MD5Provider.md5string(ts).substring(0, 16)), ts);
    }

    /** {code 0, msg, data:{d, ts}}. */
    static String envelope(String msg, String d, String ts) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("d", d);
        data.put("ts", ts);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", msg);
        answer.put("data", data);
        return GSON.toJson(answer);
    }

    /** An error answer {code, msg} without data. */
    static String fail(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return GSON.toJson(answer);
    }

    /** The key of the pay URL and the account server's requests: chars 0, 5, 10, ... of md5(ts)×8, first 16. */
    static String payKey(String ts) {
        String md5 = MD5Provider.md5string(ts);
        String s = md5 + md5 + md5 + md5 + md5 + md5 + md5 + md5;
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < s.length() && key.length() < 16; i += 5) key.append(s.charAt(i));
        return key.toString();
    }

    static Map<String, String> json(String text) {
        Map<String, String> map = GSON.fromJson(text.trim(), new TypeToken<Map<String, String>>() {}.getType());
        return map == null ? new HashMap<>() : map;
    }

    static void record(String route, Map<String, String> params) {
        REQUESTS.computeIfAbsent(route, k -> new ArrayList<>()).add(Collections.unmodifiableMap(new LinkedHashMap<>(params)));
    }

    /** Parses a form body or query string (a=b&c=d); null or empty gives an empty map. */
    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
