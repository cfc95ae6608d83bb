/*
 * Saves the user described by a server JSON object into Realm as the only stored User. Realm runs
 * execute inside a write transaction; it removes every User whose _id differs, then updates or
 * creates the User with the JSON's _id and copies each field across. Two QR-code visibility flags
 * go to SharedPreferences instead of Realm.
 */
package app.util;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.data.entity.User;

import app.core.AppSettings;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveUserTransaction implements Realm.Transaction {

    /**
     * The server payload; it must hold a string _id, which becomes the User's primary key.
     */
    public final JSONObject json;

    public SaveUserTransaction(JSONObject json) {
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        try {
            String id = json.getString("_id");
            // Other users are removed first, so afterwards at most one User remains, the one being
            // saved.
            RealmResults<User> otherUsers = realm.where(User.class).notEqualTo("_id", id).findAll();
            otherUsers.deleteAllFromRealm();
            User user = realm.where(User.class).equalTo("_id", id).findFirst();
            if (user == null) {
                user = realm.createObject(User.class, id);
            }

            // An absent field resets the stored value, strings to "" and counts to 0, so a partial
            // payload clears what an earlier save wrote instead of keeping it.
            if (json.has("logo")) {
                user.setLogo(json.getString("logo"));
            } else {
                user.setLogo("");
            }
            if (json.has("name")) {
                user.setName(json.getString("name"));
            } else {
                user.setName("");
            }
            if (json.has("mobile")) {
                user.setMobile(json.getString("mobile"));
            } else {
                user.setMobile("");
            }
            if (json.has("driving_code")) {
                user.setDriving_code(json.getString("driving_code"));
            } else {
                user.setDriving_code("");
            }
            if (json.has("vip_end_time")) {
                user.setVip_end_time(json.getString("vip_end_time"));
            } else {
                user.setVip_end_time("");
            }
            if (json.has("balance")) {
                user.setBalance(json.getInt("balance"));
            } else {
                user.setBalance(0);
            }
            if (json.has("free_order_count")) {
                user.setFree_order_count(json.getInt("free_order_count"));
            } else {
                user.setFree_order_count(0);
            }

            if (json.has("free_sms_count")) {
                user.setFree_sms_count(json.getInt("free_sms_count"));
            } else {
                user.setFree_sms_count(0);
            }
            // These absent fields are set to null rather than "", so readers must handle null for
            // the QR codes, charging, ID card config and audio setting.
            if (json.has("wx_qr_code")) {
                user.setWx_qr_code(json.getString("wx_qr_code"));
            } else {
                user.setWx_qr_code(null);
            }
            if (json.has("alipay_qr_code")) {
                user.setAlipay_qr_code(json.getString("alipay_qr_code"));
            } else {
                user.setAlipay_qr_code(null);
            }
            if (json.has("charging")) {
                user.setCharging(json.getString("charging"));
            } else {
                user.setCharging(null);
            }

            if (json.has("id_card_config")) {
                user.setId_card_config(json.getString("id_card_config"));
            } else {
                user.setId_card_config(null);
            }

            if (json.has("audio_setting")) {
                user.setAudio_setting(json.getString("audio_setting"));
            } else {
                user.setAudio_setting(null);
            }

            // Unlike the user fields, these flags are written only when present, so an absent key
            // keeps the previous value; the third argument to SPUtils.put makes the write a
            // synchronous commit.
            if (json.has("hide_alipay_qr_code")) {
                AppSettings.getInstance();
                boolean hide = json.getBoolean("hide_alipay_qr_code");
                SPUtils.getInstance().put("HIDE_ALIPAY_QRCODE", hide, true);
            }

            if (json.has("hide_wx_qr_code")) {
                AppSettings.getInstance();
                boolean hide = json.getBoolean("hide_wx_qr_code");
                SPUtils.getInstance().put("HIDE_WX_QRCODE", hide, true);
            }
        } catch (JSONException e) {
            // The exception is caught, so after a missing _id nothing is changed, while after a
            // wrongly typed value the setters already applied are committed with the transaction
            // and the rest are skipped.
            e.printStackTrace();
        }
    }
}
