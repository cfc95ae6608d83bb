/*
 * Loads saved cookies from the Cookies_Prefs preferences into an in-memory map, keyed by host and
 * then by stored name. Each key without '@' is a host entry listing cookie names. Each name is
 * read as its own preference, holding a hex string of a serialised SerializableOkHttpCookies,
 * which decodeCookie turns back into an okhttp Cookie. Missing or undecodable cookies are skipped,
 * and a host gets an inner map only once one of its cookies decodes.
 */
package app.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelbelor.DrivingMeter.data.network.base.SerializableOkHttpCookies;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

/**
 * Cookie 存储：host -> (name@domain -> Cookie)，启动时从 SharedPreferences 还原
 */
public class CookieStorage {
    public final SharedPreferences cookiePrefs;
    public final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new HashMap<>();

    public CookieStorage(Context context) {
        cookiePrefs = context.getSharedPreferences("Cookies_Prefs", 0);
        // host 条目的值是以逗号分隔的 cookie 名，每个名字对应一条十六进制编码的 cookie
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // Keys with '@' are the per-cookie entries; they are read only through a host's name
            // list, not as hosts.
            if (entry.getKey().contains("@")) {
                continue;
            }
            // The host value is cast to String, so a preference of another type under a host key
            // throws ClassCastException.
            for (String name : TextUtils.split((String) entry.getValue(), ",")) {
                Cookie cookie = decodeCookie(cookiePrefs.getString(name, null));
                if (cookie != null) {
                    if (!cookies.containsKey(entry.getKey())) {
                        cookies.put(entry.getKey(), new ConcurrentHashMap<>());
                    }
                    cookies.get(entry.getKey()).put(name, cookie);
                }
            }
        }
    }

    public Cookie decodeCookie(String hex) {
        if (hex == null) {
            return null;
        }
        // Two hex characters make one byte, e.g. "0aff" gives {10, -1}, and an odd trailing
        // character is dropped. Invalid hex throws NumberFormatException here, outside the try, so
        // it reaches the caller.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            return ((SerializableOkHttpCookies) new CookieObjectInputStream(this, new ByteArrayInputStream(bytes)).readObject()).getCookies();
        } catch (Exception e) {
            return null;
        }
    }
}
