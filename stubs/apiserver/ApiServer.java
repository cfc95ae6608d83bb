// Stands in for the app's HTTP server (the base URL named in app.core.ApiClient), which cannot be had: a small
// in-memory server on 127.0.0.1 (JDK HttpServer + Gson) serving the 20 Retrofit interfaces of
// com.pelbelor.DrivingMeter.data.network. The public methods below are test hooks, never reachable over HTTP.
package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static apiserver.J.*;

/**
 * Each request body is read in full, wrapped in an Api.Req and handled while holding the lock on
 * the shared Api instance. A GET under file/ returns the stored bytes with their stored content
 * type; any other request gets the JSON from dispatch. An Err thrown along the way sends its code
 * with a {"msg"} body, and any other exception gives 500. The public test hooks lock the same
 * instance, so they never interleave with a request.
 */
public class ApiServer {
    final HttpServer http;
    final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Api api;

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        api = new Api(baseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("ApiServer listening on " + s.baseUrl());
    }

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject res;
        byte[] out = null;
        String type = "application/json;charset=UTF-8";
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int k; (k = in.read(b)) > 0; ) buf.write(b, 0, k);
            Api.Req r = new Api.Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Cookie"), ex.getRequestHeaders().getFirst("Content-Type"), buf.toByteArray());
            synchronized (api) {
                if (r.path.startsWith("file/") && r.method.equals("GET")) {
                    out = api.files.get(r.path.substring(5));
                    if (out == null) throw err(404, "文件不存在");
                    type = api.fileTypes.get(r.path.substring(5));
                    res = null;
                } else {
                    res = api.dispatch(r);
                }
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", Api.COOKIE + "=" + r.setCookie + "; Path=/");
        } catch (Err e) {
            code = e.code;
            res = o("msg", e.getMessage());
        } catch (Exception e) {
            code = 500;
            res = o("msg", String.valueOf(e));
            e.printStackTrace();
        }
        if (out == null) out = G.toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------- test hooks: plain Java, never served over HTTP ----------------

    /** 最近一次发给该手机号的验证码（也打印在日志里） */
    public String smsCode(String mobile) {
        synchronized (api) {
            return api.sms.get(mobile);
        }
    }

    /** 给用户加代驾币（只有测试或启动命令会调用；支付永远不会到账） */
    public void credit(String mobile, int coins) {
        synchronized (api) {
            JsonObject u = api.userOf(mobile);
            api.record(put(u, "balance", n(u, "balance") + coins), "GIFT", "赠送代驾币", "COIN", "RECHARGE", coins, null, s(u, "balance"));
        }
    }

    /** 给用户延长 VIP 天数 */
    public void grantVip(String mobile, int days) {
        synchronized (api) {
            JsonObject u = api.userOf(mobile);
            api.record(u, "GIFT", "赠送VIP", "VIP", "RECHARGE", days, "DAY", extend(u, days));
        }
    }

    /** 给团队开通会员：vipType 为 GOLD 或 DIAMOND，limit 为人数上限 */
    public void grantAllianceVip(String allianceId, String vipType, int limit, int days) {
        synchronized (api) {
            JsonObject a = put(api.alliance(allianceId), "vip_type", vipType, "limit", limit);
            api.allianceRecords.add(o("_id", api.id(), "title", "赠送团队会员", "type", "GIFT", "action", "RECHARGE",
                    "pay_type", "ALLIANCE_VIP", "amount", "" + days, "amount_unit", "DAY", "balance", extend(a, days),
                    "description", vipType + " " + limit, "created", iso(Api.now()), "$aid", allianceId));
        }
    }

    static String extend(JsonObject x, int days) {
        x.addProperty("vip_end_time", iso(Math.max(Api.now(), ms(s(x, "vip_end_time"))) + days * 86400000L));
        return s(x, "vip_end_time");
    }

    /** 客户扫司机工牌下的单（本由微信小程序创建），10 分钟内有效；返回其 id。endName 为 null 时没有目的地 */
    public String addCustomerOrder(String driverMobile, String customerMobile, String endName, String endAddress,
                                   double endLatitude, double endLongitude) {
        synchronized (api) {
            String id = api.id();
            api.customers.add(o("_id", id, "mobile", customerMobile, "created", iso(Api.now()), "end_location", endName == null ? null
                    : o("name", endName, "address", endAddress, "latitude", endLatitude, "longitude", endLongitude),
                    "$uid", s(api.userOf(driverMobile), "_id"), "$state", 0, "$expires", Api.now() + 600000L));
            return id;
        }
    }

    /** 发全局公告给所有用户（之后注册的用户也会收到） */
    public void addNotice(String title, String content) {
        synchronized (api) {
            api.globalNotice(title, content);
        }
    }

    /**
     * kind 为 reward / adv / goods 时追加一条（缺 _id 时补上）；为 latest_version 时替换版本信息；
     * 为 global_info 时按 key 覆盖或追加一项 {key, value}。
     */
    public void seed(String kind, JsonObject item) {
        synchronized (api) {
            api.seed(kind, item.deepCopy());
        }
    }

    /** 该用户最近开的计价订单的副本（取消的订单已删除），没有时为 null，供测试断言 */
    public JsonObject lastOrder(String mobile) {
        synchronized (api) {
            String uid = s(api.userOf(mobile), "_id");
            for (int i = api.orders.size() - 1; i >= 0; i--)
                if (s(api.orders.get(i), "$uid").equals(uid)) return pub(api.orders.get(i));
            return null;
        }
    }

    /** 该订单上报的里程异常（mileage_order_error 的 data 文本），没有时为 null */
    public String mileageOrderError(String orderId) {
        synchronized (api) {
            for (JsonObject e : api.orderErrors) if (s(e, "order_id").equals(orderId)) return s(e, "data");
            return null;
        }
    }

    /** 用户当前状态的副本（余额、VIP 等），供测试断言 */
    public JsonObject user(String mobile) {
        synchronized (api) {
            return pub(api.userOf(mobile));
        }
    }
}
