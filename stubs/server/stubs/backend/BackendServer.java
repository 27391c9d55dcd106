// Working replacement of the app's backend (not available here). The app's hosts apimengmu.putaotec.com,
// api.example, api.guard.example and api.service.example all stand for one backend; this server answers by path
// only and keeps the backend's state in memory. It also stands for the SMS gateway (codes
// are printed on stdout), for the AMap Track (猎鹰) service (/falcon/queryTrack) and offers the endpoints the
// child's phone would call (/child/*) and operator/test hooks (/admin/*).
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {
    static final int OK = 200, BAD = 400, AUTH = 401, NOT_FOUND = 404, ERR = 500;
    static final long MINUTE = 60_000L, DAY = 86_400_000L;
    static final long SERVICE_ID = 1_000_001L;       // the one AMap Track service of this backend
    static final int EXCHANGE_VALUE = 30, EXCHANGE_DAYS = 7, INVITE_REWARD = 20;
    /** Energy tasks: id, title, description, value, the fact that makes them claimable. */
    static final Object[][] TASKS = {
            {1, "绑定孩子的设备", "绑定一台孩子的手机", 10, "bind"},
            {2, "写一条成长记录", "记录孩子的成长点滴", 10, "record"},
            {3, "和孩子做一个约定", "创建一个约定", 10, "agreement"},
            {4, "完成一个约定", "把一个约定标记为已完成", 15, "complete"},
    };
    /** Recharge items: id, name, cost, remark (old price, the app puts the symbol before it), discRemark, imageSrc (discount label), VIP days. */
    static final Object[][] ITEMS = {
            {1, "月度会员", "18", "30", "限时优惠", "6折", 31},
            {2, "季度会员", "45", "90", "超值推荐", "5折", 92},
            {3, "年度会员", "128", "360", "最划算", "3.5折", 366},
    };

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    /** An answer with its own message; any other return value is the data with the message "成功". */
    record Ans(String message, Object data) {}

    static final class User {
        String id, phone, bindCode, inviteCode;
        long createTime, vipExpire;
        int energy;
        final Set<String> facts = new HashSet<>();
        final Set<Integer> claimed = new HashSet<>();
        final List<JSONObject> messages = new ArrayList<>(), invites = new ArrayList<>();
    }

    static final class Device {
        String id, userId, name;
        long createTime, lastTime /* s */, usageUpdated /* ms */, terminalId, sid;
        int battery, walkNum, timeMode = 1;
        final JSONObject config = new JSONObject(true);
        final Map<Integer, JSONObject> timeModes = new HashMap<>();    // by mode 1/2
        JSONObject lock;
        final Map<String, JSONObject> apps = new LinkedHashMap<>();      // by package name
        final Map<String, Map<String, Long>> usage = new TreeMap<>();   // day yyyyMMdd -> package -> ms
        final List<JSONObject> points = new ArrayList<>(), agreements = new ArrayList<>(), records = new ArrayList<>();
    }

    static final class Order {
        String id, userId;
        int itemId, paymentId;
        long createTime;
        boolean paid;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Function<JSONObject[], Object>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JSONObject appConfig = new JSONObject(true);
    private long clockOffset;
    private boolean noPayModes;
    private int nextUser = 10_000_001, nextDevice = 20_000_001, nextRow = 1001, nextApp = 30_001;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> userByPhone = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String> bindCodes = new HashMap<>(), inviteCodes = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();   // phone -> {code, expiry ms}
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Integer> catalog = new HashMap<>();      // package -> applicationId
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Integer> energyCodes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        defineRoutes();
        for (String k : "auditMode uiType conversionCode showPurchaseFail showExp verifyMode beforePay addPhoneMode".split(" "))
            appConfig.put(k, 0);
        appConfig.put("conversionCode", 1);
        appConfig.put("showPurchaseFail", 1);
        for (String k : ("complaintWeb downLoadshareUrl shareUrl shareText mineShareUrl mineShareText taobaoUrl serviceContact "
                + "addFriendBttomText qrScanText unlockBotText rechargeBotText rechargeTopText callNumber wechatId oaidCert").split(" "))
            appConfig.put(k, "");
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        s.appConfig.put("complaintWeb", s.baseUrl() + "/web/complaint.html");
        s.appConfig.put("downLoadshareUrl", s.baseUrl() + "/web/download.html");
        s.appConfig.put("shareUrl", s.baseUrl() + "/web/download.html");
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening at " + s.baseUrl());
    }

    // ---- hooks for tests and the operator (also reachable under /admin/*) ----

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) { return sentCodes.get(phone); }

    /** The newest order of the user with this phone, or null. */
    public synchronized String lastOrderId(String phone) {
        String uid = userByPhone.get(phone), last = null;
        for (Order o : orders.values()) if (o.userId.equals(uid)) last = o.id;
        return last;
    }

    /** Marks a payment as confirmed (what an Alipay/WeChat notify would do) and grants the item's VIP days. */
    public synchronized boolean confirmOrder(String orderId) {
        Order o = orders.get(orderId);
        User u = o == null ? null : users.get(o.userId);
        if (u == null) return false;
        if (!o.paid) {
            o.paid = true;
            Object[] item = item(o.itemId);
            extendVip(u, (int) item[6]);
            message(u, 4, "会员开通成功", "您已成功开通" + item[1] + "，有效期至" + fmt("yyyy-MM-dd HH:mm", u.vipExpire));
        }
        return true;
    }

    public synchronized void addEnergyCode(String code, int value) { energyCodes.put(code.trim(), value); }

    /** Moves this server's clock (SMS expiry, VIP expiry, lock windows, "today"). */
    public synchronized void advanceTime(long ms) { clockOffset += ms; }

    /** Answers /configInfo/getPayment with no pay modes, as a backend with every one turned off. */
    public synchronized void removePayModes() { noPayModes = true; }

    /** Changes one key of the ConfigBean answered by /configInfo/configInfo (e.g. auditMode). */
    public synchronized void putConfig(String key, Object value) { appConfig.put(key, value); }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out;
            String type;
            if (path.startsWith("/web/")) {
                out = ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + path.substring(5)
                        + "</h3><p>本地后端的占位页面。</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                String token = ex.getRequestHeaders().getFirst("token");
                String bearer = ex.getRequestHeaders().getFirst("Authorization");
                if (isEmpty(token) && bearer != null) token = bearer.replaceFirst("(?i)^bearer\\s+", "").trim();
                synchronized (this) {   // answers are built and written out under one lock: state is shared
                    out = answer(path, raw, ex.getRequestURI().getRawQuery(), token).getBytes(StandardCharsets.UTF_8);
                }
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    /** The envelope {code, message, data} for one request. */
    private String answer(String path, String raw, String query, String token) {
        JSONObject env = new JSONObject(true);
        try {
            JSONObject body = parseBody(raw, query);
            if (isEmpty(token)) token = body.getString("token");
            Function<JSONObject[], Object> route = routes.get(path);
            if (route == null) throw new ApiError(NOT_FOUND, "接口不存在");
            Object r = route.apply(new JSONObject[]{body, new JSONObject().fluentPut("token", token)});
            Ans a = r instanceof Ans ? (Ans) r : new Ans("成功", r);
            env.fluentPut("code", OK).fluentPut("message", a.message()).put("data", a.data());
        } catch (ApiError e) {
            env.fluentPut("code", e.code).fluentPut("message", e.getMessage()).put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.fluentPut("code", ERR).fluentPut("message", "服务器异常").put("data", null);
        }
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue);
    }

    /** JSON body, form body, query string or nothing; all merged into one object. */
    static JSONObject parseBody(String raw, String query) {
        JSONObject o = new JSONObject(true);
        form(query, o);
        String s = raw == null ? "" : raw.trim();
        if (s.startsWith("{")) {
            try {
                o.putAll(JSON.parseObject(s));
            } catch (RuntimeException e) {
                throw new ApiError(BAD, "请求格式错误");
            }
        } else if (!s.isEmpty() && !s.equals("null") && !s.equals("\"\"")) {
            form(s, o);
        }
        return o;
    }

    private static void form(String s, JSONObject into) {
        if (isEmpty(s)) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private void route(String path, Function<JSONObject, Object> open) { routes.put(path, a -> open.apply(a[0])); }

    private void authed(String path, java.util.function.BiFunction<User, JSONObject, Object> f) {
        routes.put(path, a -> f.apply(me(a[1].getString("token")), a[0]));
    }

    private void defineRoutes() {
        route("/configInfo/configInfo", b -> copy(appConfig));
        route("/configInfo/getPayment", b -> payment());
        route("/sms/sendCode", this::sendCode);
        route("/parent/smsLogin", this::smsLogin);
        authed("/parent/userinfo", (u, b) -> userinfo(u));
        authed("/parent/destroyAccount", (u, b) -> destroy(u));
        authed("/parent/devicelist", (u, b) -> new JSONObject().fluentPut("list", friends(u)));
        authed("/parent/code", (u, b) -> bindCode(u));
        authed("/parent/updateDevice", this::updateDevice);
        authed("/parent/deleteDevice", this::deleteDevice);
        authed("/parent/getInviteCode", (u, b) -> inviteCode(u));
        authed("/parent/getInviteRecord", (u, b) -> page(u.invites, b));
        authed("/parent/getMessage", (u, b) -> page(u.messages, b));
        authed("/energy/getPageShow", (u, b) -> energyPage(u));
        authed("/energy/gainReward", this::gainReward);
        authed("/energy/exchangeEnergy", (u, b) -> exchangeEnergy(u));
        authed("/energy/codeToEnergy", this::codeToEnergy);
        authed("/order/createOrder", this::createOrder);
        authed("/setting/getSetInfo", (u, b) -> copy(device(u, b, "userDeviceId").config));
        authed("/setting/setConfig", this::setConfig);
        authed("/falcon/getTerminalInfo", this::terminalInfo);
        authed("/app/list", (u, b) -> page(new ArrayList<>(device(u, b, "userDeviceId").apps.values()), b));
        authed("/app/searchByName", this::searchApps);
        authed("/app/config", (u, b) -> new JSONObject().fluentPut("limitTime", appByUda(u, b.getString("userDeviceApplicationId")).getIntValue("limitTime")));
        authed("/app/modifyConfig", this::modifyAppConfig);
        authed("/app/getRecentUseData", this::recentUse);
        authed("/app/getMonthUse", this::monthUse);
        authed("/agreement/list", this::agreements);
        authed("/agreement/addAgreement", this::addAgreement);
        authed("/agreement/updateAgreement", this::updateAgreement);
        authed("/growthRecord/addRecord", this::addRecord);
        authed("/growthRecord/list", (u, b) -> page(device(u, b, "userDeviceId").records, b));
        authed("/lock/getInfo", (u, b) -> lockInfo(device(u, b, "userDeviceId")));
        authed("/lock/setLock", (u, b) -> setLock(u, b, "Lock"));
        authed("/lock/setUnlock", (u, b) -> setLock(u, b, "Unlock"));
        authed("/timeMode/info", this::timeModeInfo);
        authed("/timeMode/updateConfig", this::updateTimeMode);
        // the child's phone and the track client
        route("/child/bind", this::childBind);
        route("/child/report", this::childReport);
        route("/falcon/queryTrack", this::queryTrack);
        // operator / tests
        route("/admin/confirmOrder", b -> {
            String id = b.getString("orderId");
            if (isEmpty(id)) id = lastOrderId(b.getString("phone"));
            if (id == null || !confirmOrder(id)) throw new ApiError(BAD, "订单不存在");
            return new Ans("订单已确认", id);
        });
        route("/admin/addEnergyCode", b -> {
            if (isEmpty(b.getString("code")) || b.getIntValue("value") <= 0) throw new ApiError(BAD, "请提供兑换码和能量值");
            addEnergyCode(b.getString("code"), b.getIntValue("value"));
            return new Ans("兑换码已添加", null);
        });
        route("/admin/advanceTime", b -> { advanceTime(b.getLongValue("ms")); return now(); });
        route("/admin/config", b -> { appConfig.putAll(b); return copy(appConfig); });
    }

    // ---- login and account ----

    private Object sendCode(JSONObject b) {
        String phone = phone(b);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new String[]{code, String.valueOf(now() + 5 * MINUTE)});
        sentCodes.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
        return new Ans("验证码已发送", null);
    }

    private Object smsLogin(JSONObject b) {
        String phone = phone(b), input = str(b, "inputCode"), invite = str(b, "inviteCode").toUpperCase();
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[0].equals(input)) throw new ApiError(BAD, "验证码错误");
        if (Long.parseLong(sent[1]) < now()) { smsCodes.remove(phone); throw new ApiError(BAD, "验证码已过期，请重新获取"); }
        User u = users.get(userByPhone.get(phone)), inviter = null;
        if (u == null && !invite.isEmpty() && (inviter = users.get(inviteCodes.get(invite))) == null)
            throw new ApiError(BAD, "邀请码无效");
        smsCodes.remove(phone);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUser++);
            u.phone = phone;
            u.createTime = now();
            users.put(u.id, u);
            userByPhone.put(phone, u.id);
            if (inviter != null) {
                inviter.energy += INVITE_REWARD;
                inviter.invites.add(new JSONObject(true).fluentPut("phone", mask(phone)).fluentPut("createDay", now())
                        .fluentPut("energyValue", String.valueOf(INVITE_REWARD)).fluentPut("inviteTargetName", "用户" + phone.substring(7)));
                message(inviter, 5, "邀请成功", "好友" + mask(phone) + "通过您的邀请码注册，您获得" + INVITE_REWARD + "守护能量");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return new Ans("登录成功", new JSONObject().fluentPut("token", token));
    }

    private User me(String token) {
        User u = token == null ? null : users.get(tokens.get(token));
        if (u == null) throw new ApiError(AUTH, "登录已失效，请重新登录");
        return u;
    }

    private Object userinfo(User u) {
        boolean vip = u.vipExpire > now();
        return new JSONObject(true).fluentPut("userId", u.id).fluentPut("phone", u.phone)
                .fluentPut("isVip", vip ? 1 : 0).fluentPut("expireTime", u.vipExpire);
    }

    private Object destroy(User u) {
        devices.values().removeIf(d -> d.userId.equals(u.id));
        tokens.values().removeIf(u.id::equals);
        bindCodes.values().removeIf(u.id::equals);
        inviteCodes.values().removeIf(u.id::equals);
        orders.values().removeIf(o -> o.userId.equals(u.id));
        users.remove(u.id);
        userByPhone.remove(u.phone);
        return new Ans("账号已注销", null);
    }

    private Object bindCode(User u) {
        if (u.bindCode == null) {
            do u.bindCode = String.format("%06d", random.nextInt(1_000_000)); while (bindCodes.containsKey(u.bindCode));
            bindCodes.put(u.bindCode, u.id);
        }
        return u.bindCode;
    }

    private Object inviteCode(User u) {
        if (u.inviteCode == null) {
            String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            do {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 6; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
                u.inviteCode = sb.toString();
            } while (inviteCodes.containsKey(u.inviteCode));
            inviteCodes.put(u.inviteCode, u.id);
        }
        return u.inviteCode;
    }

    // ---- devices ----

    private List<JSONObject> friends(User u) {
        List<JSONObject> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (!d.userId.equals(u.id)) continue;
            list.add(new JSONObject(true).fluentPut("friendUserId", d.id).fluentPut("friendName", d.name)
                    .fluentPut("friendKey", "").fluentPut("imageIndex", 0).fluentPut("battery", d.battery)
                    .fluentPut("lastTime", d.lastTime).fluentPut("walkNum", d.walkNum).fluentPut("timeMode", d.timeMode)
                    .fluentPut("installAppNum", d.apps.size())
                    .fluentPut("completeAgreeNum", d.agreements.stream().filter(a -> a.getIntValue("status") == 2).count())
                    .fluentPut("status", now() / 1000 - d.lastTime <= 180 ? 1 : 0).fluentPut("createTime", d.createTime)
                    .fluentPut("dateNums", (now() - d.createTime) / DAY + 1));
        }
        return list;
    }

    private Device device(User u, JSONObject b, String key) {
        Device d = devices.get(str(b, key));
        if (d == null || !d.userId.equals(u.id)) throw new ApiError(BAD, "设备不存在");
        return d;
    }

    private Object updateDevice(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        String name = str(b, "name");
        if (name.isEmpty()) throw new ApiError(BAD, "名称不能为空");
        d.name = name;
        return new Ans("修改成功", null);
    }

    private Object deleteDevice(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        devices.remove(d.id);
        message(u, 1, "解除守护", "您已解除对“" + d.name + "”的守护");
        return new Ans("已解除守护", null);
    }

    private Object setConfig(User u, JSONObject b) {
        Device d = device(u, b, "deviceId");
        for (String k : d.config.keySet().toArray(new String[0])) {
            if (!b.containsKey(k)) continue;
            int v = b.getIntValue(k);
            boolean ok = k.equals("trackSaveTime") ? v > 0 : k.equals("locateMode") ? v == 1 || v == 2 : v == 0 || v == 1;
            if (!ok) throw new ApiError(BAD, "参数错误");
            d.config.put(k, v);
        }
        return new Ans("设置成功", null);
    }

    private Object terminalInfo(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        if (d.terminalId == 0) throw new ApiError(BAD, "当前暂无位置信息");
        return new JSONObject(true).fluentPut("terminalId", d.terminalId).fluentPut("serviceId", SERVICE_ID).fluentPut("sid", d.sid);
    }

    // ---- apps and usage ----

    private Object searchApps(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        String q = str(b, "applicationName").toLowerCase();
        JSONArray out = new JSONArray();
        for (JSONObject a : d.apps.values()) if (a.getString("appName").toLowerCase().contains(q)) out.add(a);
        return out;
    }

    private JSONObject appByUda(User u, String udaId) {
        for (Device d : devices.values())
            if (d.userId.equals(u.id))
                for (JSONObject a : d.apps.values()) if (a.getString("userDeviceApplicationId").equals(udaId)) return a;
        throw new ApiError(BAD, "应用不存在");
    }

    private Object modifyAppConfig(User u, JSONObject b) {
        Device d = device(u, b, "deviceId");
        int limit = b.getIntValue("limitTime");
        if (limit < -2) throw new ApiError(BAD, "参数错误");
        Object ids = b.get("idList");
        List<String> idList = new ArrayList<>();
        if (ids instanceof Collection) for (Object o : (Collection<?>) ids) idList.add(String.valueOf(o));
        else if (ids instanceof String && ((String) ids).trim().startsWith("[")) idList.addAll(JSON.parseArray((String) ids, String.class));
        else if (ids != null) idList.addAll(Arrays.asList(String.valueOf(ids).split(",")));
        int n = 0;
        for (JSONObject a : d.apps.values())
            if (idList.contains(a.getString("applicationId"))) {
                a.put("limitTime", limit);
                a.put("updateTime", String.valueOf(now()));
                n++;
            }
        if (n == 0) throw new ApiError(BAD, "应用不存在");
        return new Ans("设置成功", null);
    }

    private JSONObject useBean(Device d, String pkg, long ms) {
        JSONObject app = d.apps.get(pkg);
        return new JSONObject(true).fluentPut("appName", app == null ? pkg : app.getString("appName")).fluentPut("useTime", ms)
                .fluentPut("appIcon", app == null ? "" : app.getString("appIcon")).fluentPut("appPackageName", pkg).fluentPut("mUsedCount", 0);
    }

    private static List<JSONObject> byUseDesc(List<JSONObject> l) {
        l.sort((x, y) -> Long.compare(y.getLongValue("useTime"), x.getLongValue("useTime")));
        return l;
    }

    private Object recentUse(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        List<JSONObject> list = new ArrayList<>();
        long all = 0;
        for (Map.Entry<String, Long> e : d.usage.getOrDefault(fmt("yyyyMMdd", now()), Map.of()).entrySet()) {
            list.add(useBean(d, e.getKey(), e.getValue()));
            all += e.getValue();
        }
        return new JSONObject(true).fluentPut("useDataList", byUseDesc(list)).fluentPut("allTime", all)
                .fluentPut("updateTime", String.valueOf(d.usageUpdated));
    }

    private Object monthUse(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        String month = str(b, "month");
        if (!month.matches("\\d{6}")) throw new ApiError(BAD, "月份格式不正确");
        JSONArray days = new JSONArray();
        Map<String, Long> perApp = new LinkedHashMap<>();
        long total = 0;
        int n = 0;
        for (Map.Entry<String, Map<String, Long>> e : d.usage.entrySet()) {
            if (!e.getKey().startsWith(month)) continue;
            long sum = 0;
            for (Map.Entry<String, Long> a : e.getValue().entrySet()) { sum += a.getValue(); perApp.merge(a.getKey(), a.getValue(), Long::sum); }
            if (sum <= 0) continue;
            days.add(new JSONObject(true).fluentPut("day", Integer.parseInt(e.getKey().substring(6))).fluentPut("usedTime", sum));
            total += sum;
            n++;
        }
        List<JSONObject> ave = new ArrayList<>();
        for (Map.Entry<String, Long> a : perApp.entrySet()) if (a.getValue() > 0) ave.add(useBean(d, a.getKey(), a.getValue() / n));
        return new JSONObject(true).fluentPut("aveUse", n == 0 ? 0 : total / n).fluentPut("list", days).fluentPut("aveDataList", byUseDesc(ave));
    }

    // ---- agreements and growth records ----

    private Object agreements(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : d.agreements) if (a.getIntValue("status") != 0) list.add(a.fluentPut("deviceName", d.name));
        list.sort((x, y) -> x.getLongValue("createTime") != y.getLongValue("createTime")
                ? Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")) : Integer.compare(y.getIntValue("id"), x.getIntValue("id")));
        return page(list, b);
    }

    private Object addAgreement(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        int type = b.getIntValue("agreementType");
        String content = str(b, "content");
        if (content.isEmpty()) throw new ApiError(BAD, "请填写约定内容");
        if (type < 1 || type > 3) throw new ApiError(BAD, "请选择奖励类型");
        if (type == 1 && str(b, "rewardContent").isEmpty()) throw new ApiError(BAD, "请填写奖励内容");
        if (type == 3 && str(b, "appName").isEmpty()) throw new ApiError(BAD, "请选择应用");
        if (type != 1 && b.getLongValue("duration") <= 0) throw new ApiError(BAD, "请设置奖励时长");
        d.agreements.add(new JSONObject(true).fluentPut("id", nextRow++).fluentPut("deviceId", d.id).fluentPut("deviceName", d.name)
                .fluentPut("content", content).fluentPut("agreementType", type).fluentPut("agreementTime", b.getLongValue("agreementTime"))
                .fluentPut("rewardContent", type == 1 ? str(b, "rewardContent") : "").fluentPut("duration", type == 1 ? 0 : b.getLongValue("duration"))
                .fluentPut("appName", type == 3 ? str(b, "appName") : "").fluentPut("appPackageName", type == 3 ? str(b, "appPackageName") : "")
                .fluentPut("status", 1).fluentPut("createTime", now()));
        u.facts.add("agreement");
        return new Ans("创建约定成功", null);
    }

    private Object updateAgreement(User u, JSONObject b) {
        int id = b.getIntValue("agreementId"), status = b.getIntValue("status");
        for (Device d : devices.values()) {
            if (!d.userId.equals(u.id)) continue;
            for (JSONObject a : d.agreements) {
                if (a.getIntValue("id") != id || a.getIntValue("status") == 0) continue;
                if (status == 0) { a.put("status", 0); return new Ans("删除成功", null); }
                if (status != 2) throw new ApiError(BAD, "参数错误");
                if (a.getIntValue("status") != 2) {
                    a.put("status", 2);
                    u.facts.add("complete");
                    message(u, 2, "约定已完成", "“" + d.name + "”完成了约定：" + a.getString("content"));
                }
                return new Ans("约定已完成", null);
            }
        }
        throw new ApiError(BAD, "约定不存在");
    }

    private Object addRecord(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        String content = str(b, "content");
        if (content.isEmpty()) throw new ApiError(BAD, "记录内容不能为空");
        d.records.add(0, new JSONObject(true).fluentPut("content", content).fluentPut("deviceId", d.id).fluentPut("userId", u.id)
                .fluentPut("isDelete", 0).fluentPut("time", now()));
        u.facts.add("record");
        return new Ans("记录成功", null);
    }

    // ---- lock and time modes ----

    private JSONObject lockInfo(Device d) {
        if (d.lock == null) {
            d.lock = new JSONObject(true).fluentPut("id", nextRow++).fluentPut("deviceId", Integer.parseInt(d.id))
                    .fluentPut("userId", Integer.parseInt(d.userId)).fluentPut("createTime", now()).fluentPut("updateTime", now());
            for (String k : "isLock isUnlock lockTime unlockTime lockStart lockEnd unlockStart unlockEnd".split(" ")) d.lock.put(k, 0);
        }
        for (String k : new String[]{"Lock", "Unlock"})   // a lock/unlock window that has run out is off again
            if (d.lock.getIntValue("is" + k) == 1 && d.lock.getLongValue(k.toLowerCase() + "End") <= now()) d.lock.put("is" + k, 0);
        return d.lock;
    }

    private Object setLock(User u, JSONObject b, String kind) {
        int id = b.getIntValue("lockId"), on = b.getIntValue("switchOn"), time = b.getIntValue("time");
        for (Device d : devices.values()) {
            if (!d.userId.equals(u.id) || d.lock == null || d.lock.getIntValue("id") != id) continue;
            if (on != 0 && on != 1 || time < 0) throw new ApiError(BAD, "参数错误");
            if (on == 1 && time <= 0) throw new ApiError(BAD, kind.equals("Lock") ? "请设置锁定时长" : "请设置解锁时长");
            String k = kind.toLowerCase();
            d.lock.fluentPut("is" + kind, on).fluentPut(k + "Time", time).fluentPut(k + "Start", now())
                    .fluentPut(k + "End", on == 1 ? now() + time * 1000L : now()).put("updateTime", now());
            return new Ans("设置成功", null);
        }
        throw new ApiError(BAD, "锁定信息不存在");
    }

    private Object timeModeInfo(User u, JSONObject b) {
        Device d = device(u, b, "userDeviceId");
        int mode = b.getIntValue("timeMode");
        if (mode == 0) mode = d.timeMode == 0 ? 1 : d.timeMode;
        if (mode != 1 && mode != 2) throw new ApiError(BAD, "参数错误");
        d.timeMode = mode;
        final int m = mode;
        return d.timeModes.computeIfAbsent(mode, k -> {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now());
            c.set(Calendar.HOUR_OF_DAY, 22);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long begin = c.getTimeInMillis();
            return new JSONObject(true).fluentPut("id", nextRow++).fluentPut("userId", Integer.parseInt(u.id))
                    .fluentPut("deviceId", Integer.parseInt(d.id)).fluentPut("timeMode", m)
                    .fluentPut("sleepBegin", begin).fluentPut("sleepEnd", begin + 9 * 3_600_000L)
                    .fluentPut("studyDayUseTime", -1).fluentPut("restDayUseTime", -1).fluentPut("restModeAllUseTime", -1)
                    .fluentPut("aRowUseTime", 0).fluentPut("aRowUseRest", 0).fluentPut("restModeStart", 0).fluentPut("restModeEnd", 0)
                    .fluentPut("createTime", now()).fluentPut("updateTime", now());
        });
    }

    private Object updateTimeMode(User u, JSONObject b) {
        int id = b.getIntValue("id");
        JSONObject row = null;
        for (Device d : devices.values())
            if (d.userId.equals(u.id)) for (JSONObject r : d.timeModes.values()) if (r.getIntValue("id") == id) row = r;
        if (row == null) throw new ApiError(BAD, "时段配置不存在");
        JSONObject next = copy(row);
        for (String k : "sleepBegin sleepEnd restModeAllUseTime".split(" ")) if (b.containsKey(k)) next.put(k, b.getLongValue(k));
        for (String k : "studyDayUseTime restDayUseTime restModeStart restModeEnd".split(" ")) if (b.containsKey(k)) next.put(k, b.getIntValue(k));
        for (String k : new String[]{"UseTime", "UseRest"})
            for (String in : new String[]{"arow" + k, "aRow" + k}) if (b.containsKey(in)) next.put("aRow" + k, b.getIntValue(in));
        for (String k : "studyDayUseTime restDayUseTime restModeAllUseTime".split(" "))
            if (next.getLongValue(k) < -1) throw new ApiError(BAD, "参数错误");
        if (next.getIntValue("aRowUseTime") < 0 || next.getIntValue("aRowUseRest") < 0) throw new ApiError(BAD, "参数错误");
        if (next.getIntValue("restModeStart") > 0 && next.getIntValue("restModeEnd") > 0
                && next.getIntValue("restModeEnd") < next.getIntValue("restModeStart")) throw new ApiError(BAD, "结束日期不能早于开始日期");
        row.putAll(next);
        row.put("updateTime", now());
        return new Ans("设置成功", null);
    }

    // ---- energy, payment ----

    private Object energyPage(User u) {
        JSONArray tasks = new JSONArray();
        for (Object[] t : TASKS) {
            int state = u.claimed.contains((int) t[0]) ? 2 : u.facts.contains((String) t[4]) ? 1 : 0;
            tasks.add(new JSONObject(true).fluentPut("id", t[0]).fluentPut("taskTitle", t[1]).fluentPut("taskDes", t[2])
                    .fluentPut("taskValue", t[3]).fluentPut("taskState", state).fluentPut("type", t[0]));
        }
        return new JSONObject(true).fluentPut("exchangeTitle", "兑换" + EXCHANGE_DAYS + "天会员").fluentPut("exchangeValue", EXCHANGE_VALUE)
                .fluentPut("myEnergy", u.energy).fluentPut("taskList", tasks);
    }

    private Object gainReward(User u, JSONObject b) {
        int id = b.getIntValue("taskId");
        for (Object[] t : TASKS) {
            if ((int) t[0] != id) continue;
            if (u.claimed.contains(id)) throw new ApiError(BAD, "您已领取过了！");
            if (!u.facts.contains((String) t[4])) throw new ApiError(BAD, "任务未完成，请先完成任务");
            u.claimed.add(id);
            u.energy += (int) t[3];
            return new Ans("能量领取成功", null);
        }
        throw new ApiError(BAD, "任务不存在");
    }

    private Object exchangeEnergy(User u) {
        if (u.energy < EXCHANGE_VALUE) throw new ApiError(BAD, "守护能量不足");
        u.energy -= EXCHANGE_VALUE;
        extendVip(u, EXCHANGE_DAYS);
        message(u, 4, "兑换成功", "您用" + EXCHANGE_VALUE + "守护能量兑换了" + EXCHANGE_DAYS + "天会员，有效期至" + fmt("yyyy-MM-dd HH:mm", u.vipExpire));
        return new Ans("兑换成功", null);
    }

    private Object codeToEnergy(User u, JSONObject b) {
        String code = str(b, "code");
        if (code.isEmpty()) throw new ApiError(BAD, "请输入兑换码");
        Integer v = energyCodes.remove(code);
        if (v == null) throw new ApiError(BAD, "兑换码无效或已被使用");
        u.energy += v;
        message(u, 5, "兑换成功", "兑换码兑换了" + v + "守护能量");
        return new Ans("兑换成功", null);
    }

    private Object payment() {
        JSONArray items = new JSONArray();
        for (Object[] i : ITEMS)
            items.add(new JSONObject(true).fluentPut("id", i[0]).fluentPut("name", i[1]).fluentPut("symbol", "¥").fluentPut("cost", i[2])
                    .fluentPut("remark", i[3]).fluentPut("discRemark", i[4]).fluentPut("imageSrc", i[5]));
        JSONArray modes = new JSONArray();
        modes.add(new JSONObject(true).fluentPut("paymentId", 1).fluentPut("paymentName", "支付宝"));
        modes.add(new JSONObject(true).fluentPut("paymentId", 2).fluentPut("paymentName", "微信"));
        if (noPayModes) modes.clear();
        return new JSONObject(true).fluentPut("paymentList", modes).fluentPut("rechargeItem", items);
    }

    private static Object[] item(int id) {
        for (Object[] i : ITEMS) if ((int) i[0] == id) return i;
        return null;
    }

    private Object createOrder(User u, JSONObject b) {
        int pay = b.getIntValue("paymentId");
        Object[] item = item(b.getIntValue("rechargeItemId"));
        if (item == null) throw new ApiError(BAD, "商品不存在");
        if (pay != 1 && pay != 2) throw new ApiError(BAD, "不支持的支付方式");
        Order o = new Order();
        o.id = fmt("yyyyMMddHHmmss", now()) + (nextRow++);
        o.userId = u.id;
        o.itemId = (int) item[0];
        o.paymentId = pay;
        o.createTime = now();
        orders.put(o.id, o);
        // app_id and sign are the fixed text local, so the real Alipay SDK cannot pay this order,
        // because Alipay checks the signature. Here confirmOrder or /admin/confirmOrder marks the
        // order paid instead.
        if (pay == 1)
            return new JSONObject(true).fluentPut("OrderString", "app_id=local&method=alipay.trade.app.pay&out_trade_no=" + o.id
                    + "&subject=" + item[1] + "&total_amount=" + item[2] + "&sign=local").fluentPut("orderId", o.id);
        // partnerid and sign are also the fixed text local, so WeChat Pay rejects this request; a
        // real prepay answer is signed with the merchant key.
        return new JSONObject(true).fluentPut("partnerid", "local").fluentPut("prepayid", "wx" + o.id)
                .fluentPut("noncestr", UUID.randomUUID().toString().replace("-", "")).fluentPut("timestamp", String.valueOf(now() / 1000))
                .fluentPut("package", "Sign=WXPay").fluentPut("sign", "local").fluentPut("orderId", o.id);
    }

    private void extendVip(User u, int days) { u.vipExpire = Math.max(u.vipExpire, now()) + days * DAY; }

    // ---- the child's phone and the track service ----

    private Object childBind(JSONObject b) {
        User u = users.get(bindCodes.get(str(b, "code")));
        if (u == null) throw new ApiError(BAD, "绑定码无效");
        Device d = new Device();
        d.id = String.valueOf(nextDevice++);
        d.userId = u.id;
        d.name = str(b, "name").isEmpty() ? "孩子" : str(b, "name");
        d.createTime = now();
        d.lastTime = now() / 1000;
        d.terminalId = 500_000_000L + Long.parseLong(d.id);
        d.sid = nextRow++;
        for (String k : "vagueSwitch newAppSwitch locateSwitch locateMode locateNote locateTrack trackSaveTime".split(" ")) d.config.put(k, 0);
        d.config.fluentPut("locateSwitch", 1).fluentPut("locateTrack", 1).fluentPut("locateMode", 1).put("trackSaveTime", 24);
        devices.put(d.id, d);
        u.facts.add("bind");
        message(u, 1, "绑定成功", "设备“" + d.name + "”已绑定，开始守护");
        return new Ans("绑定成功", d.id);
    }

    private Object childReport(JSONObject b) {
        Device d = devices.get(str(b, "deviceId"));
        if (d == null) throw new ApiError(BAD, "设备不存在");
        User u = users.get(d.userId);
        if (b.containsKey("battery")) d.battery = b.getIntValue("battery");
        if (b.containsKey("walkNum")) d.walkNum = b.getIntValue("walkNum");
        d.lastTime = b.getLongValue("lastTime") > 0 ? b.getLongValue("lastTime") : now() / 1000;
        JSONArray apps = b.getJSONArray("apps");
        for (int i = 0; apps != null && i < apps.size(); i++) {
            JSONObject a = apps.getJSONObject(i);
            String pkg = str(a, "appPackageName"), name = str(a, "appName");
            if (pkg.isEmpty()) continue;
            JSONObject row = d.apps.get(pkg);
            if (row == null) {
                row = new JSONObject(true).fluentPut("applicationId", String.valueOf(catalog.computeIfAbsent(pkg, k -> nextApp++)))
                        .fluentPut("userDeviceApplicationId", String.valueOf(nextRow++)).fluentPut("appPackageName", pkg).fluentPut("limitTime", 0);
                d.apps.put(pkg, row);
                if (d.config.getIntValue("newAppSwitch") == 1)
                    message(u, 3, "新应用安装提醒", "“" + d.name + "”安装了新应用：" + (name.isEmpty() ? pkg : name));
            }
            row.fluentPut("appName", name.isEmpty() ? pkg : name).fluentPut("appIcon", str(a, "appIcon")).put("updateTime", String.valueOf(now()));
        }
        JSONArray usage = b.getJSONArray("usage");
        for (int i = 0; usage != null && i < usage.size(); i++) {
            JSONObject e = usage.getJSONObject(i);
            String day = str(e, "day").equals("today") || str(e, "day").isEmpty() ? fmt("yyyyMMdd", now()) : str(e, "day");
            if (!day.matches("\\d{8}") || str(e, "appPackageName").isEmpty()) throw new ApiError(BAD, "使用数据格式不正确");
            d.usage.computeIfAbsent(day, k -> new HashMap<>()).put(str(e, "appPackageName"), Math.max(0, e.getLongValue("useTime")));
            d.usageUpdated = now();
        }
        JSONArray points = b.getJSONArray("points");
        for (int i = 0; points != null && i < points.size(); i++) {
            JSONObject p = points.getJSONObject(i);
            long t = p.getLongValue("time") > 0 ? p.getLongValue("time") : now();
            d.points.add(new JSONObject(true).fluentPut("lat", p.getDoubleValue("lat")).fluentPut("lng", p.getDoubleValue("lng")).fluentPut("time", t));
        }
        d.points.sort(Comparator.comparingLong(p -> p.getLongValue("time")));
        return new Ans("上报成功", copy(d.config));
    }

    /**
     * AMap Track needs a key and answers per track, in pages. Here no key is checked, and every
     * point of the terminal inside the time window comes back in one list, oldest first.
     */
    private Object queryTrack(JSONObject b) {
        long terminal = b.getLongValue("terminalId"), start = b.getLongValue("startTime");
        long end = b.getLongValue("endTime") > 0 ? b.getLongValue("endTime") : now();
        for (Device d : devices.values()) {
            if (d.terminalId != terminal || b.getLongValue("serviceId") != SERVICE_ID) continue;
            JSONArray out = new JSONArray();
            for (JSONObject p : d.points) if (p.getLongValue("time") >= start && p.getLongValue("time") <= end) out.add(p);
            return out;
        }
        throw new ApiError(BAD, "终端不存在");
    }

    // ---- helpers ----

    private long now() { return System.currentTimeMillis() + clockOffset; }

    private void message(User u, int type, String title, String content) {
        if (u == null) return;
        u.messages.add(0, new JSONObject(true).fluentPut("id", nextRow++).fluentPut("messageTitile", title)
                .fluentPut("messageContent", content).fluentPut("messageType", type).fluentPut("createTime", now()));
    }

    /** One page by index (0-based) and pageSize, with the total in num. */
    static JSONObject page(List<JSONObject> all, JSONObject b) {
        int size = b.getIntValue("pageSize") > 0 ? b.getIntValue("pageSize") : 10, from = Math.max(0, b.getIntValue("index")) * size;
        List<JSONObject> part = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
        return new JSONObject(true).fluentPut("num", all.size()).fluentPut("list", new ArrayList<>(part));
    }

    private static String phone(JSONObject b) {
        String p = str(b, "phone");
        if (!p.matches("\\d{11}")) throw new ApiError(BAD, "请输入正确的手机号");
        return p;
    }

    private static JSONObject copy(JSONObject o) { return new JSONObject(new LinkedHashMap<>(o)); }

    private static String mask(String phone) { return phone.substring(0, 3) + "****" + phone.substring(7); }

    private static String str(JSONObject b, String k) { String s = b.getString(k); return s == null ? "" : s.trim(); }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    private static String fmt(String pattern, long ms) { return new SimpleDateFormat(pattern).format(new Date(ms)); }
}
