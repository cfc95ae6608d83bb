/*
 * Keeps OkHttp cookies per request host in the in-memory map held by CookieStorage and mirrors
 * them into its SharedPreferences. saveFromResponse adds unexpired cookies under a name@domain key
 * and removes expired ones. It then rewrites the host's comma-joined key list and stores each
 * cookie as a hex string of its Java serialization. loadForRequest returns whatever the map holds
 * for the host and does not check expiry when reading.
 */
package app.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelbelor.DrivingMeter.data.network.base.SerializableOkHttpCookies;

import app.toast.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    public Context context;
    public CookieStorage cookieStorage;

    public PersistentCookieJar(Context context) {
        this.context = context;
        // The field has no initializer, so this check always passes and each jar creates its own
        // CookieStorage.
        if (cookieStorage == null) {
            cookieStorage = new CookieStorage(context);
        }
    }

    @Override
    public void saveFromResponse(HttpUrl httpurl, List<Cookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                String encodedCookie = null;
                String name = item.name() + "@" + item.domain();
                // 未过期的cookie缓存到内存中，已过期的cookie从内存中移除
                if (item.expiresAt() > System.currentTimeMillis()) {
                    if (!cookieStorage.cookies.containsKey(httpurl.host())) {
                        cookieStorage.cookies.put(httpurl.host(), new ConcurrentHashMap<>());
                    }
                    cookieStorage.cookies.get(httpurl.host()).put(name, item);
                } else if (cookieStorage.cookies.containsKey(httpurl.host())) {
                    cookieStorage.cookies.get(httpurl.host()).remove(name);
                }
                SharedPreferences.Editor editor = cookieStorage.cookiePrefs.edit();
                String host = httpurl.host();
                // A host whose first cookie is already expired has no map yet; an empty one is
                // created so the join below has a key set to read.
                if (!cookieStorage.cookies.containsKey(host)) {
                    cookieStorage.cookies.put(host, new ConcurrentHashMap<>());
                }
                // The list is rewritten for every cookie, so after the loop it matches the host's
                // final map; an expired cookie drops out of the list, yet its own entry is still
                // written below.
                editor.putString(host, TextUtils.join(",", cookieStorage.cookies.get(host).keySet()));
                SerializableOkHttpCookies serializableCookie = new SerializableOkHttpCookies(item);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try {
                    new ObjectOutputStream(outputStream).writeObject(serializableCookie);
                    // 序列化结果转成大写十六进制字符串
                    byte[] bytes = outputStream.toByteArray();
                    StringBuilder builder = new StringBuilder(bytes.length * 2);
                    for (byte b : bytes) {
                        // Masking turns a signed byte such as -1 into 255, giving ff; values below
                        // 16 get a leading zero, so 10 becomes 0a and every byte takes exactly two
                        // characters.
                        int value = b & 0xff;
                        if (value < 16) {
                            builder.append('0');
                        }
                        builder.append(Integer.toHexString(value));
                    }
                    encodedCookie = builder.toString().toUpperCase(Locale.US);
                } catch (IOException e) {
                    // On failure encodedCookie stays null and that null is still stored under the
                    // cookie's key.
                    AppLog.logThrowable(2, "IOException in encodeCookie", e);
                }
                editor.putString(name, encodedCookie);
                // apply commits the edit to memory at once and writes to disk in the background.
                editor.apply();
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpurl) {
        ArrayList<Cookie> cookies = new ArrayList<>();
        // Lookup is by exact host string, so cookies stored for api.example.com are not returned
        // for example.com. The list is a new copy on each call.
        if (cookieStorage.cookies.containsKey(httpurl.host())) {
            cookies.addAll(cookieStorage.cookies.get(httpurl.host()).values());
        }
        return cookies;
    }
}
