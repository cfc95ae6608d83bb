/*
 * Persists pricing templates and the selected template in shared preferences as Gson JSON, and
 * supplies a create-order configuration. getChargeModes reads the stored list under CHARGE_MODE;
 * when it is missing or an empty JSON array, it falls back to getDefaultChargeModes, which builds
 * and stores six built-in templates, and then the first one is made current. saveCurrentChargeMode
 * writes CHARGE_MODE_CURRENT and broadcasts a ChangeChargeEvent, and getCurrentChargeMode reads
 * that key back, seeding it through getChargeModes when it is absent. The create-order config
 * lives under its own key, with defaults built on demand.
 */
package app.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.event.ChangeChargeEvent;

import app.core.AppSettings;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class holds no fields, so the shared preferences keys are the
 * only state these methods share.
 */
public class ChargeModeStore {

    /**
     * Returns the stored template list, or the defaults on first use. For example, a fresh install
     * has no CHARGE_MODE, so the six defaults are built and saved and the first one becomes
     * current; a second call finds the saved JSON and only parses it.
     */
    public static List<ChargeMode> getChargeModes() {
        List<ChargeMode> chargeModes = new ArrayList<>();
        String chargeModeStr = SPUtils.getInstance().getString("CHARGE_MODE", "");

        // A stored "[]" counts as empty, so saving an empty array restores the defaults on the
        // next read.
        if (TextUtils.isEmpty(chargeModeStr) || chargeModeStr.equals("[]")) {
            chargeModes = getDefaultChargeModes();
            // Guards the get(0) below against an empty default list.
            if (chargeModes.size() > 0) {
                // Making the first default current also posts a ChangeChargeEvent, so a plain read
                // can notify subscribers.
                saveCurrentChargeMode(chargeModes.get(0));
            }
        } else {
            Gson jsonParser = new Gson();
            // ChargeModeListType supplies the generic element type; without it Gson would produce
            // untyped maps instead of ChargeMode objects.
            chargeModes = jsonParser.fromJson(chargeModeStr, new ChargeModeListType().getType());
        }

        return chargeModes;
    }

    /**
     * Replaces the whole template list; the true flag makes SPUtils commit synchronously rather
     * than apply in the background.
     */
    public static void saveChargeModeJson(String json) {
        SPUtils.getInstance().put("CHARGE_MODE", json, true);
    }

    /**
     * Builds the built-in templates from a JSON literal, parses them, and saves them under
     * CHARGE_MODE as a side effect, so calling it also overwrites any stored list.
     */
    public static List<ChargeMode> getDefaultChargeModes() {
        List<ChargeMode> chargeModes = new ArrayList<>();
        // Six templates: four with mode mileage and two with mode time. Each has overstep and
        // return-fee fields plus a timeSoltArray of slots, and each slot has a start and end clock
        // time, a mode and an initiate_price. Mileage slots add initiate_mileage, while time
        // templates use overstep_initiate_time fields and their slots add initiate_time. Numbers
        // joined with + become their decimal text, e.g. "initiate_price":38. Some slots wrap past
        // midnight, such as 22:00 to 05:59, so an end time can be earlier than its start.
        String chargeModeStr = "[" +
                "{" +
                    "\"templateName\":\"\u91cc\u7a0b\u6a21\u677fD\uff08\u4e00\u7ebf\u57ce\u5e02\uff09\"," +
                    "\"mode\":\"mileage\"," +
                    "\"overstep_mileage\":10," +
                    "\"overstep_mileage_price\":20," +
                    "\"initiate_time\":10," +
                    "\"overstep_time\":1," +
                    "\"overstep_time_price\":1," +
                    "\"return_fee_mileage\":20," +
                    "\"return_fee_overstep_mileage\":1," +
                    "\"return_fee_overstep_price\":0," +
                    "\"timeSoltArray\":[" +
                        "{" +
                            "\"start_time\":\"06:00\"," +
                            "\"end_time\":\"21:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 38 + "," +
                            "\"initiate_mileage\":10" +
                        "}," +
                        "{" +
                            "\"start_time\":\"22:00\"," +
                            "\"end_time\":\"22:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 58 + "," +
                            "\"initiate_mileage\":10" +
                        "}," +
                        "{" +
                            "\"start_time\":\"23:00\"," +
                            "\"end_time\":\"23:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 78 + "," +
                            "\"initiate_mileage\":10" +
                        "}," +
                        "{" +
                            "\"start_time\":\"00:00\"," +
                            "\"end_time\":\"05:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 98 + "," +
                            "\"initiate_mileage\":10" +
                        "}" +
                    "]" +
                "}," +
                "{" +
                     "\"templateName\":\"\u91cc\u7a0b\u6a21\u677fD\uff08\u4e8c\u7ebf\u57ce\u5e02\uff09\"," +
                     "\"mode\":\"mileage\"," +
                     "\"overstep_mileage\":" + 5 + "," +
                     "\"overstep_mileage_price\":20," +
                     "\"initiate_time\":10," +
                     "\"overstep_time\":1," +
                     "\"overstep_time_price\":1," +
                     "\"return_fee_mileage\":20," +
                     "\"return_fee_overstep_mileage\":1," +
                     "\"return_fee_overstep_price\":0," +
                     "\"timeSoltArray\":[" +
                         "{" +
                             "\"start_time\":\"06:00\"," +
                             "\"end_time\":\"21:59\"," +
                             "\"mode\":\"mileage\"," +
                             "\"initiate_price\":" + 38 + "," +
                             "\"initiate_mileage\":10" +
                         "}," +
                         "{" +
                             "\"start_time\":\"22:00\"," +
                             "\"end_time\":\"05:59\"," +
                             "\"mode\":\"mileage\"," +
                             "\"initiate_price\":" + 38 + "," +
                             "\"initiate_mileage\":10" +
                         "}" +
                     "]" +
                "}," +
                "{" +
                    "\"templateName\":\"\u91cc\u7a0b\u6a21\u677fE\uff08\u4e00\u7ebf\u57ce\u5e02\uff09\"," +
                    "\"mode\":\"mileage\"," +
                    "\"overstep_mileage\":10," +
                    "\"overstep_mileage_price\":20," +
                    "\"initiate_time\":10," +
                    "\"overstep_time\":1," +
                    "\"overstep_time_price\":1," +
                    "\"return_fee_mileage\":20," +
                    "\"return_fee_overstep_mileage\":1," +
                    "\"return_fee_overstep_price\":0," +
                    "\"timeSoltArray\":[" +
                        "{" +
                            "\"start_time\":\"07:00\"," +
                            "\"end_time\":\"21:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 40 + "," +
                            "\"initiate_mileage\":10" +
                        "}," +
                        "{" +
                            "\"start_time\":\"22:00\"," +
                            "\"end_time\":\"22:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 60 + "," +
                            "\"initiate_mileage\":10" +
                        "}," +
                        "{" +
                            "\"start_time\":\"23:00\"," +
                            "\"end_time\":\"23:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 80 + "," +
                            "\"initiate_mileage\":10" +
                        "}," +
                        "{" +
                            "\"start_time\":\"00:00\"," +
                            "\"end_time\":\"06:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 100 + "," +
                            "\"initiate_mileage\":10" +
                        "}" +
                    "]" +
                "}," +
                "{" +
                    "\"templateName\":\"\u91cc\u7a0b\u6a21\u677fE\uff08\u4e8c\u7ebf\u57ce\u5e02\uff09\"," +
                    "\"mode\":\"mileage\"," +
                    "\"overstep_mileage\":" + 5 + "," +
                    "\"overstep_mileage_price\":20," +
                    "\"initiate_time\":10," +
                    "\"overstep_time\":1," +
                    "\"overstep_time_price\":1," +
                    "\"return_fee_mileage\":20," +
                    "\"return_fee_overstep_mileage\":1," +
                    "\"return_fee_overstep_price\":0," +
                    "\"timeSoltArray\":[" +
                        "{" +
                            "\"start_time\":\"06:00\"," +
                            "\"end_time\":\"21:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 40 + "," +
                            "\"initiate_mileage\":10" +
                        "}," +
                        "{" +
                            "\"start_time\":\"22:00\"," +
                            "\"end_time\":\"05:59\"," +
                            "\"mode\":\"mileage\"," +
                            "\"initiate_price\":" + 60 + "," +
                            "\"initiate_mileage\":10" +
                        "}" +
                    "]" +
                "}," +
                "{" +
                     "\"templateName\":\"\u65f6\u95f4\u6a21\u677f\uff08\u4e00\u7ebf\u57ce\u5e02\uff09\"," +
                     "\"mode\":\"time\"," +
                     "\"overstep_initiate_time\":1," +
                     "\"overstep_initiate_time_price\":1," +
                     "\"initiate_time\":10," +
                     "\"overstep_time\":1," +
                     "\"overstep_time_price\":1," +
                     "\"return_fee_mileage\":20," +
                     "\"return_fee_overstep_mileage\":1," +
                     "\"return_fee_overstep_price\":0," +
                     "\"timeSoltArray\":[" +
                         "{" +
                             "\"start_time\":\"19:00\"," +
                             "\"end_time\":\"06:59\"," +
                             "\"mode\":\"time\"," +
                             "\"initiate_price\":" + 49 + "," +
                             "\"initiate_time\":60" +
                         "}," +
                         "{" +
                             "\"start_time\":\"07:00\"," +
                             "\"end_time\":\"18:59\"," +
                             "\"mode\":\"time\"," +
                             "\"initiate_price\":" + 39 + "," +
                             "\"initiate_time\":60" +
                         "}" +
                     "]" +
                "}," +
                "{" +
                    "\"templateName\":\"\u65f6\u95f4\u6a21\u677f\uff08\u4e8c\u7ebf\u57ce\u5e02\uff09\"," +
                    "\"mode\":\"time\"," +
                    "\"overstep_initiate_time\":1," +
                    "\"overstep_initiate_time_price\":1," +
                    "\"initiate_time\":10," +
                    "\"overstep_time\":1," +
                    "\"overstep_time_price\":1," +
                    "\"return_fee_mileage\":20," +
                    "\"return_fee_overstep_mileage\":1," +
                    "\"return_fee_overstep_price\":0," +
                    "\"timeSoltArray\":[" +
                        "{" +
                            "\"start_time\":\"19:00\"," +
                            "\"end_time\":\"06:59\"," +
                            "\"mode\":\"time\"," +
                            "\"initiate_price\":" + 39 + "," +
                            "\"initiate_time\":60" +
                        "}," +
                        "{" +
                            "\"start_time\":\"07:00\"," +
                            "\"end_time\":\"18:59\"," +
                            "\"mode\":\"time\"," +
                            "\"initiate_price\":" + 29 + "," +
                            "\"initiate_time\":60" +
                            "}" +
                    "]" +
                "}" +
            "]";

        // The parsed list is serialized again before saving, so CHARGE_MODE holds what Gson writes
        // for the ChargeMode objects rather than the hand-built text.
        if (!TextUtils.isEmpty(chargeModeStr)) {
            Gson jsonParser = new Gson();
            chargeModes = jsonParser.fromJson(chargeModeStr, new ChargeModeListType().getType());
            saveChargeModeJson(new Gson().toJson(chargeModes));
        }
        return chargeModes;
    }


    /**
     * Stores the template before posting the event, so a subscriber that calls
     * getCurrentChargeMode when the event arrives can read the new value.
     */
    public static void saveCurrentChargeMode(ChargeMode chargeMode) {
        Gson jsonParser = new Gson();
        String modeJson = jsonParser.toJson(chargeMode);
        SPUtils.getInstance().put("CHARGE_MODE_CURRENT", modeJson, true);
        EventBus.getDefault().post(ChangeChargeEvent.getInstance(chargeMode));
    }

    /**
     * Before any template is selected, getChargeModes makes the first default template current.
     */
    public static ChargeMode getCurrentChargeMode() {
        // Seeding happens only when the stored list is missing or "[]"; if a list is saved but no
        // template was ever made current, the key stays empty and this method returns null.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("CHARGE_MODE_CURRENT", ""))) getChargeModes();
        String modeJson = SPUtils.getInstance().getString("CHARGE_MODE_CURRENT", "");
        ChargeMode chargeMode = null;
        if (!TextUtils.isEmpty(modeJson)) {
            // A new ChargeMode is parsed on each call, so changes to the returned object are not
            // stored until they are passed to saveCurrentChargeMode.
            chargeMode = new Gson().fromJson(modeJson, ChargeMode.class);
        }
        return chargeMode;
    }

    /**
     * Unlike the template saves, this put passes no commit flag, so SPUtils uses its default
     * asynchronous apply.
     */
    public static void saveCreateOrderConfig(CreateOrderConfig config) {
        String json = new Gson().toJson(config);
        SPUtils.getInstance().put("CreateOrderConfig", json);
    }

    /**
     * Returns the saved config, or a default one when nothing is saved. The default is rebuilt on
     * each call and never stored here, so it follows the current settings until
     * saveCreateOrderConfig is called.
     */
    public static CreateOrderConfig getCreateOrderConfig() {
        String str = SPUtils.getInstance().getString("CreateOrderConfig", "");

        CreateOrderConfig config;
        if (str == null || str == ""){
            config = new CreateOrderConfig();
            config.setSendSMS(false);
            config.setStyle("portrait_v2");     //默认为portrait_v2
            config.setFloatingPrice(1.0F);
            // The TTS flag copies the setting as it is at the moment of the read.
            config.setTTSEnable(AppSettings.getInstance().isTtsEnabled());
            // Both adjust flags are true only when adjustment is enabled in AppSettings and
            // LocalStore.isAdjustShow() is also true; for example, enabled but not shown gives
            // false for both.
            config.setAdjust_mileage_bl(AppSettings.getInstance().isAdjustEnabled()
                    && LocalStore.isAdjustShow());
            config.setAdjust_mileage(AppSettings.getInstance().isAdjustEnabled()
                    && LocalStore.isAdjustShow());
        } else {
            // A saved config is returned as stored, so its flags do not follow later changes to
            // AppSettings or LocalStore.
            config = GsonUtils.fromJson(str, CreateOrderConfig.class);
        }

        return config;
    }
}
