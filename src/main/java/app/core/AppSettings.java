/*
 * Singleton facade over the default SPUtils store for app preferences: speech, mileage auto-adjust
 * flags and values, theme, custom title, city, permission denial, the current alliance team id and
 * the navigation end point. Each getter reads the store on every call and supplies its own
 * default. Every put passes true as the commit flag, so values are written synchronously and
 * survive restarts. The location field lives only in memory.
 */
package app.core;

import android.location.Location;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;

import app.util.AppUtils2;

public class AppSettings {
    public static volatile AppSettings instance;
    public String cityNameKey = "city_name";

    // 语音开关
    private static final String TTS_ENABLE_KEY = "TTS_ENABLE_KEY";

    // 是否启用自动校准
    private final static String ADJUST_ENABLE_KEY = "ADJUST_ENABLE_KEY";
    // 自动校准的里程
    private final static String ADJUST_MILEAGE_KEY = "ADJUST_MILEAGE_KEY";
    // 是否启用自动校准（BL）
    private final static String ADJUST_BL_ENABLE_KEY = "ADJUST_BL_ENABLE_KEY";
    // 自动校准的间隔时间
    private final static String ADJUST_TIME_KEY = "ADJUST_TIME_KEY";
    //创建订单时使用旧版本
    private final static String USE_OLD_CREATE_ORDER = "USE_OLD_CREATE_ORDER";
    // 保存当前用户目前所在团队
    private final static String CURRENT_ALLIANCE_USER = "CURRENT_ALLIANCE_USER";

    // 自定义应用标题
    private final static String CUSTOM_APP_TITLE = "CUSTOM_APP_TITLE";

    // 主题模式
    private final static String THEME_MODE = "THEME_MODE";
    // 是否隐藏今日金额
    private final static String HIDE_TODAY_AMOUNT = "HIDE_TODAY_AMOUNT";
    // 是否拒绝了权限
    private final static String isDenyPermissions = "isDenyPermissions";
    // 导航终点
    private final static String NAVI_END_ADDRESS_KEY = "NAVI_END_ADDRESS_KEY";


    /**
     * Last known location, held in memory only and never written to SPUtils by this class.
     */
    public Location location;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public void setPermissionDenied(boolean value) {
        // The commit flag means the value is on disk when put returns, rather than being written
        // in the background.
        SPUtils.getInstance().put(isDenyPermissions, value, true);
    }

    public boolean isPermissionDenied() {
        return SPUtils.getInstance().getBoolean(isDenyPermissions, false);
    }

    public void setTtsEnabled(boolean isTtsEnabled) {
        SPUtils.getInstance().put(TTS_ENABLE_KEY, isTtsEnabled, true);
    }

    public int getThemeMode() {
        return SPUtils.getInstance().getInt(THEME_MODE, 0);
    }

    public void setCustomAppTitle(String customAppTitle) {
        SPUtils.getInstance().put(CUSTOM_APP_TITLE, customAppTitle, true);

    }

    public String getCustomAppTitle() {
        return SPUtils.getInstance().getString(CUSTOM_APP_TITLE, "");

    }

    public boolean isTtsEnabled() {
        // Speech defaults to on when never set, while both auto-adjust flags default to off.
        return SPUtils.getInstance().getBoolean(TTS_ENABLE_KEY, true);
    }

    public void setCityName(String cityName) {
        SPUtils.getInstance().put(cityNameKey, cityName, true);
    }

    public String getCityName() {
        return SPUtils.getInstance().getString(cityNameKey, "");
    }


    public void setAdjustEnabled(boolean enabled) {
        SPUtils.getInstance().put(ADJUST_ENABLE_KEY, enabled, true);
    }


    public boolean isAdjustEnabled() {
        return SPUtils.getInstance().getBoolean(ADJUST_ENABLE_KEY, false);
    }


    public void setAdjustBlEnabled(boolean enabled) {
        SPUtils.getInstance().put(ADJUST_BL_ENABLE_KEY, enabled, true);
    }


    public boolean isAdjustBlEnabled() {
        return SPUtils.getInstance().getBoolean(ADJUST_BL_ENABLE_KEY, false);
    }

    public int adjustTime = 60;

    public int getAdjustTime() {
        // Returns the stored interval, or 10 if none was ever saved.
        return SPUtils.getInstance().getInt(ADJUST_TIME_KEY, 10);

    }

    public boolean isTodayAmountHidden() {
        return SPUtils.getInstance().getBoolean(HIDE_TODAY_AMOUNT, false);
    }

    public boolean isOldCreateOrder() {
        return SPUtils.getInstance().getBoolean(USE_OLD_CREATE_ORDER, false);
    }

    public void setAllianceUser(String userId) {
        SPUtils.getInstance().put(CURRENT_ALLIANCE_USER, userId, true);
    }

    public String getAllianceUser() {
        // Uses the single-argument SPUtils getter, so the missing-key result is that library's
        // default.
        return SPUtils.getInstance().getString(CURRENT_ALLIANCE_USER);
    }


    public void clearAllianceUser() {
        // Called during the forced logout in ApiClient, so the next login starts without a
        // remembered team.
        SPUtils.getInstance().remove(CURRENT_ALLIANCE_USER);
    }


    // 获取里程校准值
    public double getAdjustMileage() {
        // Defaults to 1 when nothing is stored. The float is widened and passed through
        // AppUtils2.roundOneDecimal.
        float mileage = SPUtils.getInstance().getFloat(ADJUST_MILEAGE_KEY, 1);
        return AppUtils2.roundOneDecimal(mileage);
    }

    // 保存导航的终点位置，传 null 时清除
    public void saveEndAddress(PositionModel address) {
        // Null removes the key instead of storing JSON null. Otherwise the model is stored as Gson
        // JSON with a synchronous commit.
        if (address == null) {
            SPUtils.getInstance().remove(NAVI_END_ADDRESS_KEY);
        } else {
            SPUtils.getInstance().put(NAVI_END_ADDRESS_KEY, GsonUtils.toJson(address), true);
        }
    }

}
