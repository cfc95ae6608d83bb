// Stand-in for Realm's RealmConfiguration (io.realm:realm-android-library, not served here): names the store
// file, its schema version and what to do when the stored version is older (see Realm).
package io.realm;

public class RealmConfiguration {
    String name = "default.realm";
    long version;
    RealmMigration migration;
    boolean deleteIfNeeded;

    public static class Builder {
        final RealmConfiguration c = new RealmConfiguration();

        public Builder name(String name) {
            c.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            c.version = version;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            c.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            c.deleteIfNeeded = true;
            return this;
        }

        /** 这里在任何线程都可写，无需限制。 */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return c;
        }
    }
}
