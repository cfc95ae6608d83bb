// Stands in for the app's server (see ApiServer): JSON helpers shared by the in-memory state and its handlers.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Helpers that build Gson objects while skipping null values and read fields without throwing: a
 * missing or unreadable field gives "", 0 or false. Keys starting with "$" are internal, and pub
 * and merge never copy them. decode walks nested objects and arrays in place, parsing JSON-text
 * fields and turning numeric strings into doubles. Err carries the HTTP status that the handler
 * sends. Times are stored as UTC ISO strings, and any text that fails to parse reads back as 0.
 */
final class J {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    // 客户端以 JSON 文本发送的字段，服务端解开存成对象
    static final Set<String> TEXT = new HashSet<>(Arrays.asList("charging", "alliance", "mileage_order_alliance",
            "mileage_order_customer", "start_location", "end_location", "timeSoltArray", "logo", "wx_qr_code",
            "alipay_qr_code", "id_card_config", "audio_setting", "data"));
    // 以字符串发送的数值字段（另加 *_cost、*_price）
    static final Set<String> NUM = new HashSet<>(Arrays.asList("amount", "mileage", "appraise", "latitude", "longitude",
            "floating_price", "expectation_limit"));

    static final class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Err err(int code, String msg) {
        return new Err(code, msg);
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** 写入键值对（值为 null 的跳过），返回 o */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject ok(Object data) {
        return o("data", data);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return o.get(k).getAsDouble();
        } catch (Exception e) {
            return 0;
        }
    }

    static int n(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static long l(JsonObject o, String k) {
        return (long) d(o, k);
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && "true".equals(e.getAsString());
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** 去掉内部字段（以 $ 开头）的副本 */
    static JsonObject pub(JsonObject x) {
        if (x == null) return null;
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : x.entrySet())
            if (!e.getKey().startsWith("$")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    /** 把 src 中除 locked 与内部字段外的键写入 to */
    static void merge(JsonObject to, JsonObject src, String... locked) {
        Set<String> lock = new HashSet<>(Arrays.asList(locked));
        for (Map.Entry<String, JsonElement> e : src.entrySet())
            if (!e.getKey().startsWith("$") && !lock.contains(e.getKey())) to.add(e.getKey(), e.getValue().deepCopy());
    }

    /** JSON 文本字段（含 "null"）解成对象，数值字符串转成数字，逐层处理 */
    static void decode(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                String t = v.getAsString().trim();
                if (TEXT.contains(k) && (t.startsWith("{") || t.startsWith("[") || t.equals("null"))) {
                    try {
                        v = JsonParser.parseString(t);
                    } catch (Exception ignored) {
                    }
                } else if ((NUM.contains(k) || k.endsWith("_cost") || k.endsWith("_price")) && t.matches("-?\\d+(\\.\\d+)?")) {
                    v = new JsonPrimitive(Double.parseDouble(t));
                }
                e.setValue(v);
            }
            if (v.isJsonObject()) decode(v.getAsJsonObject());
            if (v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) if (x.isJsonObject()) decode(x.getAsJsonObject());
        }
    }

    static JsonArray arr(Object... xs) {
        JsonArray a = new JsonArray();
        for (Object x : xs) a.add(el(x));
        return a;
    }

    static String fmt(long ms, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        if (pattern.endsWith("'Z'")) f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    /** 服务端时间：UTC ISO-8601 */
    static String iso(long ms) {
        return fmt(ms, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    static long ms(String iso) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(iso).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
