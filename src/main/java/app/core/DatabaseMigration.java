/*
 * Realm migration that upgrades an old schema one version at a time. Each block matches the
 * current oldVersion, adds fields to User or LocalOrder, and increments oldVersion so the next
 * block runs in the same call. A database at version 1 therefore passes through every later block
 * in a single migrate call. The step from version 5 also appends two time-based charge templates
 * to the charge mode list kept in ChargeModeStore, outside Realm.
 */
package app.core;

import com.google.gson.Gson;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.lang.reflect.Type;
import java.util.List;

import app.util.ChargeModeListType;
import app.util.ChargeModeStore;

public final class DatabaseMigration implements RealmMigration {
    @Override
    public void migrate(final DynamicRealm realm,
                        long oldVersion,
                        final long newVersion) {

        // During a migration, a DynamicRealm is exposed. A DynamicRealm is an untyped variant of a normal Realm, but
        // with the same object creation and query capabilities.
        // A DynamicRealm uses Strings instead of Class references because the Classes might not even exist or have been
        // renamed.

        // Access the Realm schema in order to create, modify or delete classes and their fields.
        RealmSchema schema = realm.getSchema();

        // Migrate to version 2: Add fields to User
        if (oldVersion == 1) {
            // Boxed Integer.class makes these fields nullable, so existing User rows get null
            // rather than 0.
            schema.get("User")
                    .addField("vip_end_time", String.class)
                    .addField("balance", Integer.class)
                    .addField("free_order_count", Integer.class)
                    .addField("free_sms_count", Integer.class)
                    .addField("remote_id", String.class);

            // Incrementing instead of returning lets a database at version 1 continue straight
            // into the version 2 block below.
            oldVersion++;
        }

        if (oldVersion == 2) {
            schema.get("LocalOrder")
                    .addField("remote_id", String.class);

            oldVersion++;
        }

        if (oldVersion == 3) {
            // Two separate get calls on the same class behave the same as chaining both addField
            // calls on one.
            schema.get("User")
                    .addField("wx_qr_code", String.class);

            schema.get("User")
                    .addField("alipay_qr_code", String.class);

            oldVersion++;
        }

        if (oldVersion == 4) {
            schema.get("User")
                    .addField("name", String.class);
            schema.get("User")
                    .addField("logo", String.class);

            oldVersion++;
        }

        if (oldVersion == 5) {
            schema.get("LocalOrder")
                    .addField("runTimeFormatted", String.class)
                    .addField("runTimeSecond", Integer.class)
                    .addField("runTimeMinute", Integer.class)
                    .addField("runTimeHour", Integer.class);

            // 追加两个默认的时间计费模板
            Type type = new ChargeModeListType().getType();
            // Gson parses this fixed JSON with the ChargeModeListType type into a raw List of two
            // templates. Each template carries a timeSoltArray of two slots.
            List initList = new Gson().fromJson("[{\"templateName\":\"时间模板（一线城市）\",\"mode\":\"time\",\"overstep_initiate_time\":1,\"overstep_initiate_time_price\":1,\"initiate_time\":10,\"overstep_time\":1,\"overstep_time_price\":1,\"return_fee_mileage\":20,\"return_fee_overstep_mileage\":1,\"return_fee_overstep_price\":0,\"timeSoltArray\":[{\"start_time\":\"19:00\",\"end_time\":\"06:59\",\"mode\":\"time\",\"initiate_price\":49,\"initiate_time\":60},{\"start_time\":\"07:00\",\"end_time\":\"18:59\",\"mode\":\"time\",\"initiate_price\":39,\"initiate_time\":60}]},{\"templateName\":\"时间模板（二线城市）\",\"mode\":\"time\",\"overstep_initiate_time\":1,\"overstep_initiate_time_price\":1,\"initiate_time\":10,\"overstep_time\":1,\"overstep_time_price\":1,\"return_fee_mileage\":20,\"return_fee_overstep_mileage\":1,\"return_fee_overstep_price\":0,\"timeSoltArray\":[{\"start_time\":\"19:00\",\"end_time\":\"06:59\",\"mode\":\"time\",\"initiate_price\":39,\"initiate_time\":60},{\"start_time\":\"07:00\",\"end_time\":\"18:59\",\"mode\":\"time\",\"initiate_price\":29,\"initiate_time\":60}]}]", type);

            // Existing templates are kept and the two new ones are appended after them. This write
            // goes through ChargeModeStore, outside the Realm transaction.
            List existList = ChargeModeStore.getChargeModes();
            for (int i = 0; i < initList.size(); i++) {
                existList.add(initList.get(i));
            }

            // The whole merged list is re-serialised and saved in one write.
            ChargeModeStore.saveChargeModeJson(new Gson().toJson(existList));

            oldVersion++;
        }

        if (oldVersion == 6) {
            schema.get("User")
                    .addField("charging", String.class)
                    .addField("id_card_config", String.class);

            oldVersion++;
        }

        if (oldVersion == 7) {
            schema.get("User")
                    .addField("audio_setting", String.class);
        }
    }
}
