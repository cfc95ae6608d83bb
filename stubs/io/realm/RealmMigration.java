// Stand-in for Realm's RealmMigration (io.realm:realm-android-library, not served here).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
