/*
 * Stand-in for the SDK's server and the game host, which are outside services not available here.
 * It runs on 127.0.0.1 at the port the shipped settings name and speaks the app's own protocol:
 * form fields "key" (RSA of clientId_time_random16 under this server's own public key), "data"
 * (authcode of the request JSON with the client key plus random16) and "dkToken"; it answers
 * {code, msg, data, dkToken}, data being the authcode of {"sign", "responcedata"} with the
 * response signed by its own private key (a String result is sent as is). code >= 400 is an error.
 * It keeps real state: accounts, tokens, SMS codes (generated and logged), role info, online and
 * play time, orders (unpaid unless a test marks one paid), channel users and custom actions. It
 * also serves the web pages, the pay-limit check, the game page and the main-URL JSON.
 */
package com.evtalix.connector.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zensavia.sdk.utils.AuthCodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class StandInServer {
    public static final int PORT = 28080;
    public static final String HOST = "http://127.0.0.1:" + PORT;
    private static final String API = "/api/v7/";
    private static StandInServer instance;

    /**
     * An account of the server.
     */
    public static class Account {
        public final String username;
        public String password;
        public String mobile = "";
        public final String memId;
        public final String id;
        public String userfrom = "";
        public boolean idcardVerified = true;
        public long onlineDuration;
        public long playSeconds;
        public String online = "0";
        public JsonObject roleInfo;

        Account(String username, String password, int number) {
            this.username = username;
            this.password = password;
            this.memId = String.valueOf(100000 + number);
            this.id = String.valueOf(number);
        }
    }

    /**
     * An order made by the pay page or a channel; paid only through markPaid.
     */
    public static class Order {
        public final String orderId;
        public final String username;
        public final JsonObject orderInfo;
        public boolean paid;

        Order(String orderId, String username, JsonObject orderInfo) {
            this.orderId = orderId;
            this.username = username;
            this.orderInfo = orderInfo;
        }
    }

    private final HttpServer server;
    private final KeyPair keyPair;
    private final Map<String, String> clientKeys = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<String> customActions = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    /** Settings a test may change. */
    public volatile String startupRefusal;
    public volatile String noticeInfo = "";
    public volatile JsonObject upgradeInfo;
    public volatile long playLimitSeconds = Long.MAX_VALUE;
    public volatile String reportInterval = "60";
    public volatile boolean idcardCanClose = true;
    public volatile boolean registerOneGivesPassword = true;
    public volatile boolean channelSwitchToSdkPay;
    public volatile float payLimit = 500;
    public volatile String gameUrl = HOST + "/game/index.html?v=2";

    private StandInServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The running server, started on first use.
     */
    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            instance = new StandInServer();
            log("listening on " + HOST);
        }
        return instance;
    }

    /**
     * The app's client id and key, as its settings give them.
     */
    public void registerClient(String clientId, String clientKey) {
        clientKeys.put(clientId, clientKey);
    }

    /**
     * Frees the port; the next start makes a new, empty server.
     */
    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    // ---------------------------------------------------------------- what tests may look at

    /**
     * An account made as a registration would make it.
     */
    public Account createAccount(String username, String password) {
        return create(username, password);
    }

    public Account getAccount(String username) {
        return accounts.get(username);
    }

    public String getSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<Order> getOrders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    public synchronized List<String> getCustomActions() {
        return new ArrayList<>(customActions);
    }

    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /**
     * Binds a mobile number to an account, as the user page would.
     */
    public void bindMobile(String username, String mobile) {
        accounts.get(username).mobile = mobile;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                form.putAll(parseForm(readBody(exchange.getRequestBody())));
            }
            synchronized (this) {
                requests.add(path);
            }
            if (path.equals("/game/index.html")) {
                send(exchange, 200, "text/html", "<html><head><title>Security</title></head><body><canvas id=\"game\"></canvas></body></html>");
            } else if (path.equals("/game/main_url")) {
                JsonObject json = new JsonObject();
                json.addProperty("azGameUrl", gameUrl);
                send(exchange, 200, "application/json", json.toString());
            } else if (path.equals("/api/realname/Rechargereport/checkMoneyLimit")) {
                send(exchange, 200, "application/json", moneyLimit(form).toString());
            } else if (path.startsWith(API + "web/") || path.equals(API + "pay/sdkpay")) {
                send(exchange, 200, "text/html", page(path.substring(API.length()), form));
            } else if (path.startsWith(API)) {
                send(exchange, 200, "application/json", api(path.substring(API.length()), form));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            log("error " + e);
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /**
     * The decoded request of one protocol call.
     */
    private static class Call {
        String authkey;
        JsonObject data = new JsonObject();
        Account account;
        String dkToken;
    }

    private Call decode(Map<String, String> form) throws Exception {
        Call call = new Call();
        byte[] encrypted = Base64.getDecoder().decode(form.getOrDefault("key", ""));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += 128) {
            plain.write(cipher.doFinal(encrypted, offset, Math.min(128, encrypted.length - offset)));
        }
        String[] key = plain.toString("UTF-8").split("_");
        String clientKey = clientKeys.get(key[0]);
        if (clientKey == null || key.length != 3) {
            throw new IllegalArgumentException("unknown client " + key[0]);
        }
        call.authkey = clientKey + key[2];
        String json = AuthCodeUtils.authcodeDecode(form.getOrDefault("data", ""), call.authkey);
        if (!json.isEmpty()) {
            call.data = JsonParser.parseString(json).getAsJsonObject();
        }
        String username = sessions.get(form.getOrDefault("dkToken", ""));
        call.account = username == null ? null : accounts.get(username);
        call.dkToken = form.getOrDefault("dkToken", "");
        return call;
    }

    private String api(String route, Map<String, String> form) throws Exception {
        Call call = decode(form);
        log(route + " " + call.data);
        JsonObject d = call.data;
        switch (route) {
            case "system/startup": {
                if (startupRefusal != null) {
                    return error(call, 500, startupRefusal);
                }
                JsonObject result = new JsonObject();
                result.addProperty("user_token", token());
                result.addProperty("timestamp", System.currentTimeMillis());
                result.addProperty("notice_info", noticeInfo);
                if (upgradeInfo != null) {
                    result.add("upgradeInfo", upgradeInfo);
                }
                JsonObject help = new JsonObject();
                help.addProperty("qq", "800000000");
                result.add("help", help);
                return ok(call, result);
            }
            case "user/registerone": {
                String username;
                do {
                    username = "u" + digits(8);
                } while (accounts.containsKey(username));
                JsonObject result = new JsonObject();
                result.addProperty("username", username);
                result.addProperty("password", registerOneGivesPassword ? letters(3) + digits(5) : "");
                return ok(call, result);
            }
            case "user/register": {
                String username = str(d, "username");
                if (!username.matches("[A-Za-z0-9]{6,16}") || !str(d, "password").matches("[A-Za-z0-9]{6,16}")) {
                    return error(call, 402, "账号或密码格式错误");
                }
                if (accounts.containsKey(username)) {
                    return error(call, 402, "账号已存在");
                }
                return login(call, create(username, str(d, "password")), null);
            }
            case "sms/send": {
                String mobile = str(d, "mobile");
                if (!mobile.matches("1[3-9]\\d{9}")) {
                    return error(call, 403, "手机号格式错误");
                }
                String code = digits(6);
                smsCodes.put(mobile, code);
                log("SMS to " + mobile + ": code " + code);
                return ok(call, new JsonObject());
            }
            case "user/registermobile": {
                String mobile = str(d, "mobile");
                if (!str(d, "smscode").equals(smsCodes.get(mobile))) {
                    return error(call, 403, "验证码错误");
                }
                if (accounts.containsKey(mobile)) {
                    return error(call, 402, "该手机号已注册");
                }
                smsCodes.remove(mobile);
                Account account = create(mobile, str(d, "password"));
                account.mobile = mobile;
                return login(call, account, null);
            }
            case "user/login": {
                String username = str(d, "username");
                List<Account> byMobile = new ArrayList<>();
                for (Account a : accounts.values()) {
                    if (username.equals(a.mobile) && a.password.equals(str(d, "password"))) {
                        byMobile.add(a);
                    }
                }
                Account account = accounts.get(username);
                if (byMobile.size() > 1) {
                    return login(call, byMobile.get(0), byMobile);
                }
                if (account == null || !account.password.equals(str(d, "password"))) {
                    return error(call, 401, "账号或密码错误");
                }
                return login(call, account, null);
            }
            case "user/loginchannel":
            case "user/verifyloginchannel": {
                if (d.has("channel_json_data") && !str(d, "channel_json_data").isEmpty() && !d.has("openid")) {
                    JsonObject result = new JsonObject();
                    JsonObject channel = JsonParser.parseString(str(d, "channel_json_data")).getAsJsonObject();
                    result.addProperty("status", channel.has("uid") ? "1" : "0");
                    result.addProperty("json_data", channel.toString());
                    return ok(call, result);
                }
                if (str(d, "openid").isEmpty()) {
                    return error(call, 407, "缺少openid");
                }
                String username = str(d, "userfrom") + "_" + str(d, "openid");
                Account account = accounts.get(username);
                if (account == null) {
                    account = create(username, letters(8));
                    account.userfrom = str(d, "userfrom");
                }
                return login(call, account, null);
            }
            case "user/logout": {
                if (call.dkToken != null) {
                    sessions.remove(call.dkToken);
                }
                if (call.account != null) {
                    call.account.online = "0";
                }
                return ok(call, new JsonObject());
            }
            default:
                break;
        }
        if (call.account == null) {
            return error(call, 1002, "请重新登录");
        }
        Account account = call.account;
        switch (route) {
            case "user/uproleinfo":
                account.roleInfo = d.getAsJsonObject("roleinfo");
                return okString(call, "ok");
            case "user/customizeactionrepo":
                synchronized (this) {
                    customActions.add(str(d, "event") + " " + str(d, "param_str"));
                }
                return okString(call, "ok");
            case "user/queryUserInfo": {
                JsonObject result = new JsonObject();
                result.addProperty("idcard", account.idcardVerified ? "1" : "0");
                result.addProperty("mobile", account.mobile.isEmpty() ? "0" : "1");
                result.addProperty("onlineDuration", account.onlineDuration);
                result.addProperty("underAgeEnterGame", "1");
                return ok(call, result);
            }
            case "user/checkHasMobile":
                if (account.mobile.isEmpty()) {
                    return error(call, 405, "未绑定手机号");
                }
                return okString(call, "1");
            case "user/online": {
                account.online = str(d, "online");
                JsonObject result = new JsonObject();
                result.addProperty("eid", "");
                return ok(call, result);
            }
            case "user/upplaytime": {
                // each report is the time played since the last one the app had answered
                long total;
                synchronized (this) {
                    total = account.playSeconds += Long.parseLong(str(d, "playTime"));
                }
                account.onlineDuration = Math.max(account.onlineDuration, total);
                JsonObject result = new JsonObject();
                long left = playLimitSeconds - total;
                boolean canPlay = left > 0;
                result.addProperty("can_enter_game", canPlay ? "1" : "0");
                result.addProperty("report_interval", reportInterval);
                result.addProperty("tips_message", !canPlay ? "今日游戏时间已用完"
                        : left < Long.parseLong(reportInterval) ? "今日剩余游戏时间" + left + "秒" : "");
                return ok(call, result);
            }
            case "pay/queryorder":
            case "pay/querychannelorder": {
                Order order;
                synchronized (this) {
                    order = orders.get(str(d, "order_id"));
                }
                if (order == null) {
                    return error(call, 404, "订单不存在");
                }
                JsonObject result = new JsonObject();
                result.addProperty("status", order.paid ? "2" : "1");
                result.addProperty("report_money", "0");
                result.addProperty("cpstatus", order.paid ? "paid" : "unpaid");
                return ok(call, result);
            }
            case "pay/getchannelpayflag": {
                JsonObject result = new JsonObject();
                if (channelSwitchToSdkPay) {
                    result.addProperty("status", "1");
                    return ok(call, result);
                }
                Order order = order(account, d.getAsJsonObject("orderinfo"));
                result.addProperty("status", "0");
                result.addProperty("order_id", order.orderId);
                JsonObject json = new JsonObject();
                json.addProperty("order_id", order.orderId);
                json.add("orderinfo", order.orderInfo);
                result.addProperty("order_json_data", json.toString());
                return ok(call, result);
            }
            default:
                return error(call, 404, "unknown api " + route);
        }
    }

    private String login(Call call, Account account, List<Account> userlist) throws Exception {
        String dkToken = token();
        sessions.put(dkToken, account.username);
        account.online = "1";
        JsonObject result = new JsonObject();
        result.addProperty("cp_user_token", token());
        result.addProperty("mem_id", account.memId);
        result.addProperty("id", account.id);
        result.addProperty("mobile", account.mobile.isEmpty() ? "0" : "1");
        result.addProperty("idcard", account.idcardVerified ? "1" : "0");
        result.addProperty("eid", "");
        result.addProperty("isShowIdcardClose", idcardCanClose ? "1" : "0");
        result.addProperty("isOpenEventReport", "1");
        result.addProperty("reportInterval", reportInterval);
        result.addProperty("onlineDuration", account.onlineDuration);
        result.addProperty("online", 1);
        result.addProperty("nickname", account.username);
        if (userlist != null) {
            JsonArray names = new JsonArray();
            for (Account a : userlist) {
                JsonObject name = new JsonObject();
                name.addProperty("username", a.username);
                name.addProperty("nickname", a.username);
                names.add(name);
            }
            result.add("userlist", names);
        }
        call.dkToken = dkToken;
        return ok(call, result);
    }

    private Account create(String username, String password) {
        Account account = new Account(username, password, accounts.size() + 1);
        accounts.put(username, account);
        log("account " + username + " created");
        return account;
    }

    private synchronized Order order(Account account, JsonObject orderInfo) {
        String orderId = "DK" + System.currentTimeMillis() + digits(4);
        Order order = new Order(orderId, account.username, orderInfo == null ? new JsonObject() : orderInfo);
        orders.put(orderId, order);
        log("order " + orderId + " created, unpaid");
        return order;
    }

    private String ok(Call call, JsonObject result) throws Exception {
        String responcedata = result.toString();
        JsonObject signed = new JsonObject();
        signed.addProperty("sign", sign(responcedata));
        signed.addProperty("responcedata", responcedata);
        return envelope(200, "ok", AuthCodeUtils.authcodeEncode(signed.toString(), call.authkey), call.dkToken);
    }

    private String okString(Call call, String result) throws Exception {
        return envelope(200, "ok", AuthCodeUtils.authcodeEncode(result, call.authkey), call.dkToken);
    }

    private String error(Call call, int code, String msg) {
        return envelope(code, msg, "", call.dkToken);
    }

    private String envelope(int code, String msg, String data, String dkToken) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.addProperty("data", data);
        json.addProperty("dkToken", dkToken == null ? "" : dkToken);
        return json.toString();
    }

    private String sign(String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /**
     * The web pages: plain HTML. The pay page makes an unpaid order from the signed request and
     * names it in the page; its script hands it to the app (dkSdk.dkPayOrderId).
     */
    private String page(String route, Map<String, String> form) throws Exception {
        Call call = decode(form);
        log("page " + route + " " + call.data);
        String body;
        switch (route) {
            case "pay/sdkpay": {
                if (call.account == null) {
                    return html("支付", "<p>请重新登录</p>");
                }
                JsonObject orderInfo = call.data.getAsJsonObject("orderinfo");
                Order order = order(call.account, orderInfo);
                body = "<p id=\"order\">" + order.orderId + "</p><p>" + str(orderInfo, "product_name") + " ￥" + str(orderInfo, "product_price") + "</p>"
                        + "<script>window.dkSdk && dkSdk.dkPayOrderId('" + order.orderId + "');</script>"
                        + "<button onclick=\"dkSdk.dkClosePage()\">完成</button>";
                return html("支付", body);
            }
            case "web/agreement":
                return html("用户协议", "<p>用户协议</p>");
            case "web/privacy":
                return html("隐私政策", "<p>隐私政策</p>");
            case "web/forgetpwd/index":
                return html("忘记密码", "<p>请联系客服找回密码</p>");
            case "web/indentify/index":
                return html("实名认证", "<form><input name=\"name\"/><input name=\"idcard\"/></form>");
            case "web/user/index":
                body = call.account == null ? "<p>请重新登录</p>" : "<p>" + call.account.username + "</p><p>手机号：" + (call.account.mobile.isEmpty() ? "未绑定" : call.account.mobile) + "</p>";
                return html("用户中心", body);
            case "web/common/index":
                JsonObject role = call.data.getAsJsonObject("roleInfo");
                return html("活动", "<p>" + (role == null ? "" : str(role, "role_name")) + "</p>");
            default:
                return html("404", "<p>not found</p>");
        }
    }

    private JsonObject moneyLimit(Map<String, String> form) {
        JsonObject json = new JsonObject();
        float money = Float.parseFloat(form.getOrDefault("money", "0"));
        boolean allowed = money <= payLimit;
        json.addProperty("code", allowed ? "0" : "1");
        json.addProperty("msg", allowed ? "" : "单笔充值不能超过" + payLimit + "元");
        return json;
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String str(JsonObject json, String name) {
        JsonElement element = json == null ? null : json.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private String token() {
        return letters(32);
    }

    private String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String letters(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static Map<String, String> parseForm(String text) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String msg) {
        System.out.println("[stand-in server] " + msg);
    }
}
