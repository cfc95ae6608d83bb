/*
 * Signs each outgoing request by collecting query parameters and, for POST or PUT, form fields or
 * top-level JSON body fields into one map. Keys and values are lowercased and placed into a
 * key-sorted JSON object. The MD5 of the timestamp, the key constant and that JSON text is then
 * computed. Timestamp t and digest s go into the xdp header as a JSON object, while URL and body
 * pass on unchanged.
 */
package app.network.sign;

import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import app.toast.AppLog;

public class SignInterceptor implements Interceptor {

    public SignInterceptor(Context context) {
    }

    /**
     * 递归将所有JsonObject的键排序
     */
    public final void sortRecursively(JsonElement jsonElement) {
        if (jsonElement.isJsonNull() || jsonElement.isJsonPrimitive()) {
            // 基本类型无需排序
        } else if (jsonElement.isJsonArray()) {
            Iterator iterator = jsonElement.getAsJsonArray().iterator();
            // Below API level N the loop is skipped, so objects nested inside arrays keep their
            // key order there.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                iterator.forEachRemaining(item -> sortRecursively((JsonElement) item));
            }
        } else if (jsonElement.isJsonObject()) {
            // compareTo orders by UTF-16 code units, so uppercase letters would sort before
            // lowercase; intercept lowercases keys first.
            Map<String, JsonElement> sorted = new TreeMap<>((key1, key2) -> key1.compareTo(key2));

            for (Map.Entry<String, JsonElement> item : jsonElement.getAsJsonObject().entrySet()) {
                sorted.put(item.getKey(), item.getValue());
            }

            for (Map.Entry<String, JsonElement> item : sorted.entrySet()) {
                String key = item.getKey();
                JsonElement value = item.getValue();

                // Removing and re-adding each key in sorted order moves it to the end of the
                // object's insertion order: sorted {a,b} on {b,a} gives {b,a} after a, then {a,b}
                // after b, so toString follows sorted order.
                JsonElement t = jsonElement.getAsJsonObject().remove(key);
                jsonElement.getAsJsonObject().add(key, value);

                sortRecursively(value);
            }
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Current Unix time in seconds, used both as the header's t and as the digest prefix.
        long t = Integer.valueOf(String.valueOf(new Date().getTime() / 1000));
        final String key = "YOUR_SIGN_KEY";

        Request request = chain.request();
        String requestMethod = request.method();
        // Insertion order is kept and a repeated name replaces its earlier value, so a body field
        // overrides a same-named query parameter and repeated query names keep only the last
        // value.
        LinkedTreeMap<String, JsonElement> jsonObjectMap = new LinkedTreeMap<>();

        HttpUrl url = request.url();
        int querySize = url.querySize();
        for (int i = 0; i < querySize; i++) {
            String key_ = url.queryParameterName(i);
            String value_ = url.queryParameterValue(i);
            jsonObjectMap.put(key_, value_ == null ? JsonNull.INSTANCE : new JsonPrimitive(value_));
        }

        if ("POST".equals(requestMethod) || "PUT".equals(requestMethod)) {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    // Form fields are taken in their percent-encoded form, whereas query values
                    // above come back decoded.
                    String key_ = formBody.encodedName(i);
                    String value_ = formBody.encodedValue(i);
                    jsonObjectMap.put(key_, value_ == null ? JsonNull.INSTANCE : new JsonPrimitive(value_));
                }
            } else if (body instanceof RequestBody) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                String json = buffer.readUtf8();
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.disableHtmlEscaping();
                JsonObject formParams = gsonBuilder.create().fromJson(json, JsonObject.class);

                if (formParams != null) {
                    Set<String> keySet = formParams.keySet();
                    for (String key_ : keySet) {
                        String value_ = formParams.get(key_).getAsString();
                        jsonObjectMap.put(key_, value_ == null ? JsonNull.INSTANCE : new JsonPrimitive(value_));
                    }
                }
            }
        }

        // Rebuilding from the same URL yields an equal HttpUrl, so the request address is
        // unchanged.
        HttpUrl httpUrl = request.url().newBuilder().build();

        JsonObject params = new JsonObject();
        params.addProperty("t", t);

        JsonObject sortParams = new JsonObject();
        Set<String> keySet = jsonObjectMap.keySet();
        for (String k : keySet) {
            // Lowercasing means parameter case never changes the digest, and addProperty stores
            // every value as a JSON string.
            sortParams.addProperty(k.toLowerCase(), jsonObjectMap.get(k).getAsString().toLowerCase());
        }
        AppLog.log("排序前:" + sortParams.toString());
        // All values are primitives, so sorting only reorders the top-level keys; the sorted text
        // is what enters the digest.
        sortRecursively(sortParams);
        AppLog.log("排序后:" + sortParams.toString());

        // With t = 100 and parameters b=2, a=1, the digested text is 100, then the key, then
        // {"a":"1","b":"2"}.
        String u = String.valueOf(t) + key + sortParams.toString();
        String sign = EncryptUtils.encryptMD5ToString(u);
        AppLog.log("MD5后:" + sign);
        params.addProperty("s", sign);

        // header replaces any existing xdp header; its value looks like {"t":100,"s":"<hex
        // digest>"}, with t as a JSON number.
        Request requestSign = chain.request().newBuilder()
                .url(
                        httpUrl
                )
                .header(
                        "xdp", params.toString()
                )
                .build();

        return chain.proceed(requestSign);
    }
}
