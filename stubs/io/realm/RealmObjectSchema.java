// Stand-in for Realm's RealmObjectSchema (io.realm:realm-android-library, not served here): adding a field gives
// each stored row the field's default (absent = null for objects; 0 or false for primitives).
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class RealmObjectSchema {
    final JsonArray rows;

    RealmObjectSchema(JsonArray rows) {
        this.rows = rows;
    }

    public RealmObjectSchema addField(String name, Class<?> type) {
        for (JsonElement r : rows) {
            JsonObject row = r.getAsJsonObject();
            if (type.isPrimitive() && !row.has(name)) row.add(name, type == boolean.class ? new JsonPrimitive(false) : new JsonPrimitive(0));
        }
        return this;
    }
}
