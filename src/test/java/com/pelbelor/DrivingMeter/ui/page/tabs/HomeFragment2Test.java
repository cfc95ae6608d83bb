/*
 * Runs the home tab against the test server. The first test meters an order on another phone for
 * the same number. It then checks income, unread badge, status texts, template upload, stored
 * settings, the city from a fix, the custom title and the notice list. The second test seeds a
 * daily task and advert, taps both and checks the balance, then removes them from the shared
 * server in a finally block.
 */
package com.pelbelor.DrivingMeter.ui.page.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonParser;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.core.AppSettings;
import app.testing.AppTestBase;
import app.util.ChargeModeStore;
import q.rorbin.badgeview.QBadgeView;

public class HomeFragment2Test extends AppTestBase {

    /**
     * Reads QBadgeView's private number field by reflection; a missing badge view counts as 0, and
     * a reflection failure fails the test as an AssertionError.
     */
    static int badge(HomeFragment2 home) {
        try {
            Field number = QBadgeView.class.getDeclaredField("number");
            number.setAccessible(true);
            return home.badgeView == null ? 0 : number.getInt(home.badgeView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(shadows = PhoneGeocoder.class)
    public void homeSyncsSettingsAndShowsTodaysIncomeNoticesStatusAndWhereIAm() throws Exception {
        String m = "13911000002";
        // 今天在另一台手机上跑完了一单 35.5 元
        Phone other = new Phone(m);
        server.credit(m, 20);
        // The order carries only a template name in its charging string; the next call ends it
        // with the amount 35.5 sent as a string.
        String id = other.call("POST", "mileage_order", "{\"charging\":\"{\\\"templateName\\\":\\\"t\\\"}\"}").getAsJsonObject().get("_id").getAsString();
        other.call("PUT", "mileage_order/" + id, "{\"amount\":\"35.5\",\"end\":true}");
        Application app = RuntimeEnvironment.getApplication();
        grantLocation();

        HomeFragment2 home = ((NavigationActivity) signIn(m)).homeFragment;
        // 35.5 is shown with two decimals, 35.50.
        runUntil("today's income", () -> home.txt_today_amount.getText().toString().equals("35.50元"));
        assertEquals("1单", home.txt_today_order.getText().toString());
        runUntil("unread badge", () -> badge(home) > 0);
        assertEquals(app.getString(R.string.main_bottom_qxzc), home.txt_permission_status.getText().toString());
        assertEquals(app.getString(R.string.main_bottom_dwzc), home.txt_gps_status.getText().toString());
        // info：服务器上还没有计费模板，把本地当前模板传上去；global_info 的配置存进本地
        runUntil("template uploaded", () -> server.user(m).has("charging"));
        assertEquals(ChargeModeStore.getCurrentChargeMode().getName(),
                server.user(m).getAsJsonObject("charging").get("templateName").getAsString());
        assertEquals(5000, SPUtils.getInstance().getInt("MAX_ADJUST_MILEAGE"));

        // This fix is geocoded to a province and city, which reach the server and the local
        // settings.
        fix(30.27, 120.15);
        runUntil("city stored", () -> server.user(m).has("city"));
        assertEquals("浙江省杭州市", server.user(m).get("province").getAsString() + server.user(m).get("city").getAsString());
        assertEquals("杭州市", AppSettings.getInstance().getCityName());
        assertNotNull(AppSettings.getInstance().location);

        // Tapping the title opens an input; the entered name replaces the title both on screen and
        // in settings.
        click(R.id.txt_app_title);
        enter("王师傅");
        tap("确定");
        assertEquals("王师傅", home.txt_app_title.getText().toString());
        assertEquals("王师傅", AppSettings.getInstance().getCustomAppTitle());

        click(R.id.btn_msg); // the notices, each with the date the server gave
        startNext();
        runUntil("notice listed", () -> screenText().contains("欢迎使用"));
    }

    @Test
    public void aTaskIsFinishedForCoinsAndTheDailyAdvertPaysItsReward() throws Exception {
        String m = "13911000003";
        // A CLICK task worth 3, once a day.
        server.seed("reward", JsonParser.parseString("{\"_id\":\"click11\",\"name\":\"看看新功能\",\"description\":\"点一下领3个代驾币\","
                + "\"total\":3,\"trigger\":\"CLICK\",\"trigger_data\":{},\"day_count\":1,\"btn_text\":\"领取\"}").getAsJsonObject());
        // An advert whose reward is a SHARE trigger worth 2.
        server.seed("adv", JsonParser.parseString("{\"_id\":\"adv11\",\"type\":\"IMAGE\",\"title\":\"分享有礼\",\"url\":\"\",\"photo\":\"\","
                + "\"content\":\"\",\"reward\":{\"_id\":\"share\",\"trigger\":\"SHARE\",\"total\":2}}").getAsJsonObject());
        try {
            NavigationActivity nav = (NavigationActivity) signIn(m);
            ViewGroup decor = (ViewGroup) nav.getWindow().getDecorView();
            // The advert is added to the window's decor as a new child, so the child count is
            // taken before it appears.
            int layers = decor.getChildCount();
            runUntil("daily advert", () -> decor.getChildCount() > layers); // 广告盖在页面上
            first(decor.getChildAt(layers), ViewPager.class).getChildAt(0).performClick();
            runUntil("advert reward", () -> server.user(m).get("balance").getAsInt() == 2);
            // A preference keyed by today's date plus _ad marks the day's advert as handled.
            assertTrue(SPUtils.getInstance().getBoolean(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "_ad"));

            runUntil("tasks", () -> screenText().contains("看看新功能"));
            tap("领取");
            // 2 from the advert plus 3 from the task makes 5.
            runUntil("task reward", () -> server.user(m).get("balance").getAsInt() == 5);
            runUntil("task done", () -> !screenText().contains("看看新功能"));
        } finally { // 广告和任务是全服的：别的测试里不再出现
            // The server's private api holds the seeded lists; they are changed while holding its
            // monitor, so code synchronized on the same object never sees them half changed.
            Object api = field(server, "api");
            synchronized (api) {
                ((List<?>) field(api, "advs")).clear();
                ((List<?>) field(api, "rewards")).removeIf(r -> r.toString().contains("click11"));
            }
        }
    }

    /**
     * Reads a field declared on the object's own class, not on a superclass, by reflection.
     */
    static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
