// Stand-in for Realm's DynamicRealm (io.realm:realm-android-library, not served here): the stored rows by class
// name, handed to a RealmMigration.
package io.realm;

import com.google.gson.JsonObject;

public class DynamicRealm {
    final JsonObject data;

    DynamicRealm(JsonObject data) {
        this.data = data;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(data);
    }
}
