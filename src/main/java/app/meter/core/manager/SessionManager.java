/*
 * A single shared instance whose clear empties every entry in the Cookies_Prefs preferences, so no
 * saved cookie is left after logout.
 */
package app.meter.core.manager;

import com.pelbelor.DrivingMeter.app.AppApplication;

import app.network.cookie.CookieStorage;

/**
 * 登录会话：退出登录时清除保存的 cookie
 */
public class SessionManager {
    public static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public void clear() {
        // Building a CookieStorage first reads and decodes every stored cookie before the clear
        // runs. Maps already loaded into other CookieStorage objects are not touched.
        new CookieStorage(AppApplication.appContext).cookiePrefs.edit().clear().apply();
    }
}
