// Stands in for the app's server (see ApiServer): the in-memory state, the router and the handlers of all endpoints.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static apiserver.J.*;

final class Api {
    static final String COOKIE = "dm_session";

    static final class Req {
        final String method, path, contentType;
        final JsonObject q, body;
        final List<String> p = new ArrayList<>();
        final byte[] raw;
        String token, uid, setCookie;

        Req(String method, String rawPath, String rawQuery, String cookie, String contentType, byte[] raw) {
            this.method = method;
            this.path = rawPath.replaceAll("^/+|/+$", "");
            this.contentType = contentType;
            this.raw = raw;
            q = form(rawQuery);
            if (cookie != null) for (String c : cookie.split(";"))
                if (c.trim().startsWith(COOKIE + "=")) token = c.trim().substring(COOKIE.length() + 1);
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : form(path.startsWith("file/") ? "" : text);
            decode(body);
        }

        /** 查询串或表单（URL 编码）解成 JsonObject */
        static JsonObject form(String s) {
            JsonObject o = new JsonObject();
            if (s != null) for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) o.addProperty(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            return o;
        }

        static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        String p(int i) {
            return p.get(i);
        }

        String q(String k) {
            return s(q, k);
        }

        int qi(String k, int def) {
            return q.has(k) ? n(q, k) : def;
        }

        String f(String k) {
            return s(body, k);
        }
    }

    /** 返回 null 时应答 {"data":{}} */
    interface H {
        JsonObject h(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final H h;

        Route(String method, String path, boolean open, H h) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.open = open;
            this.h = h;
        }
    }

    final List<Route> routes = new ArrayList<>();
    final String base;
    long seq;

    // ---------------- state ----------------
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>(), sms = new HashMap<>(), fileTypes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Integer> rewardDone = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>(), customers = new ArrayList<>(), alliances = new ArrayList<>(),
            members = new ArrayList<>(), templates = new ArrayList<>(), dispatches = new ArrayList<>(),
            notices = new ArrayList<>(), globalNotices = new ArrayList<>(), noticeRecords = new ArrayList<>(),
            records = new ArrayList<>(), allianceRecords = new ArrayList<>(), goods = new ArrayList<>(),
            allianceGoods = new ArrayList<>(), wallet = new ArrayList<>(), rewards = new ArrayList<>(),
            advs = new ArrayList<>(), messages = new ArrayList<>(), orderErrors = new ArrayList<>(), config = new ArrayList<>();
    JsonObject client, allianceGoodsInfo;

    String id() {
        return String.format("%08x%016x", now() / 1000, ++seq);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    void on(String method, String path, H h) {
        routes.add(new Route(method, path, false, h));
    }

    void open(String method, String path, H h) {
        routes.add(new Route(method, path, true, h));
    }

    JsonObject dispatch(Req r) throws Exception {
        String uid = r.token == null ? null : sessions.get(r.token);
        r.uid = uid != null && users.containsKey(uid) ? uid : null;
        if (r.path.startsWith("file/")) return upload(r);
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(r.path);
            if (!rt.method.equals(r.method) || !m.matches()) continue;
            if (!rt.open && r.uid == null) throw err(401, "请先登录");
            for (int i = 1; i <= m.groupCount(); i++) r.p.add(Req.dec(m.group(i)));
            JsonObject res = rt.h.h(r);
            return res == null ? ok(o()) : res;
        }
        throw err(404, "接口不存在: " + r.method + " " + r.path);
    }

    // ---------------- lookups, checks and views ----------------
    static JsonObject byId(List<JsonObject> l, String id) {
        for (JsonObject x : l) if (s(x, "_id").equals(id)) return x;
        return null;
    }

    static JsonObject need(List<JsonObject> l, String id) {
        JsonObject x = byId(l, id);
        if (x == null) throw err(404, "记录不存在");
        return x;
    }

    /** 该条记录的 field（$uid / $driver）须是当前用户，否则当作不存在 */
    static JsonObject mine(List<JsonObject> l, String id, String field, Req r) {
        JsonObject x = need(l, id);
        if (!s(x, field).equals(r.uid)) throw err(404, "记录不存在");
        return x;
    }

    static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) {
        List<JsonObject> x = new ArrayList<>();
        for (JsonObject o : l) if (p.test(o)) x.add(o);
        return x;
    }

    static List<JsonObject> mineAll(List<JsonObject> l, Req r, String typeParam) {
        return where(l, x -> s(x, "$uid").equals(r.uid) && (r.q(typeParam).isEmpty() || r.q(typeParam).equals(s(x, "type"))));
    }

    /** offset/limit 分页（newest 时新的在前），逐条转成视图 */
    static JsonArray page(List<JsonObject> l, Req r, boolean newest, Function<JsonObject, JsonObject> view) {
        List<JsonObject> x = new ArrayList<>(l);
        if (newest) Collections.reverse(x);
        int off = Math.max(0, r.qi("offset", 0)), lim = r.qi("limit", x.size());
        JsonArray a = new JsonArray();
        for (int i = off; i < x.size() && i < off + lim; i++) a.add(view.apply(x.get(i)));
        return a;
    }

    /** sort = [{"property":"…","direction":"ASC|DESC"}]，按数值排序（index、amount、count） */
    static void sort(List<JsonObject> l, String spec) {
        if (spec.isEmpty()) return;
        JsonElement e = JsonParser.parseString(spec);
        Comparator<JsonObject> c = null;
        for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : arr(e)) {
            String p = s(x.getAsJsonObject(), "property");
            Comparator<JsonObject> k = Comparator.comparingDouble(a -> d(a, p));
            if ("DESC".equalsIgnoreCase(s(x.getAsJsonObject(), "direction"))) k = k.reversed();
            c = c == null ? k : c.thenComparing(k);
        }
        l.sort(c);
    }

    static String idOf(JsonElement e) {
        return e != null && e.isJsonObject() && e.getAsJsonObject().has("_id") ? s(e.getAsJsonObject(), "_id") : null;
    }

    JsonObject userOf(String mobile) {
        for (JsonObject u : users.values()) if (s(u, "mobile").equals(mobile)) return u;
        throw err(404, "用户不存在");
    }

    JsonObject me(Req r) {
        return users.get(r.uid);
    }

    static boolean vip(JsonObject x) {
        return ms(s(x, "vip_end_time")) > now();
    }

    int cfg(String key) {
        for (JsonObject c : config) if (s(c, "key").equals(key)) return n(c, "value");
        return 0;
    }

    JsonObject alliance(String aid) {
        return need(alliances, aid);
    }

    JsonObject member(String aid, String uid) {
        for (JsonObject m : members) if (s(m, "$aid").equals(aid) && s(m, "$uid").equals(uid)) return m;
        return null;
    }

    boolean approved(String aid, String uid) {
        JsonObject m = member(aid, uid);
        return m != null && n(m, "approval") == 1 && !b(byId(alliances, aid), "is_delete");
    }

    static boolean owner(JsonObject a, Req r) {
        return s(a, "$owner").equals(r.uid);
    }

    JsonObject needOwner(String aid, Req r) {
        JsonObject a = alliance(aid);
        if (!owner(a, r)) throw err(403, "只有团队创建者可以操作");
        return a;
    }

    JsonObject needMember(String aid, Req r) {
        JsonObject a = alliance(aid);
        if (!approved(aid, r.uid)) throw err(403, "您不是该团队成员");
        return a;
    }

    /** info / 登录返回的用户：对象字段以 JSON 文本返回（客户端 getString 后再解析） */
    JsonObject userView(JsonObject u) {
        JsonObject v = pub(u);
        for (String k : new String[]{"charging", "id_card_config", "audio_setting", "logo", "wx_qr_code", "alipay_qr_code"}) {
            JsonElement e = v.get(k);
            if (e != null && e.isJsonNull()) v.remove(k);
            else if (e != null && !e.isJsonPrimitive()) v.addProperty(k, G.toJson(e));
        }
        return v;
    }

    JsonObject simpleUser(String uid) {
        JsonObject u = users.get(uid);
        return u == null ? null : o("_id", uid, "name", s(u, "name"), "mobile", s(u, "mobile"), "driving_code",
                s(u, "driving_code"), "area", s(u, "area"), "city", s(u, "city"), "logo", obj(u, "logo"));
    }

    JsonObject allianceView(JsonObject a) {
        if (a == null) return null;
        int c = 0;
        for (JsonObject m : members) if (s(m, "$aid").equals(s(a, "_id")) && n(m, "approval") == 1) c++;
        return put(pub(a), "user", simpleUser(s(a, "$owner")), "user_count", c);
    }

    JsonObject memberView(JsonObject m) {
        JsonObject u = users.get(s(m, "$uid"));
        return put(pub(m), "user", simpleUser(s(m, "$uid")), "alliance", allianceView(byId(alliances, s(m, "$aid"))),
                "work_status", n(u, "work_status"), "user_login_status", b(m, "share_location") ? obj(u, "$loc") : null);
    }

    JsonObject templateView(JsonObject t) {
        return put(pub(t), "alliance", allianceView(byId(alliances, s(t, "$aid"))));
    }

    JsonObject orderView(JsonObject o) {
        return put(pub(o), "user", simpleUser(s(o, "$uid")), "alliance", allianceView(byId(alliances, s(o, "$aid"))));
    }

    JsonObject dispatchView(JsonObject x) {
        JsonObject m = byId(members, s(x, "$member"));
        return put(pub(x), "alliance", allianceView(byId(alliances, s(x, "$aid"))), "allianceUser", m == null ? null : memberView(m),
                "driver", simpleUser(s(x, "$driver")));
    }

    // ---------------- state changes ----------------
    void record(JsonObject u, String type, String title, String payType, String action, int amount, String unit, String balance) {
        records.add(o("_id", id(), "title", title, "type", type, "pay_type", payType, "action", action, "amount",
                String.valueOf(amount), "amount_unit", unit, "balance", balance, "description", title,
                "created", iso(now()), "$uid", s(u, "_id")));
    }

    void notify(JsonObject notice, String uid) {
        noticeRecords.add(o("_id", id(), "read", false, "notice", notice, "$uid", uid));
    }

    void globalNotice(String title, String content) {
        JsonObject n = o("title", title, "content", content, "created", iso(now()));
        globalNotices.add(n);
        for (String uid : users.keySet()) notify(n, uid);
    }

    /** 客户短信：无法真的发送，写日志并记成一条 message */
    void sms(JsonObject o, String type, String text) {
        if (!b(o, "send_customer_sms") || s(o, "customer_mobile").isEmpty()) return;
        System.out.println("[ApiServer] SMS to " + s(o, "customer_mobile") + ": " + text);
        messages.add(o("_id", id(), "type", type, "created", iso(now()), "updated", iso(now()), "$uid", s(o, "$uid"),
                "data", o("mobile", s(o, "customer_mobile"), "amount", d(o, "amount"), "message", text)));
    }

    /** 订单结束或取消：司机转为空闲，关联派单改状态 */
    void closeOrder(Req r, int dispatchResult) {
        put(me(r), "work_status", 1);
        for (JsonObject x : dispatches) if (s(obj(x, "mileage_order"), "_id").equals(r.p(0))) x.addProperty("result", dispatchResult);
    }

    void seed(String kind, JsonObject x) {
        if (!x.has("_id")) x.addProperty("_id", id());
        if (kind.equals("reward")) rewards.add(x);
        else if (kind.equals("adv")) advs.add(x);
        else if (kind.equals("goods")) goods.add(x);
        else if (kind.equals("latest_version")) client = x;
        else if (kind.equals("global_info")) {
            x.remove("_id");
            config.removeIf(c -> s(c, "key").equals(s(x, "key")));
            config.add(x);
        } else throw new IllegalArgumentException(kind);
    }

    /** 报表：按日/月/全部汇总已结束订单的金额与单数；type 为 ALLIANCE_USER_MILEAGE_ORDER 时按成员分组（排行） */
    JsonObject report(Req r, Predicate<JsonObject> scope) {
        JsonObject q = r.q.has("query") ? JsonParser.parseString(r.q("query")).getAsJsonObject() : null;
        String prev, from = null, to = null;
        if (q != null) {
            prev = q.has("time_prevision") ? s(q, "time_prevision") : "DAY";
            if (q.has("key")) from = to = s(q, "key");
        } else {
            String a = r.q("start").replaceAll("\\D", ""), b = r.q("end").replaceAll("\\D", "");
            prev = a.length() == 6 || b.length() == 6 ? "MONTH" : "DAY";
            from = a.isEmpty() ? null : a;
            to = b.isEmpty() ? null : b;
        }
        boolean rank = q != null && "ALLIANCE_USER_MILEAGE_ORDER".equals(s(q, "type"));
        String pattern = "MONTH".equals(prev) ? "yyyyMM" : "DAY".equals(prev) ? "yyyyMMdd" : null;
        Map<String, JsonObject> rows = new TreeMap<>();
        for (JsonObject o : orders) {
            if (!o.has("$ended") || !scope.test(o)) continue;
            String key = pattern == null ? "ALL" : fmt(l(o, "$ended"), pattern);
            JsonObject m = byId(members, s(o, "$member"));
            if (from != null && key.compareTo(from) < 0 || to != null && key.compareTo(to) > 0 || rank && m == null) continue;
            String g = rank ? key + "_" + s(m, "_id") : key;
            JsonObject row = rows.get(g);
            if (row == null) rows.put(g, row = o("_id", g, "key", key, "time_prevision", prev, "type",
                    rank ? "ALLIANCE_USER_MILEAGE_ORDER" : "MILEAGE_ORDER", "amount", 0, "count", 0,
                    "alliance_user", rank ? memberView(m) : null));
            put(row, "amount", r2(d(row, "amount") + d(o, "amount")), "count", n(row, "count") + 1);
        }
        List<JsonObject> l = new ArrayList<>(rows.values());
        sort(l, r.q("sort"));
        return ok(page(l, r, false, x -> x));
    }

    /** 下单只记 WalletOrder 并返回支付参数；支付不会到账（没有支付渠道） */
    JsonObject payOrder(Req r, JsonObject g, String aid) throws Exception {
        String pt = r.f("pay_type"), id = id(), ts = String.valueOf(now() / 1000), nonce = UUID.randomUUID().toString().replace("-", "");
        if (!pt.equals("WEIXIN") && !pt.equals("ALIPAY")) throw err(400, "请选择支付方式");
        double price = d(g, "list_price");
        wallet.add(o("_id", id, "type", s(g, "type"), "pay_type", pt, "subject", s(g, "title"), "total", price,
                "pay_total", Math.round(price * 100), "business_status", 0, "pay_status", 0, "goods", pub(g),
                "created", iso(now()), "updated", iso(now()), "$uid", r.uid, "$aid", aid));
        if (pt.equals("ALIPAY")) return ok(o("_id", id, "url_param", "out_trade_no=" + id + "&total_amount=" + price
                + "&subject=" + URLEncoder.encode(s(g, "title"), "UTF-8") + "&timestamp=" + ts));
        String prepay = "wx" + id, sign = UUID.nameUUIDFromBytes((ts + nonce + prepay).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        return ok(o("_id", id, "prepay_id", prepay, "v3", o("appId", "", "partnerId", "", "prepayId", prepay,
                "nonceStr", nonce, "timeStamp", ts, "packageValue", "Sign=WXPay", "sign", sign)));
    }

    /** PUT/POST file/upload/<uid>/<name>：原样保存请求体，GET file/<key> 取回 */
    JsonObject upload(Req r) {
        String key = r.path.substring(5);
        String[] k = key.split("/");
        if (!r.method.equals("PUT") && !r.method.equals("POST")) throw err(404, "文件不存在");
        if (k.length < 3 || !k[0].equals("upload") || !users.containsKey(k[1])) throw err(403, "上传路径无效");
        files.put(key, r.raw);
        fileTypes.put(key, r.contentType == null ? "application/octet-stream" : r.contentType);
        return ok(o("key", key, "url", base + "file/" + key));
    }

    Api(String base) {
        this.base = base;
        Object[] cfg = {"OSS_URL", base + "file/", "OFFICIAL_ACCOUNT", "", "QQ_GROUP", "", "SHARE_PAGE_TITLE", "代驾计价器",
                "SHARE_PAGE_DESCRIPTION", "代驾司机的计价工具", "PAY_FOR_WHAT", "注：充值金额用于抵扣软件使用费，不支持退款。",
                "INVITE_USER", "", "ALLIANCE_ORDER_PAGE_TITLE", "", "LOCATION_SOURCE", "amap", "REWARD_VIDEO_HOME_TASK_CONFIG", "",
                "REWARD_VIDEO_COIN_CONFIG", "", "SMS_PAID_COIN", 1, "ORDER_PAID_COIN", 20, "MAX_ADJUST_MILEAGE", 5000,
                "MAX_ADJUST_TIME", 30, "HOT_MAP_FREE_COUNT", 3, "DINGWEI_JIANGE", 2000, "UPLOAD_LOCATION_SCAN_SPAN", 10000,
                "ADJUST_SHOW", true, "ADJUST_BL_SHOW", true, "CUSTOMER_CAN_SCAN_OPEN_MILEAGEORDER", true,
                "DRIVING_CARD_ADJUST", false, "HOT_MAP_SHOW", true, "SHOW_MAP_LOGO", false, "USE_DRIVE_TOOL_V2", true,
                "UPLOAD_MILEAGE_ORDER_ERROR", false, "HIDE_ALIPAY", false, "HIDE_WEIXINPAY", false};
        for (int i = 0; i < cfg.length; i += 2) config.add(o("key", cfg[i], "value", cfg[i + 1]));
        client = o("_id", "android", "name", "DrivingMeter", "version", "1.0", "version_code", 1, "url", base + "file/app.apk",
                "description", "", "constraint", false, "platform", "android", "type", "DRIVER");
        Object[][] gs = {{"coin20", "20代驾币", "COIN", 20, "COIN", "", 2.0, 2.0, 0, false, ""},
                {"coin100", "100代驾币", "COIN", 100, "COIN", "送10币", 10.0, 10.0, 10, true, ""},
                {"vip1m", "VIP月卡", "VIP", 1, "MONTH", "30天无限开单", 30.0, 40.0, 0, true, ""},
                {"vip1y", "VIP年卡", "VIP", 1, "YEAR", "一年无限开单", 300.0, 480.0, 0, false, ""},
                {"avip30", "团队黄金会员", "ALLIANCE_VIP", 30, "DAY", "10人 1个月", 20.0, 30.0, 0, false, "GOLD"},
                {"avip365", "团队钻石会员", "ALLIANCE_VIP", 365, "DAY", "10人 1年", 600.0, 720.0, 0, true, "DIAMOND"}};
        for (Object[] g : gs)
            goods.add(o("_id", g[0], "title", g[1], "subtitle", "", "type", g[2], "value", g[3], "value_unit", g[4],
                    "value_title", g[5], "confirm_text", "", "list_price", g[6], "original_price", g[7], "gift_value", g[8],
                    "hot", g[9], "index", goods.size() + 1, "limit", 10, "vip_type", g[10]));
        JsonArray times = new JsonArray(), limits = new JsonArray(), types = new JsonArray(), skus = new JsonArray();
        types.add(o("id", "GOLD", "title", "黄金会员", "value", 1, "description", "团队会员：共享团队计费模板、派单与报表"));
        types.add(o("id", "DIAMOND", "title", "钻石会员", "value", 3, "description", "黄金会员全部功能，成员使用团队模板开单免费"));
        for (int c : new int[]{10, 30, 100}) limits.add(o("id", "" + c, "title", c + "人", "value", c));
        for (int t : new int[]{30, 90, 365}) {
            String tt = t == 365 ? "1年" : t / 30 + "个月";
            times.add(o("id", "" + t, "title", tt, "value", t, "value_unit", "DAY"));
            for (int c : new int[]{10, 30, 100})
                for (JsonElement v : types) {
                    String sku = t + "_" + c + "_" + s(v.getAsJsonObject(), "id"), title = s(v.getAsJsonObject(), "title");
                    double price = Math.round(t / 15.0 * c * n(v.getAsJsonObject(), "value"));
                    skus.add(sku);
                    allianceGoods.add(o("_id", "ag_" + sku, "sku", sku, "title", title, "subtitle", "", "type", "ALLIANCE_VIP",
                            "value", t, "value_unit", "DAY", "value_title", tt + " " + c + "人 " + title, "confirm_text", "",
                            "list_price", price, "original_price", Math.round(price * 1.2), "gift_value", 0, "hot", false,
                            "limit", c, "vip_type", s(v.getAsJsonObject(), "id")));
                }
        }
        allianceGoodsInfo = o("value", o("times", times, "limits", limits, "type", types, "sku", skus));
        JsonObject td = o("title", "代驾计价器", "content", "好用的代驾计价工具", "url", base, "icon", "", "id", "", "page_path", "");
        rewards.add(o("_id", "checkin", "name", "每日签到", "description", "每天签到领取1个代驾币", "total", 1, "trigger", "CHECKIN",
                "trigger_data", td, "day_count", 1, "btn_text", "签到"));
        rewards.add(o("_id", "share", "name", "分享好友", "description", "分享给好友领取2个代驾币", "total", 2, "trigger", "SHARE",
                "trigger_data", td, "day_count", 1, "btn_text", "去分享"));
        globalNotice("欢迎使用", "欢迎使用代驾计价器。开单前请在设置中确认计费规则。");
        routesAccount();
        routesOrders();
        routesAlliance();
        routesMisc();
    }

    // ---------------- account (UserService, TokenService, GlobalService) ----------------
    void routesAccount() {
        open("GET", "sms_code", r -> {
            String m = r.q("mobile"), code = String.format("%06d", new Random().nextInt(1000000));
            if (!m.matches("1\\d{10}")) throw err(400, "请输入正确的手机号");
            sms.put(m, code);
            // No SMS is sent here. The code is kept only in the sms map and printed to standard
            // output, and login_by_sms_code accepts it once and then removes it.
            System.out.println("[ApiServer] SMS code for " + m + ": " + code);
            return null;
        });
        open("POST", "login_by_sms_code", r -> {
            String m = r.f("mobile");
            if (r.f("code").isEmpty() || !r.f("code").equals(sms.get(m))) throw err(400, "验证码错误");
            sms.remove(m);
            JsonObject u = null;
            for (JsonObject x : users.values()) if (s(x, "mobile").equals(m)) u = x;
            if (u == null) { // 新用户：余额 0，没有免费次数，不是 VIP
                String id = id();
                users.put(id, u = o("_id", id, "mobile", m, "name", "", "driving_code", String.valueOf(100000 + seq),
                        "vip_end_time", "", "balance", 0, "free_order_count", 0, "free_sms_count", 0, "work_status", 0,
                        "hide_wx_qr_code", false, "hide_alipay_qr_code", false, "created", iso(now())));
                for (JsonObject n : globalNotices) notify(n, id);
            }
            String uid = s(u, "_id");
            sessions.values().removeIf(uid::equals); // 一个账号只保留一个会话
            sessions.put(r.setCookie = UUID.randomUUID().toString().replace("-", ""), uid);
            return ok(userView(u));
        });
        open("POST", "aliyun/one_click_login", r -> {
            // Unlike a working one-click login, this route always answers 400, so
            // login_by_sms_code is the only route here that creates a session.
            throw err(400, "本机号码一键登录不可用，请使用短信验证码登录");
        });
        on("GET", "info", r -> ok(userView(me(r))));
        on("PUT", "user/{}", r -> {
            JsonObject u = me(r);
            String m = r.f("mobile");
            if (!r.p(0).equals(r.uid)) throw err(403, "无权修改该用户");
            if (!m.isEmpty() && !m.equals(s(u, "mobile")) && users.values().stream().anyMatch(x -> s(x, "mobile").equals(m)))
                throw err(400, "该手机号已被使用");
            merge(u, r.body, "_id", "balance", "free_order_count", "free_sms_count", "vip_end_time", "driving_code", "created");
            return null;
        });
        on("POST", "logout", r -> {
            sessions.remove(r.token);
            return null;
        });
        on("POST", "destroy", r -> {
            if (!b(r.body, "confirm")) throw err(400, "请确认注销账号");
            users.remove(r.uid);
            sessions.values().removeIf(r.uid::equals);
            for (List<JsonObject> l : Arrays.asList(orders, members, records, noticeRecords, wallet, messages, customers))
                l.removeIf(x -> s(x, "$uid").equals(r.uid));
            for (JsonObject a : alliances) if (owner(a, r)) a.addProperty("is_delete", true);
            return null;
        });
        on("GET", "is_paid_vip_user", r -> ok(o("is_vip_user", vip(me(r)))));
        on("POST", "now_location", r -> {
            String t = iso(now());
            me(r).add("$loc", o("_id", r.uid, "date", t, "updated", t, "latitude", d(r.body, "latitude"), "longitude", d(r.body, "longitude")));
            return null;
        });
        on("GET", "sts", r -> ok(o("upload_url", base + "file/", "key_prefix", "upload/" + r.uid + "/", "oss_url", base + "file/")));
        open("GET", "global_info", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : config) a.add(c.deepCopy());
            return ok(a);
        });
        open("GET", "latest_version", r -> ok(client.deepCopy()));
    }

    // ---------------- metered orders, reports, templates offered (MileageOrderService, ReportService, ChargingService) ----------------
    void routesOrders() {
        on("POST", "mileage_order", r -> {
            JsonObject u = me(r), in = r.body, ch = obj(in, "charging");
            if (ch == null) throw err(400, "请选择计费规则");
            String aid = idOf(ch.get("alliance")) != null ? idOf(ch.get("alliance")) : idOf(in.get("alliance"));
            JsonObject a = aid != null && approved(aid, r.uid) ? alliance(aid) : null, disp = null, cust = null;
            String did = idOf(in.get("mileage_order_alliance")), cid = idOf(in.get("mileage_order_customer"));
            if (did != null && n(disp = mine(dispatches, did, "$driver", r), "result") > 1) throw err(400, "派单已失效");
            if (cid != null && n(cust = mine(customers, cid, "$uid", r), "$state") != 0) throw err(400, "客户订单已失效");
            // 开单费用：VIP、免费开单次数、团队钻石会员的模板免费，否则扣代驾币；给客户发短信另计
            String pay = vip(u) ? "VIP" : n(u, "free_order_count") > 0 ? "FREE_ORDER_COUNT"
                    : a != null && vip(a) && "DIAMOND".equals(s(a, "vip_type")) ? "ALLIANCE_VIP" : "COIN";
            boolean sendSms = b(in, "send_customer_sms") && !s(in, "customer_mobile").isEmpty(), free = pay.equals("FREE_ORDER_COUNT");
            int freeSms = sendSms ? Math.min(2, n(u, "free_sms_count")) : 0, orderCoins = pay.equals("COIN") ? cfg("ORDER_PAID_COIN") : 0,
                    smsCoins = sendSms ? (2 - freeSms) * cfg("SMS_PAID_COIN") : 0;
            if (n(u, "balance") < orderCoins + smsCoins) throw err(400, "代驾币余额不足，请先充值");
            put(u, "balance", n(u, "balance") - orderCoins - smsCoins, "free_sms_count", n(u, "free_sms_count") - freeSms,
                    "free_order_count", n(u, "free_order_count") - (free ? 1 : 0));
            String id = id();
            JsonObject o = o("_id", id, "amount", 0, "end", false, "created", iso(now()), "updated", iso(now()));
            merge(o, in, "_id", "mileage_order_alliance", "mileage_order_customer");
            orders.add(put(o, "$uid", r.uid, "$t", now(), "$coins", orderCoins + smsCoins, "$freeSms", freeSms, "$free", free));
            if (a != null) {
                put(o, "$aid", aid, "$member", s(member(aid, r.uid), "_id"));
                allianceRecords.add(o("_id", id(), "title", "成员开单", "type", "MILEAGE_ORDER", "action", "CONSUME", "pay_type", pay,
                        "amount", "" + orderCoins, "balance", "", "description", s(u, "name") + " " + s(u, "mobile"), "created", iso(now()), "$aid", aid));
            }
            record(u, "MILEAGE_ORDER", "开单", pay, "CONSUME", pay.equals("COIN") ? orderCoins : 1, null,
                    s(u, pay.equals("VIP") ? "vip_end_time" : free ? "free_order_count" : "balance"));
            if (sendSms) record(u, "MILEAGE_ORDER", "客户短信", "COIN", "CONSUME", smsCoins, null, s(u, "balance"));
            if (disp != null) put(disp, "result", 2, "mileage_order", o("_id", id));
            if (cust != null) put(cust, "$state", 1);
            return ok(orderView(o));
        });
        on("POST", "mileage_order/{}/go", r -> {
            JsonObject o = put(mine(orders, r.p(0), "$uid", r), "$started", now());
            put(me(r), "work_status", 2);
            sms(o, "START_MILEAGE_ORDER", "您的代驾服务已开始计费。");
            return null;
        });
        on("PUT", "mileage_order/{}", r -> {
            JsonObject o = mine(orders, r.p(0), "$uid", r);
            boolean ending = b(r.body, "end"); // 已结束的订单不能再结束，但可以修改（如修改里程）
            if (ending && b(o, "end")) throw err(400, "ORDER_IS_END");
            merge(o, r.body, "_id", "user", "created", "alliance");
            o.addProperty("updated", iso(now()));
            if (ending) {
                put(o, "$ended", now(), "start_city", o.has("start_city") ? null : s(me(r), "city"));
                closeOrder(r, 5);
                sms(o, "END_MILEAGE_ORDER", "您的代驾服务已结束，费用" + s(o, "amount") + "元。");
            }
            return ok(orderView(o));
        });
        on("DELETE", "mileage_order/{}", r -> {
            JsonObject o = mine(orders, r.p(0), "$uid", r), u = me(r);
            if (!b(o, "end")) { // 未结束的订单取消不扣费
                put(u, "balance", n(u, "balance") + n(o, "$coins"), "free_sms_count", n(u, "free_sms_count") + n(o, "$freeSms"),
                        "free_order_count", n(u, "free_order_count") + (b(o, "$free") ? 1 : 0));
                if (n(o, "$coins") > 0) record(u, "MILEAGE_ORDER", "取消订单退还", "COIN", "RECHARGE", n(o, "$coins"), null, s(u, "balance"));
                closeOrder(r, 4);
            }
            orders.remove(o);
            return null;
        });
        on("POST", "mileage_order/{}/additive", r -> {
            JsonObject o = mine(orders, r.p(0), "$uid", r);
            for (String k : new String[]{"toll_cost", "park_cost", "other_cost"})
                if (r.body.has(k)) put(o, "amount", r2(d(o, "amount") + d(r.body, k) - d(o, k)), k, d(r.body, k));
            o.addProperty("updated", iso(now()));
            return ok(orderView(o));
        });
        on("GET", "mileage_order", r -> ok(page(where(orders, o -> s(o, "$uid").equals(r.uid) && !o.has("$hidden")), r, true, this::orderView)));
        on("GET", "mileage_order/{}", r -> ok(orderView(mine(orders, r.p(0), "$uid", r))));
        on("GET", "alliance/{}/mileage_order/{}", r -> {
            JsonObject o = need(orders, r.p(1));
            if (!s(o, "$uid").equals(r.uid) && !(s(o, "$aid").equals(r.p(0)) && (owner(alliance(r.p(0)), r) || approved(r.p(0), r.uid))))
                throw err(404, "记录不存在");
            return ok(orderView(o));
        });
        on("POST", "delete_all_mileage_order", r -> {
            for (JsonObject o : orders) if (s(o, "$uid").equals(r.uid)) o.addProperty("$hidden", true);
            return null;
        });
        on("GET", "mileage_order/{}/qr_code", r -> { // 团队设置了用团队收款码时用团队的，否则用司机的；隐藏的给 ""
            JsonObject o = mine(orders, r.p(0), "$uid", r), a = byId(alliances, s(o, "$aid")), src = b(a, "use_alliance_qr_code") ? a : me(r), v = o();
            for (String k : new String[]{"alipay_qr_code", "wx_qr_code"}) {
                JsonElement e = src.get(k);
                v.addProperty(k, e == null || e.isJsonNull() || b(src, "hide_" + k) ? "" : e.isJsonPrimitive() ? e.getAsString() : G.toJson(e));
            }
            return ok(v);
        });
        on("GET", "mileage_order_map_by_query", r -> { // 24 小时内开始过的订单，按起点与查询点的距离或城市筛选
            double lat = Double.parseDouble(r.q("latitude")), lng = Double.parseDouble(r.q("longitude"));
            String dist = r.q("distance"), city = r.q("city");
            JsonArray out = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i), sl = obj(o, "start_location");
                double la = d(sl, "latitude"), ln = d(sl, "longitude"), p1 = Math.toRadians(lat), p2 = Math.toRadians(la);
                if (!(o.has("$started") || b(o, "end")) || l(o, "$t") < now() - 86400000L || la == 0 && ln == 0) continue;
                double km = 2 * 6371.0 * Math.asin(Math.sqrt(Math.pow(Math.sin((p2 - p1) / 2), 2)
                        + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(ln - lng) / 2), 2)));
                if (!dist.isEmpty() ? km > Double.parseDouble(dist) : !city.isEmpty() && !city.equals(s(o, "start_city"))
                        && !s(o, "start_address").contains(city)) continue;
                out.add(o("_id", s(o, "_id"), "location", o("type", "Point", "coordinates", arr(ln, la)), "start_city", s(o, "start_city"),
                        "distance", r2(km), "start_time", s(o, "start_time"), "start_address", s(o, "start_address")));
            }
            return ok(out);
        });
        on("GET", "my_no_expire_mileage_order_customer", r -> {
            for (JsonObject c : where(customers, c -> s(c, "$uid").equals(r.uid) && n(c, "$state") == 0 && l(c, "$expires") > now()))
                return ok(pub(c));
            return o(); // 没有客户订单时不带 data
        });
        on("POST", "mileage_order_customer/{}/refuse", r -> {
            put(mine(customers, r.p(0), "$uid", r), "$state", 2);
            return null;
        });
        on("GET", "mileage_order_report", r -> {
            long clear = l(me(r), "$clear");
            return report(r, o -> s(o, "$uid").equals(r.uid) && l(o, "$ended") > clear);
        });
        on("POST", "mileage_order_report_clear", r -> {
            put(me(r), "$clear", now());
            return null;
        });
        on("POST", "mileage_order/{}/mileage_order_error", r -> {
            mine(orders, r.p(0), "$uid", r);
            orderErrors.add(o("_id", id(), "order_id", r.p(0), "data", r.body.get("data"), "created", iso(now()), "$uid", r.uid));
            return null;
        });
        on("GET", "alliance/{}/mileage_order_report", r -> {
            needMember(r.p(0), r);
            return report(r, o -> s(o, "$aid").equals(r.p(0)));
        });
        on("GET", "alliance/{}/alliance_user/{}/mileage_order_report", r -> {
            needMember(r.p(0), r);
            return report(r, o -> s(o, "$member").equals(r.p(1)));
        });
        on("GET", "all_available_charging", r -> ok(page(where(templates, t -> approved(s(t, "$aid"), r.uid)), r, false, this::templateView)));
    }

    // ---------------- alliances (Alliance*Service) ----------------
    void routesAlliance() {
        on("GET", "alliance/{}/charging", r -> {
            needMember(r.p(0), r);
            return ok(page(where(templates, t -> s(t, "$aid").equals(r.p(0))), r, false, this::templateView));
        });
        on("POST", "alliance/{}/charging", r -> {
            needOwner(r.p(0), r);
            if (r.f("templateName").trim().isEmpty()) throw err(400, "请填写模板名称");
            JsonObject t = o("_id", id(), "mode", "mileage", "$aid", r.p(0));
            for (String k : new String[]{"initiate_time", "overstep_time", "overstep_time_price", "overstep_mileage",
                    "overstep_mileage_price", "overstep_initiate_time", "overstep_initiate_time_price"}) t.addProperty(k, 0);
            merge(t, r.body, "_id", "alliance");
            templates.add(t);
            return ok(templateView(t));
        });
        on("PUT", "alliance/{}/charging/{}", r -> {
            needOwner(r.p(0), r);
            merge(template(r), r.body, "_id", "alliance");
            return null;
        });
        on("DELETE", "alliance/{}/charging/{}", r -> {
            needOwner(r.p(0), r);
            templates.remove(template(r));
            return null;
        });
        on("GET", "alliance", r -> ok(page(where(alliances, a -> !b(a, "is_delete")
                && (r.q("city").isEmpty() || r.q("city").equals(s(a, "city")))), r, true, this::allianceView)));
        on("GET", "alliance/{}", r -> ok(allianceView(alliance(r.p(0)))));
        on("POST", "alliance", r -> {
            if (r.f("name").trim().isEmpty()) throw err(400, "请填写团队名称");
            String id = id();
            JsonObject a = o("_id", id, "name", "", "content", "", "province", "", "city", "", "area", "", "limit", 0,
                    "vip_type", "", "vip_end_time", "", "is_delete", false, "mileage_adjust_screen", false, "mileage_adjust_bl", false,
                    "allow_members_to_assign_orders", false, "alliance_only_template", false, "hide_wx_qr_code", false,
                    "hide_alipay_qr_code", false, "use_alliance_qr_code", false, "created", iso(now()), "$owner", r.uid);
            putAlliance(a, r.body);
            alliances.add(a);
            members.add(o("_id", id(), "created", iso(now()), "approval", 1, "is_owner", true, "share_location", false, "$uid", r.uid, "$aid", id));
            return ok(allianceView(a));
        });
        on("PUT", "alliance/{}", r -> {
            putAlliance(needOwner(r.p(0), r), r.body);
            return null;
        });
        on("POST", "alliance/{}/dismiss", r -> {
            put(needOwner(r.p(0), r), "is_delete", true);
            return null;
        });
        on("POST", "alliance/{}/exit", r -> {
            needMember(r.p(0), r);
            JsonObject m = member(r.p(0), r.uid);
            if (b(m, "is_owner")) throw err(400, "团队创建者不能退出团队，可以解散团队");
            members.remove(m);
            return null;
        });
        on("GET", "alliance_user", r -> ok(page(where(members, m -> s(m, "$uid").equals(r.uid) && approved(s(m, "$aid"), r.uid)),
                r, true, this::memberView)));
        on("GET", "alliance/{}/alliance_user", r -> {
            JsonObject a = needMember(r.p(0), r);
            int ap = r.qi("approval", 1);
            if (ap != 1 && !owner(a, r)) throw err(403, "只有团队创建者可以操作");
            return ok(page(where(members, m -> s(m, "$aid").equals(r.p(0)) && n(m, "approval") == ap), r, false, this::memberView));
        });
        on("POST", "alliance/{}/alliance_user", r -> {
            JsonObject m = member(r.p(0), r.uid);
            if (b(alliance(r.p(0)), "is_delete")) throw err(400, "团队已解散");
            if (m != null) throw err(400, n(m, "approval") == 1 ? "您已是该团队成员" : "已提交申请，请等待审核");
            members.add(o("_id", id(), "created", iso(now()), "approval", 0, "is_owner", false, "share_location", false, "$uid", r.uid, "$aid", r.p(0)));
            return null;
        });
        on("POST", "alliance/{}/alliance_user/{}/kick_out", r -> {
            JsonObject m = teamMember(r, 1);
            if (b(m, "is_owner")) throw err(400, "不能移除团队创建者");
            members.remove(m);
            return null;
        });
        on("POST", "alliance/{}/alliance_user/{}/examine", r -> {
            JsonObject m = teamMember(r, 0), a = alliance(r.p(0));
            if (n(a, "limit") > 0 && n(allianceView(a), "user_count") >= n(a, "limit")) throw err(400, "团队人数已达上限");
            m.addProperty("approval", 1);
            return null;
        });
        on("POST", "alliance/{}/alliance_user/{}/refuse", r -> {
            members.remove(teamMember(r, 0));
            return null;
        });
        on("PUT", "alliance_user/{}", r -> {
            JsonObject m = mine(members, r.p(0), "$uid", r);
            if (r.body.has("share_location")) m.addProperty("share_location", b(r.body, "share_location"));
            return null;
        });
        on("DELETE", "alliance_user/{}", r -> {
            JsonObject m = need(members, r.p(0));
            if (b(m, "is_owner") || !s(m, "$uid").equals(r.uid) && !owner(alliance(s(m, "$aid")), r)) throw err(403, "无权操作");
            members.remove(m);
            return null;
        });
        on("GET", "alliance/{}/mileage_order", r -> {
            needOwner(r.p(0), r);
            return ok(page(where(orders, o -> s(o, "$aid").equals(r.p(0))), r, true, this::orderView));
        });
        on("GET", "alliance_user/{}/mileage_order", r -> {
            JsonObject m = need(members, r.p(0));
            if (!s(m, "$uid").equals(r.uid) && !owner(alliance(s(m, "$aid")), r)) throw err(403, "无权查看");
            List<JsonObject> l = where(orders, o -> s(o, "$member").equals(r.p(0)));
            return put(ok(page(l, r, true, this::orderView)), "total", l.size());
        });
        on("GET", "alliance/{}/notice", r -> {
            needMember(r.p(0), r);
            return ok(page(where(notices, x -> s(obj(x, "alliance"), "_id").equals(r.p(0))), r, true, J::pub));
        });
        on("POST", "alliance/{}/notice", r -> { // 团队公告发给每个成员
            JsonObject a = needOwner(r.p(0), r), x = o("_id", id(), "title", r.f("title"), "content", r.f("content"),
                    "created", iso(now()), "alliance", o("_id", r.p(0), "name", s(a, "name")));
            if (r.f("title").trim().isEmpty() || r.f("content").trim().isEmpty()) throw err(400, "请填写标题和内容");
            notices.add(x);
            for (JsonObject m : members) if (s(m, "$aid").equals(r.p(0)) && n(m, "approval") == 1) notify(x, s(m, "$uid"));
            return null;
        });
        on("GET", "alliance/{}/alliance_record", r -> {
            needOwner(r.p(0), r);
            return ok(page(where(allianceRecords, x -> s(x, "$aid").equals(r.p(0)) && (r.q("type").isEmpty()
                    || r.q("type").equals(s(x, "type")))), r, true, J::pub));
        });
        // 团队派单：result 0 待接单 1 已接单 2 服务中 3 已拒绝 4 已终止 5 已完成
        on("GET", "alliance/{}/mileage_order_alliance", r -> {
            JsonObject a = needMember(r.p(0), r);
            return ok(page(where(dispatches, x -> s(x, "$aid").equals(r.p(0)) && (owner(a, r) || s(x, "$creator").equals(r.uid))),
                    r, true, this::dispatchView));
        });
        on("POST", "alliance/{}/alliance_user/{}/charging/{}/created_mileage_order_alliance", r -> {
            JsonObject a = needMember(r.p(0), r), m = need(members, r.p(1)), t = need(templates, r.p(2));
            if (!owner(a, r) && !b(a, "allow_members_to_assign_orders")) throw err(403, "团队未允许成员派单");
            if (!s(m, "$aid").equals(r.p(0)) || n(m, "approval") != 1 || !s(t, "$aid").equals(r.p(0))) throw err(400, "司机或计费模板不属于该团队");
            if (obj(r.body, "start_location") == null) throw err(400, "请选择出发地");
            JsonObject x = o("_id", id(), "created", iso(now()), "result", 0, "charging", templateView(t));
            merge(x, r.body, "_id", "created", "result", "charging");
            dispatches.add(put(x, "$aid", r.p(0), "$member", r.p(1), "$driver", s(m, "$uid"), "$creator", r.uid));
            return ok(dispatchView(x));
        });
        on("GET", "alliance/{}/driver_mileage_order_alliance", r -> ok(page(where(dispatches, x -> s(x, "$aid").equals(r.p(0))
                && s(x, "$driver").equals(r.uid)), r, true, this::dispatchView)));
        on("POST", "mileage_order_alliance/{}/accept", r -> {
            JsonObject x = mine(dispatches, r.p(0), "$driver", r);
            if (n(x, "result") != 0) throw err(400, "该派单已处理");
            return ok(dispatchView(put(x, "result", 1)));
        });
        on("POST", "mileage_order_alliance/{}/refuse", r -> {
            JsonObject x = mine(dispatches, r.p(0), "$driver", r);
            if (n(x, "result") > 1) throw err(400, "该派单已处理");
            put(x, "result", 3);
            return null;
        });
        on("GET", "my_no_used_mileage_order_alliance", r -> {
            JsonArray a = page(where(dispatches, x -> s(x, "$driver").equals(r.uid) && n(x, "result") <= 1
                    && !b(byId(alliances, s(x, "$aid")), "is_delete")), r, true, this::dispatchView);
            return ok(a.size() > 0 ? a.get(0) : o()); // 没有时 data 为 {}
        });
    }

    void putAlliance(JsonObject a, JsonObject in) {
        merge(a, in, "_id", "user", "limit", "user_count", "vip_type", "vip_end_time", "is_delete", "created");
        for (String k : new String[]{"logo", "wx_qr_code", "alipay_qr_code"}) if (a.has(k) && obj(a, k) == null) a.remove(k);
    }

    JsonObject template(Req r) {
        JsonObject t = need(templates, r.p(1));
        if (!s(t, "$aid").equals(r.p(0))) throw err(404, "记录不存在");
        return t;
    }

    /** 团队创建者操作 path 中的成员（approval 为该成员应处的状态） */
    JsonObject teamMember(Req r, int approval) {
        needOwner(r.p(0), r);
        JsonObject m = need(members, r.p(1));
        if (!s(m, "$aid").equals(r.p(0)) || n(m, "approval") != approval) throw err(404, "记录不存在");
        return m;
    }

    // ---------------- notices, messages, rewards, ads, shop (NoticeService, MessageService, RewardService, AdService, GoodsService, OrderService, UserRecordService) ----------------
    void routesMisc() {
        on("GET", "notice_record", r -> ok(page(mineAll(noticeRecords, r, ""), r, true, J::pub)));
        on("GET", "notice_not_read_count", r -> ok(o("count", where(mineAll(noticeRecords, r, ""), x -> !b(x, "read")).size())));
        on("GET", "notice_record/{}/view", r -> {
            put(mine(noticeRecords, r.p(0), "$uid", r), "read", true);
            return null;
        });
        on("GET", "message", r -> ok(page(mineAll(messages, r, "type"), r, true, J::pub)));
        on("GET", "reward", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : rewards) a.add(put(pub(x), "reward_end", rewardCount(r, x) >= n(x, "day_count")));
            return ok(a);
        });
        on("POST", "reward/{}/finish", r -> { // 完成一次奖励任务得 total 个代驾币，每天最多 day_count 次
            JsonObject x = need(rewards, r.p(0)), u = me(r);
            int c = rewardCount(r, x) + 1;
            if (c > n(x, "day_count")) throw err(400, "今天的奖励已经领完了");
            rewardDone.put(r.uid + s(x, "_id") + fmt(now(), "yyyyMMdd"), c);
            put(u, "balance", n(u, "balance") + n(x, "total"));
            record(u, s(x, "trigger"), s(x, "name"), "COIN", "RECHARGE", n(x, "total"), null, s(u, "balance"));
            return put(ok(o()), "reward_end", c >= n(x, "day_count"));
        });
        on("GET", "adv", r -> ok(page(advs, r, false, J::pub)));
        on("GET", "goods", r -> {
            List<JsonObject> l = where(goods, g -> r.q("type").isEmpty() || r.q("type").equals(s(g, "type")));
            sort(l, r.q.has("sort") ? r.q("sort") : "[{\"property\":\"index\",\"direction\":\"ASC\"}]");
            return ok(page(l, r, false, J::pub));
        });
        on("GET", "alliance_goods_by_sku", r -> {
            for (JsonObject g : allianceGoods) if (s(g, "sku").equals(r.q("sku"))) return ok(pub(g));
            throw err(404, "商品不存在");
        });
        on("GET", "alliance_goods_global_info", r -> ok(allianceGoodsInfo.deepCopy()));
        on("POST", "goods/{}/order", r -> payOrder(r, need(goods, r.p(0)), null));
        on("POST", "alliance/{}/goods/{}/order", r -> {
            JsonObject g = byId(allianceGoods, r.p(1)) != null ? byId(allianceGoods, r.p(1)) : need(goods, r.p(1));
            needOwner(r.p(0), r);
            if (!s(g, "type").equals("ALLIANCE_VIP")) throw err(404, "商品不存在");
            return payOrder(r, g, r.p(0));
        });
        on("GET", "order", r -> ok(page(mineAll(wallet, r, ""), r, true, J::pub)));
        on("GET", "user_record", r -> ok(page(mineAll(records, r, "type"), r, true, J::pub)));
    }

    int rewardCount(Req r, JsonObject x) {
        Integer c = rewardDone.get(r.uid + s(x, "_id") + fmt(now(), "yyyyMMdd"));
        return c == null ? 0 : c;
    }
}
