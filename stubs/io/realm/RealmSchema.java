// Stand-in for Realm's RealmSchema (io.realm:realm-android-library, not served here). A class with no stored
// rows yet has an empty table.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RealmSchema {
    final JsonObject data;

    RealmSchema(JsonObject data) {
        this.data = data;
    }

    public RealmObjectSchema get(String className) {
        if (!data.has(className)) data.add(className, new JsonArray());
        return new RealmObjectSchema(data.getAsJsonArray(className));
    }
}
