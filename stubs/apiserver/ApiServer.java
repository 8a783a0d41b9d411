/*
 * Stand-in for the app's account API server (client.php?p=apido&c=1&t=<action>), which is not
 * reachable here. It keeps real state in memory, seeded from seed.json, and answers every action
 * the app sends with the envelope {"Code","Msg","Data"} encrypted as the app expects
 * (AES/ECB/PKCS5Padding, key "fenledexcheetah1", Base64). It also serves the pay URL that the
 * pay types point at (pay.php) and small HTML pages for the links in the config.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {
    private static final String AES_KEY = "fenledexcheetah1";
    private static final int OK = 1;
    private static final int ERROR = 0;
    private static final int TOKEN_EXPIRED = -1;
    private static final int LOGGED_OUT = 401;
    private static final int SESSION_ENDED = 2;
    private static final int ORDER_UNKNOWN = 2;
    private static final int CONNECT_NEED_VIP = -3;
    private static final int CONNECT_RETRY = -2;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final CountDownLatch stopped = new CountDownLatch(1);

    private final long tokenLifetime;
    private final long refreshLifetime;
    private final long signInSeconds;
    private final long inviteRewardSeconds;
    private final int changeTimes;

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> deviceAccounts = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, SentCode> sentCodes = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final List<JsonObject> tags = new ArrayList<>();
    private final Map<Integer, Line> lines = new LinkedHashMap<>();
    private final Map<Integer, Plan> plans = new LinkedHashMap<>();
    private final Map<Integer, PayType> payTypes = new LinkedHashMap<>();
    private final Map<String, ExchangeCode> exchangeCodes = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final JsonObject config;
    private final Map<Integer, Online> onlines = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final List<String> crashLogs = new ArrayList<>();
    private final List<Map<String, String>> deviceSetups = new ArrayList<>();
    private int nextAccountId = 10001;
    private int nextOnlineId = 1;
    private int nextOrderSeq = 1;

    private static final class Account {
        int id;
        String userName;
        String password;
        String email = "";
        String mobile = "";
        long expiry;
        int groupId;
        String inviteCode;
        int inviterId;
        LocalDate lastSignIn;
        int changeTimesLeft;
        int connectCount;
        final Set<Integer> readNotices = new HashSet<>();
    }

    private static final class Token {
        int accountId;
        String access;
        String refresh;
        long accessExpiry;
        long refreshExpiry;
    }

    private static final class SentCode {
        String code;
        long expiry;
    }

    private static final class Group {
        int id;
        String name;
        double dayValue;
    }

    private static final class Line {
        int id;
        JsonObject json;
        int baseLoad;
        int[] tagIds;
    }

    private static final class Plan {
        int id;
        int groupId;
        String describe;
        double price;
        double preferential;
        int useDays;
    }

    private static final class PayType {
        int id;
        String name;
        String desc;
        int img;
        String kind;
        String value;
    }

    private static final class ExchangeCode {
        String code;
        int groupId;
        int days;
        String price;
        int usedBy;
    }

    private static final class Notice {
        int id;
        String title;
        String content;
        long time;
        String redirectUrl;
    }

    private static final class Online {
        int id;
        int accountId;
        int lineId;
        boolean ended;
    }

    private static final class Order {
        String orderNo;
        int accountId;
        int planId;
        double price;
        String desc;
        long created;
        String payName = "";
        boolean paid;
    }

    private static final class Reply {
        final int code;
        final String msg;
        final JsonElement data;

        Reply(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private static final class AuthException extends Exception {
        final Reply reply;

        AuthException(Reply reply) {
            super(reply.msg, null, false, false);
            this.reply = reply;
        }
    }

    private ApiServer(int port, JsonObject seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        tokenLifetime = seed.get("tokenLifetimeSeconds").getAsLong();
        refreshLifetime = seed.get("refreshLifetimeSeconds").getAsLong();
        signInSeconds = seed.get("signInSeconds").getAsLong();
        inviteRewardSeconds = seed.get("inviteRewardSeconds").getAsLong();
        changeTimes = seed.get("changeTimes").getAsInt();
        config = withUrl(seed.getAsJsonObject("config")).getAsJsonObject();
        loadSeed(seed);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "apiserver");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port, readSeed());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        ApiServer server = start(port);
        System.out.println("apiserver: listening on " + server.url());
        try {
            server.stopped.await();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        stopped.countDown();
    }

    /** Marks an unpaid order paid and credits its plan; false when the order is unknown or paid. */
    public synchronized boolean markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        Plan plan = plans.get(order.planId);
        Account account = accounts.get(order.accountId);
        account.groupId = plan.groupId;
        addTime(account, plan.useDays * 86400L);
        return true;
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<String> crashLogs() {
        return new ArrayList<>(crashLogs);
    }

    /** Sets a value of the config that other_config answers ("{url}" in a text becomes the server's URL). */
    public synchronized void setConfig(String key, Object value) {
        if (value instanceof Number) {
            config.addProperty(key, (Number) value);
        } else {
            config.add(key, withUrl(new JsonPrimitive(String.valueOf(value))));
        }
    }

    /** Sets the VIP expiry (epoch seconds) of the account with that user name, mail or mobile. */
    public synchronized void setExpiry(String account, long epochSeconds) {
        Account found = findAccount(account);
        if (found == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        found.expiry = epochSeconds;
    }

    /** Makes an access token expired, so the next request with it gets Code -1. */
    public synchronized void expireToken(String accessToken) {
        Token token = accessTokens.get(accessToken);
        if (token != null) {
            token.accessExpiry = 0;
        }
    }

    /** Ends the session of an access token (and its refresh token), so the next request gets Code 401. */
    public synchronized void endSession(String accessToken) {
        Token token = accessTokens.remove(accessToken);
        if (token != null) {
            refreshTokens.remove(token.refresh);
        }
    }

    /** The last verification code sent to a mail address or phone number, or null. */
    public synchronized String sentCode(String account) {
        String code = null;
        for (Map.Entry<String, SentCode> entry : sentCodes.entrySet()) {
            if (entry.getKey().endsWith("|" + account)) {
                code = entry.getValue().code;
            }
        }
        return code;
    }

    private static JsonObject readSeed() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/seed.json")) {
            if (in != null) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        Path path = Paths.get("stubs", "apiserver", "seed.json");
        return JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonElement withUrl(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(element.getAsString().replace("{url}", url));
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), withUrl(entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(withUrl(item));
            }
            return copy;
        }
        return element;
    }

    private void loadSeed(JsonObject seed) {
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject o = e.getAsJsonObject();
            Group group = new Group();
            group.id = o.get("id").getAsInt();
            group.name = o.get("name").getAsString();
            group.dayValue = o.get("dayValue").getAsDouble();
            groups.put(group.id, group);
        }
        for (JsonElement e : seed.getAsJsonArray("tags")) {
            tags.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("lines")) {
            JsonObject o = withUrl(e).getAsJsonObject();
            Line line = new Line();
            line.id = o.get("id").getAsInt();
            line.baseLoad = o.get("load").getAsInt();
            String[] parts = o.get("tags").getAsString().split(",");
            line.tagIds = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                line.tagIds[i] = Integer.parseInt(parts[i].trim());
            }
            line.json = o;
            lines.put(line.id, line);
        }
        for (JsonElement e : seed.getAsJsonArray("plans")) {
            JsonObject o = e.getAsJsonObject();
            Plan plan = new Plan();
            plan.id = o.get("id").getAsInt();
            plan.groupId = o.get("groupID").getAsInt();
            plan.describe = o.get("describe").getAsString();
            plan.price = o.get("price").getAsDouble();
            plan.preferential = o.get("preferential").getAsDouble();
            plan.useDays = o.get("useDays").getAsInt();
            plans.put(plan.id, plan);
        }
        for (JsonElement e : seed.getAsJsonArray("payTypes")) {
            JsonObject o = withUrl(e).getAsJsonObject();
            PayType payType = new PayType();
            payType.id = o.get("id").getAsInt();
            payType.name = o.get("name").getAsString();
            payType.desc = o.get("desc").getAsString();
            payType.img = o.get("img").getAsInt();
            payType.kind = o.get("kind").getAsString();
            payType.value = o.get("value").getAsString();
            payTypes.put(payType.id, payType);
        }
        for (JsonElement e : seed.getAsJsonArray("exchangeCodes")) {
            JsonObject o = e.getAsJsonObject();
            ExchangeCode code = new ExchangeCode();
            code.code = o.get("code").getAsString();
            code.groupId = o.get("groupId").getAsInt();
            code.days = o.get("days").getAsInt();
            code.price = o.get("price").getAsString();
            exchangeCodes.put(code.code, code);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = withUrl(e).getAsJsonObject();
            Notice notice = new Notice();
            notice.id = o.get("id").getAsInt();
            notice.title = o.get("title").getAsString();
            notice.content = o.get("content").getAsString();
            notice.time = o.get("time").getAsLong();
            notice.redirectUrl = o.get("url").getAsString();
            notices.add(notice);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account account = new Account();
            account.id = o.get("id").getAsInt();
            account.userName = o.get("userName").getAsString();
            account.password = o.get("password").getAsString();
            account.email = o.get("email").getAsString();
            account.mobile = o.get("mobile").getAsString();
            account.groupId = o.get("groupId").getAsInt();
            account.inviteCode = o.get("inviteCode").getAsString();
            account.expiry = now + o.get("vipSeconds").getAsLong();
            account.changeTimesLeft = changeTimes;
            accounts.put(account.id, account);
            nextAccountId = Math.max(nextAccountId, account.id + 1);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("/client.php".equals(path)) {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain; charset=utf-8", "POST only");
                    return;
                }
                Reply reply;
                if (!"apido".equals(query.get("p")) || !"1".equals(query.get("c"))) {
                    reply = new Reply(ERROR, "Unknown interface", null);
                } else {
                    reply = dispatch(query.getOrDefault("t", ""), body);
                }
                sendReply(exchange, "t=" + query.get("t"), reply);
            } else if (path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", "Cheetah " + configValue("version") + " (stand-in apk)");
            } else if ("/pay.php".equals(path)) {
                sendReply(exchange, "pay.php", payRequest(parseForm(new String(body, StandardCharsets.UTF_8))));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", page(path, query));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", "server error");
        } finally {
            exchange.close();
        }
    }

    private void sendReply(HttpExchange exchange, String label, Reply reply) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Code", reply.code);
        envelope.addProperty("Msg", reply.msg);
        if (reply.data != null) {
            envelope.add("Data", reply.data);
        }
        System.out.println("apiserver: " + label + " Code=" + reply.code + " Msg=" + reply.msg);
        send(exchange, 200, "text/html; charset=utf-8", encrypt(gson.toJson(envelope)));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String page(String path, Map<String, String> query) {
        String title = "Cheetah";
        String text = path;
        if ("/paypage.php".equals(path)) {
            Order order = orders.get(query.getOrDefault("orderid", ""));
            title = "Payment";
            text = order == null ? "Unknown order" : "Order " + order.orderNo + ": " + (order.paid ? "paid" : "waiting for payment");
        } else if ("/kefu.html".equals(path)) {
            title = "Customer service";
            text = "Customer service (stand-in page)";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>"
                + text + "</p></body></html>";
    }

    private synchronized Reply dispatch(String action, byte[] body) {
        if ("other_log".equals(action)) {
            crashLogs.add(new String(body, StandardCharsets.UTF_8));
            return new Reply(OK, "Log received", null);
        }
        Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
        String devid = form.get("devid");
        if (devid != null || !"user_refreshToken".equals(action)) {
            if (devid == null || devid.isEmpty() || !md5("hgr" + devid + "rgh").equals(form.get("devauthcode"))) {
                return new Reply(ERROR, "Device verification failed", null);
            }
        }
        try {
            switch (action) {
                case "user_reg_auto": return regAuto(form);
                case "user_login": return login(form);
                case "user_refreshToken": return refreshToken(form);
                case "user_getMyInfo": return myInfo(form);
                case "user_getvip": return signIn(form);
                case "user_changpwd": return changePassword(form);
                case "user_changemail": return changeMail(form);
                case "user_exchangevip": return exchangeVip(form);
                case "user_tg_sumbit": return invite(form);
                case "user_vip_change_info": return changeGroupInfo(form);
                case "user_vip_change_sumbit": return changeGroup(form);
                case "user_reg_email_send": return sendCode(form, "reg", "email", false);
                case "user_reg_email_submit": return register(form, "email");
                case "user_reg_mobile_send": return sendCode(form, "reg", "phone", false);
                case "user_reg_mobile_submit": return register(form, "phone");
                case "user_bd_email_send": return sendCode(form, "bind", "email", true);
                case "user_bd_email_submit": return bind(form, "email");
                case "user_bd_mobile_send": return sendCode(form, "bind", "phone", true);
                case "user_bd_mobile_submit": return bind(form, "phone");
                case "user_resetpwd_email_send": return sendCode(form, "reset", "email", false);
                case "user_resetpwd_email_sumbit": return resetPassword(form, "email");
                case "user_resetpwd_mobile_send": return sendCode(form, "reset", "phone", false);
                case "user_resetpwd_mobile_sumbit": return resetPassword(form, "phone");
                case "node_list": return nodeList(form);
                case "node_fuzai": return nodeLoad(form);
                case "ss_fastok": return connect(form);
                case "ss_fastonline": return keepAlive(form);
                case "ss_overfast": return disconnect(form);
                case "buy_list": return buyList();
                case "buy_paytypes": return payTypeList(form);
                case "buy_sumbit": return createOrder(form);
                case "buy_order_status": return orderStatus(form);
                case "buy_order_list": return orderList(form);
                case "msg_list": return messageList(form);
                case "msg_show": return messageShow(form);
                case "other_config": return new Reply(OK, "ok", config.deepCopy());
                case "other_fankui": return submitFeedback(form);
                case "other_setupstj": return deviceSetup(form);
                default: return new Reply(ERROR, "Unknown action " + action, null);
            }
        } catch (AuthException e) {
            return e.reply;
        }
    }

    // ---- accounts and tokens

    private Reply regAuto(Map<String, String> form) {
        String devid = form.get("devid");
        Integer id = deviceAccounts.get(devid);
        Account account;
        if (id == null) {
            account = newAccount("u" + nextAccountId, randomString(8, "abcdefghjkmnpqrstuvwxyz23456789"));
            deviceAccounts.put(devid, account.id);
            applyInviter(account, form.getOrDefault("yqm", ""));
        } else {
            account = accounts.get(id);
        }
        return new Reply(OK, "Login successful", userJson(account, issueToken(account)));
    }

    private Reply login(Map<String, String> form) {
        String username = form.getOrDefault("username", "").trim();
        Account account = findAccount(username);
        if (username.isEmpty() || account == null || !account.password.equals(form.get("password"))) {
            return new Reply(ERROR, "Wrong account or password", null);
        }
        return new Reply(OK, "Login successful", userJson(account, issueToken(account)));
    }

    private Reply refreshToken(Map<String, String> form) {
        Token token = refreshTokens.get(form.getOrDefault("refreshToken", ""));
        Token access = accessTokens.get(form.getOrDefault("accessToken", ""));
        if (token == null || token.refreshExpiry < now() || access == null || access.accountId != token.accountId) {
            return new Reply(LOGGED_OUT, "Login has expired, please log in again", null);
        }
        token.refreshExpiry = Math.min(token.refreshExpiry, now() + 30);
        Token fresh = issueToken(accounts.get(token.accountId));
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", fresh.access);
        data.addProperty("refreshToken", fresh.refresh);
        return new Reply(OK, "ok", data);
    }

    private Reply myInfo(Map<String, String> form) throws AuthException {
        Token token = auth(form);
        return new Reply(OK, "ok", userJson(accounts.get(token.accountId), token));
    }

    private Reply signIn(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        LocalDate today = LocalDate.now();
        if (today.equals(account.lastSignIn)) {
            return new Reply(ERROR, "You have already signed in today", null);
        }
        account.lastSignIn = today;
        addTime(account, signInSeconds);
        return new Reply(OK, "Signed in: " + (signInSeconds / 60) + " minutes of VIP time added", null);
    }

    private Reply changePassword(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        if (!account.password.equals(form.get("oldpwd"))) {
            return new Reply(ERROR, "The old password is wrong", null);
        }
        String error = checkPassword(form.get("pwd"));
        if (error != null) {
            return new Reply(ERROR, error, null);
        }
        account.password = form.get("pwd");
        return new Reply(OK, "Password changed", null);
    }

    private Reply changeMail(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        String email = form.getOrDefault("email", "").trim();
        if (!isEmail(email)) {
            return new Reply(ERROR, "Invalid email address", null);
        }
        if (!account.password.equals(form.get("pwd"))) {
            return new Reply(ERROR, "The password is wrong", null);
        }
        Account owner = findAccount(email);
        if (owner != null && owner != account) {
            return new Reply(ERROR, "This email address is already in use", null);
        }
        account.email = email;
        return new Reply(OK, "Email address changed", null);
    }

    private Reply sendCode(Map<String, String> form, String purpose, String field, boolean needToken) throws AuthException {
        Account account = needToken ? accounts.get(auth(form).accountId) : null;
        String target = form.getOrDefault(field, "").trim();
        boolean mail = "email".equals(field);
        if (mail ? !isEmail(target) : !isPhone(target)) {
            return new Reply(ERROR, mail ? "Invalid email address" : "Invalid phone number", null);
        }
        Account owner = findAccount(target);
        if ("reset".equals(purpose) && owner == null) {
            return new Reply(ERROR, mail ? "No account uses this email address" : "No account uses this phone number", null);
        }
        if (!"reset".equals(purpose) && owner != null && owner != account) {
            return new Reply(ERROR, mail ? "This email address is already in use" : "This phone number is already in use", null);
        }
        SentCode sent = new SentCode();
        sent.code = randomString(6, "0123456789");
        sent.expiry = now() + 600;
        sentCodes.remove(purpose + "|" + field + "|" + target);
        sentCodes.put(purpose + "|" + field + "|" + target, sent);
        System.out.println("apiserver: sent " + purpose + " code " + sent.code + " to " + target);
        return new Reply(OK, "The verification code has been sent", new JsonPrimitive(sent.code));
    }

    private String checkCode(Map<String, String> form, String purpose, String field, String target) {
        SentCode sent = sentCodes.get(purpose + "|" + field + "|" + target);
        String authcode = form.getOrDefault("authcode", "");
        if (sent == null || sent.expiry < now()) {
            return "Please request a verification code first";
        }
        if (!sent.code.equals(form.getOrDefault("verify", "").trim()) || (!authcode.isEmpty() && !sent.code.equals(authcode))) {
            return "The verification code is wrong";
        }
        return null;
    }

    private Reply register(Map<String, String> form, String field) {
        String target = form.getOrDefault(field, "").trim();
        String error = checkCode(form, "reg", field, target);
        if (error == null) {
            error = checkPassword(form.get("pwd"));
        }
        if (error == null && findAccount(target) != null) {
            error = "This account is already registered";
        }
        if (error != null) {
            return new Reply(ERROR, error, null);
        }
        sentCodes.remove("reg|" + field + "|" + target);
        Account account = newAccount("email".equals(field) ? target : "m" + target, form.get("pwd"));
        if ("email".equals(field)) {
            account.email = target;
        } else {
            account.mobile = target;
        }
        applyInviter(account, form.getOrDefault("yqm", ""));
        return new Reply(OK, "Registration successful", null);
    }

    private Reply bind(Map<String, String> form, String field) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        String target = form.getOrDefault(field, "").trim();
        String error = checkCode(form, "bind", field, target);
        String pwd = form.getOrDefault("pwd", "");
        if (error == null && !pwd.isEmpty()) {
            error = checkPassword(pwd);
        }
        Account owner = findAccount(target);
        if (error == null && owner != null && owner != account) {
            error = "This account is already in use";
        }
        if (error != null) {
            return new Reply(ERROR, error, null);
        }
        sentCodes.remove("bind|" + field + "|" + target);
        if ("email".equals(field)) {
            account.email = target;
        } else {
            account.mobile = target;
        }
        if (!pwd.isEmpty()) {
            account.password = pwd;
        }
        return new Reply(OK, "Binding successful", null);
    }

    private Reply resetPassword(Map<String, String> form, String field) {
        String target = form.getOrDefault(field, "").trim();
        String error = checkCode(form, "reset", field, target);
        if (error == null) {
            error = checkPassword(form.get("newpwd"));
        }
        Account account = findAccount(target);
        if (error == null && account == null) {
            error = "No account found";
        }
        if (error != null) {
            return new Reply(ERROR, error, null);
        }
        sentCodes.remove("reset|" + field + "|" + target);
        account.password = form.get("newpwd");
        return new Reply(OK, "Password reset, please log in", null);
    }

    // ---- VIP time

    private Reply exchangeVip(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        ExchangeCode code = exchangeCodes.get(form.getOrDefault("cardnumber", "").trim());
        if (code == null) {
            return new Reply(ERROR, "The exchange code does not exist", null);
        }
        if (code.usedBy != 0) {
            return new Reply(ERROR, "The exchange code has already been used", null);
        }
        long from = Math.max(now(), account.groupId == code.groupId ? account.expiry : now());
        long overTime = from + code.days * 86400L;
        JsonObject data = new JsonObject();
        data.addProperty("cardnumber", code.code);
        data.addProperty("group_name", groups.get(code.groupId).name);
        data.addProperty("price", code.price);
        data.addProperty("days", String.valueOf(code.days));
        data.addProperty("endtime", formatTime(overTime));
        if (!"1".equals(form.get("sumbit"))) {
            return new Reply(OK, "ok", data);
        }
        code.usedBy = account.id;
        account.groupId = code.groupId;
        account.expiry = overTime;
        return new Reply(OK, "Exchange successful", data);
    }

    private Reply invite(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        String code = form.getOrDefault("tgid", "").trim();
        if (account.inviterId != 0) {
            return new Reply(ERROR, "You have already claimed an invitation reward", null);
        }
        if (code.equalsIgnoreCase(account.inviteCode)) {
            return new Reply(ERROR, "You cannot use your own invitation code", null);
        }
        if (!applyInviter(account, code)) {
            return new Reply(ERROR, "The invitation code does not exist", null);
        }
        return new Reply(OK, "Invitation reward received", null);
    }

    private boolean applyInviter(Account account, String code) {
        if (code.isEmpty() || account.inviterId != 0) {
            return false;
        }
        for (Account inviter : accounts.values()) {
            if (inviter != account && inviter.inviteCode.equalsIgnoreCase(code)) {
                account.inviterId = inviter.id;
                addTime(account, inviteRewardSeconds);
                addTime(inviter, inviteRewardSeconds);
                return true;
            }
        }
        return false;
    }

    private Reply changeGroupInfo(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        Group target = otherGroup(account);
        if (target == null) {
            return new Reply(ERROR, "Your group cannot be changed", null);
        }
        return new Reply(OK, "ok", changeGroupJson(account, target));
    }

    private Reply changeGroup(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        Group target = otherGroup(account);
        long remaining = account.expiry - now();
        if (target == null) {
            return new Reply(ERROR, "Your group cannot be changed", null);
        }
        if (account.changeTimesLeft <= 0) {
            return new Reply(ERROR, "You have no group changes left", null);
        }
        if (remaining <= 0) {
            return new Reply(ERROR, "You have no VIP time to convert", null);
        }
        account.expiry = now() + convertedTime(account, target);
        account.groupId = target.id;
        account.changeTimesLeft--;
        return new Reply(OK, "Your group is now " + target.name, changeGroupJson(account, otherGroup(account)));
    }

    private Group otherGroup(Account account) {
        if (!groups.containsKey(account.groupId)) {
            return null;
        }
        for (Group group : groups.values()) {
            if (group.id != account.groupId) {
                return group;
            }
        }
        return null;
    }

    private long convertedTime(Account account, Group target) {
        long remaining = Math.max(0, account.expiry - now());
        return (long) (remaining * groups.get(account.groupId).dayValue / target.dayValue);
    }

    private JsonObject changeGroupJson(Account account, Group target) {
        JsonObject before = new JsonObject();
        before.addProperty("group_name", groups.get(account.groupId).name);
        before.addProperty("endtime", formatTime(Math.max(account.expiry, now())));
        JsonObject after = new JsonObject();
        after.addProperty("group_name", target.name);
        after.addProperty("endtime", formatTime(now() + convertedTime(account, target)));
        JsonObject data = new JsonObject();
        data.add("before", before);
        data.add("after", after);
        data.addProperty("times", account.changeTimesLeft);
        return data;
    }

    // ---- lines and connections

    private Reply nodeList(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        JsonArray nodes = new JsonArray();
        for (Line line : lines.values()) {
            JsonObject json = line.json.deepCopy();
            json.remove("load");
            json.addProperty("load", load(line));
            if (account.expiry <= now()) {
                json.addProperty("canconn", 0);
                json.addProperty("canconn_tip", "Your VIP time has run out. Buy a plan to use this line.");
            } else {
                json.addProperty("canconn", 1);
                json.addProperty("canconn_tip", "");
            }
            nodes.add(json);
        }
        JsonArray tagList = new JsonArray();
        for (JsonObject tag : tags) {
            tagList.add(tag.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("nodelist", nodes);
        data.add("diqulist", tagList);
        data.add("configs", config.deepCopy());
        return new Reply(OK, "ok", data);
    }

    private Reply nodeLoad(Map<String, String> form) {
        int tagId = parseInt(form.get("tagid"));
        JsonArray list = new JsonArray();
        for (Line line : lines.values()) {
            for (int id : line.tagIds) {
                if (id == tagId) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", line.id);
                    item.addProperty("load", load(line));
                    list.add(item);
                    break;
                }
            }
        }
        return new Reply(OK, "ok", list);
    }

    private int load(Line line) {
        int active = 0;
        for (Online online : onlines.values()) {
            if (!online.ended && online.lineId == line.id) {
                active++;
            }
        }
        return Math.min(100, line.baseLoad + active * 5);
    }

    private Reply connect(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        Line line = lines.get(parseInt(form.get("jdid")));
        if (line == null || !line.json.get("vpnip").getAsString().equals(form.get("jdip"))
                || line.json.get("socket").getAsInt() != parseInt(form.get("jdport"))) {
            return new Reply(ERROR, "The line does not exist", null);
        }
        if (account.expiry <= now()) {
            return new Reply(CONNECT_NEED_VIP, "Your VIP time has run out. Buy a plan to connect.", null);
        }
        if (load(line) >= 100) {
            return new Reply(CONNECT_RETRY, "The line is busy, please try again", null);
        }
        Online online = new Online();
        online.id = nextOnlineId++;
        online.accountId = account.id;
        online.lineId = line.id;
        onlines.put(online.id, online);
        account.connectCount++;
        return new Reply(OK, "Connected", new JsonPrimitive(online.id));
    }

    private Reply keepAlive(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        Online online = onlines.get(parseInt(form.get("onlineid")));
        if (online == null || online.accountId != account.id || online.ended) {
            return new Reply(LOGGED_OUT, "The connection has ended", null);
        }
        if (account.expiry <= now()) {
            online.ended = true;
            return new Reply(SESSION_ENDED, "Your VIP time has run out, the connection has ended", null);
        }
        return new Reply(OK, "ok", null);
    }

    private Reply disconnect(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        Online online = onlines.get(parseInt(form.get("onlineid")));
        if (online == null || online.accountId != account.id) {
            return new Reply(ERROR, "The connection does not exist", null);
        }
        online.ended = true;
        return new Reply(OK, "Disconnected", null);
    }

    // ---- plans, pay types and orders

    private Reply buyList() {
        JsonArray list = new JsonArray();
        for (Group group : groups.values()) {
            JsonObject prices = new JsonObject();
            for (Plan plan : plans.values()) {
                if (plan.groupId == group.id) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", plan.id);
                    item.addProperty("groupID", plan.groupId);
                    item.addProperty("describe", plan.describe);
                    item.addProperty("price", plan.price);
                    item.addProperty("preferential", plan.preferential);
                    item.addProperty("useDays", plan.useDays);
                    prices.add(String.valueOf(plan.id), item);
                }
            }
            if (prices.size() > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("groupid", group.id);
                item.addProperty("name", group.name);
                item.add("prices", prices);
                list.add(item);
            }
        }
        return new Reply(OK, "ok", list);
    }

    private Reply payTypeList(Map<String, String> form) throws AuthException {
        auth(form);
        JsonArray list = new JsonArray();
        for (PayType payType : payTypes.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("paytype", payType.id);
            item.addProperty("name", payType.name);
            item.addProperty("desc", payType.desc);
            item.addProperty("img", payType.img);
            item.addProperty("payurl", "pay.php");
            list.add(item);
        }
        return new Reply(OK, "ok", list);
    }

    private Reply createOrder(Map<String, String> form) {
        String username = form.getOrDefault("username", "");
        Account account = null;
        for (Account candidate : accounts.values()) {
            if (candidate.userName.equals(username)) {
                account = candidate;
            }
        }
        if (account == null) {
            return new Reply(ERROR, "The account does not exist", null);
        }
        Plan plan = plans.get(parseInt(form.get("bao")));
        if (plan == null) {
            return new Reply(ERROR, "The plan does not exist", null);
        }
        Order order = new Order();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrderSeq++);
        order.accountId = account.id;
        order.planId = plan.id;
        order.price = plan.price;
        order.desc = groups.get(plan.groupId).name + " - " + plan.describe;
        order.created = now();
        orders.put(order.orderNo, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderid", order.orderNo);
        return new Reply(OK, "Order created", data);
    }

    private synchronized Reply payRequest(Map<String, String> form) {
        String devid = form.get("devid");
        if (devid == null || !md5("hgr" + devid + "rgh").equals(form.get("devauthcode"))) {
            return new Reply(ERROR, "Device verification failed", null);
        }
        Order order = orders.get(form.getOrDefault("orderid", ""));
        PayType payType = payTypes.get(parseInt(form.get("paytype")));
        if (order == null) {
            return new Reply(ERROR, "The order does not exist", null);
        }
        if (order.paid) {
            return new Reply(ERROR, "The order has already been paid", null);
        }
        if (payType == null) {
            return new Reply(ERROR, "The payment method does not exist", null);
        }
        order.payName = payType.name;
        JsonObject data = new JsonObject();
        data.addProperty("key", payType.kind);
        data.addProperty("value", payType.value.replace("{orderid}", order.orderNo)
                .replace("{price}", String.valueOf(order.price)));
        return new Reply(OK, "ok", data);
    }

    private Reply orderStatus(Map<String, String> form) throws AuthException {
        Token token = auth(form);
        Order order = orders.get(form.getOrDefault("orderid", ""));
        if (order == null || order.accountId != token.accountId) {
            return new Reply(ORDER_UNKNOWN, "The order does not exist", null);
        }
        if (!order.paid) {
            return new Reply(ERROR, "The order has not been paid yet", null);
        }
        return new Reply(OK, "Payment received", null);
    }

    private Reply orderList(Map<String, String> form) throws AuthException {
        Token token = auth(form);
        int status = parseInt(form.get("status"));
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.accountId == token.accountId && (order.paid ? 1 : 0) == status) {
                mine.add(order);
            }
        }
        Collections.reverse(mine);
        JsonArray list = new JsonArray();
        for (Order order : mine) {
            JsonObject item = new JsonObject();
            item.addProperty("orderid", order.orderNo);
            item.addProperty("orderdesc", order.desc);
            item.addProperty("ordertime", formatTime(order.created));
            item.addProperty("paytype", order.payName);
            item.addProperty("price", order.price);
            item.addProperty("status", order.paid ? 1 : 0);
            list.add(item);
        }
        return new Reply(OK, "ok", list);
    }

    // ---- messages, config, feedback and logs

    private Reply messageList(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        JsonArray list = new JsonArray();
        for (Notice notice : notices) {
            JsonObject item = noticeJson(notice, account);
            item.remove("content");
            list.add(item);
        }
        return new Reply(OK, "ok", list);
    }

    private Reply messageShow(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        int id = parseInt(form.get("id"));
        for (Notice notice : notices) {
            if (notice.id == id) {
                account.readNotices.add(id);
                return new Reply(OK, "ok", noticeJson(notice, account));
            }
        }
        return new Reply(ERROR, "The message does not exist", null);
    }

    private JsonObject noticeJson(Notice notice, Account account) {
        JsonObject item = new JsonObject();
        item.addProperty("id", notice.id);
        item.addProperty("title", notice.title);
        item.addProperty("content", notice.content);
        item.addProperty("addtime", notice.time);
        item.addProperty("url", notice.redirectUrl);
        item.addProperty("isread", account.readNotices.contains(notice.id) ? 1 : 0);
        return item;
    }

    private Reply submitFeedback(Map<String, String> form) throws AuthException {
        Account account = accounts.get(auth(form).accountId);
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return new Reply(ERROR, "Please enter your feedback", null);
        }
        feedback.add(account.userName + ": " + content);
        return new Reply(OK, "Thank you for your feedback", null);
    }

    private Reply deviceSetup(Map<String, String> form) {
        Map<String, String> device = new LinkedHashMap<>();
        for (String key : new String[]{"devid", "sysid", "model", "release"}) {
            device.put(key, form.getOrDefault(key, ""));
        }
        deviceSetups.add(device);
        return new Reply(OK, "ok", null);
    }

    private synchronized String configValue(String key) {
        JsonElement value = config.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // ---- helpers

    private Token auth(Map<String, String> form) throws AuthException {
        Token token = accessTokens.get(form.getOrDefault("accessToken", ""));
        if (token == null) {
            throw new AuthException(new Reply(LOGGED_OUT, "Please log in again", null));
        }
        if (token.accessExpiry <= now()) {
            throw new AuthException(new Reply(TOKEN_EXPIRED, "The access token has expired", null));
        }
        return token;
    }

    private Token issueToken(Account account) {
        Token token = new Token();
        token.accountId = account.id;
        token.access = randomString(32, "0123456789abcdef");
        token.refresh = randomString(32, "0123456789abcdef");
        token.accessExpiry = now() + tokenLifetime;
        token.refreshExpiry = now() + refreshLifetime;
        accessTokens.put(token.access, token);
        refreshTokens.put(token.refresh, token);
        return token;
    }

    private Account newAccount(String userName, String password) {
        Account account = new Account();
        account.id = nextAccountId++;
        account.userName = userName;
        account.password = password;
        account.expiry = now();
        account.groupId = groups.keySet().iterator().next();
        account.changeTimesLeft = changeTimes;
        do {
            account.inviteCode = randomString(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        } while (findByInviteCode(account.inviteCode) != null);
        accounts.put(account.id, account);
        return account;
    }

    private Account findByInviteCode(String code) {
        for (Account account : accounts.values()) {
            if (account.inviteCode.equalsIgnoreCase(code)) {
                return account;
            }
        }
        return null;
    }

    private Account findAccount(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (name.equals(account.userName) || name.equalsIgnoreCase(account.email) || name.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject userJson(Account account, Token token) {
        long remaining = account.expiry - now();
        JsonObject user = new JsonObject();
        user.addProperty("user_id", account.id);
        user.addProperty("user_name", account.userName);
        user.addProperty("email", account.email);
        user.addProperty("mobile", account.mobile);
        user.addProperty("AccessKey", md5("key" + account.id + account.password));
        user.addProperty("accessToken", token.access);
        user.addProperty("refreshToken", token.refresh);
        user.addProperty("radiusids", String.valueOf(account.groupId));
        user.addProperty("exptimes", (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, remaining)));
        user.addProperty("user_endtime", formatTime(account.expiry));
        user.addProperty("user_tgid", account.inviteCode);
        user.addProperty("user_pwd", account.password);
        user.addProperty("usecount", account.connectCount);
        user.addProperty("conn_md5", 0);
        user.addProperty("user_tgddz", url + "tg/");
        user.addProperty("group_name", groups.get(account.groupId).name);
        user.addProperty("group_id", account.groupId);
        user.addProperty("user_sxid", account.inviterId);
        user.addProperty("czurl", url + "paypage.php");
        return user;
    }

    private void addTime(Account account, long seconds) {
        account.expiry = Math.max(account.expiry, now()) + seconds;
    }

    private static String checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 32) {
            return "The password must be 6 to 32 characters";
        }
        return null;
    }

    private static boolean isEmail(String value) {
        return value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static boolean isPhone(String value) {
        return value.matches("\\+?[0-9]{5,15}");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String formatTime(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(epochSeconds * 1000));
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String randomString(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).trim();
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                form.put(key, value);
            }
        }
        return form;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
