// Stand-in for Realm (io.realm:realm-android-library), not served here: it needs the native librealm-jni and
// Realm's bytecode transformer. A small object store: one shared instance per configuration; managed objects
// are the stored instances themselves, and each commit writes every row as JSON (Gson) to one file in the
// app's files dir, read back on the next launch.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    static final Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    static Context context;
    static RealmConfiguration config;
    static Realm instance;

    final File file;
    final long version;
    JsonObject data; // 已提交的数据：类名 -> 行
    final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    final Map<RealmObject, List<RealmChangeListener>> listeners = new HashMap<>();
    final ReentrantLock lock = new ReentrantLock();
    Map<RealmObject, String> undo; // 事务开始时各对象的内容

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    /**
     * Only keeps the context; Realm.init also sets a default configuration, but here
     * getDefaultInstance fails with a NullPointerException until setDefaultConfiguration is
     * called.
     */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration c) {
        config = c;
        instance = null;
    }

    /**
     * Every thread shares this one instance, unlike Realm, which gives each thread its own
     * reference-counted instance.
     */
    public static synchronized Realm getDefaultInstance() {
        if (instance == null) instance = new Realm(config);
        return instance;
    }

    Realm(RealmConfiguration c) {
        file = new File(context.getFilesDir(), c.name);
        version = c.version;
        JsonObject root = new JsonObject();
        if (file.exists()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        data = root.has("rows") ? root.getAsJsonObject("rows") : new JsonObject();
        long old = root.has("version") ? root.get("version").getAsLong() : version;
        if (old > version) throw new IllegalArgumentException("Provided schema version " + version + " is less than last set version " + old);
        // Only a lower stored version number counts here, and it fails with IllegalStateException;
        // Realm also detects a changed schema at an unchanged version and throws
        // RealmMigrationNeededException.
        if (old < version) {
            if (c.migration != null) c.migration.migrate(new DynamicRealm(data), old, version);
            else if (c.deleteIfNeeded) data = new JsonObject();
            else throw new IllegalStateException("Migration is required: schema version " + old + " -> " + version);
            save();
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> table(Class<E> c) {
        List<RealmObject> t = tables.get(c);
        if (t == null) {
            tables.put(c, t = new ArrayList<>());
            JsonArray rows = data.getAsJsonArray(c.getSimpleName());
            if (rows != null) for (JsonElement e : rows) {
                RealmObject o = gson.fromJson(e, c);
                o.realm = this;
                t.add(o);
                if (undo != null) undo.put(o, gson.toJson(o));
            }
        }
        return (List<E>) t;
    }

    void save() {
        for (Map.Entry<Class<?>, List<RealmObject>> t : tables.entrySet()) data.add(t.getKey().getSimpleName(), gson.toJsonTree(t.getValue()));
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        root.add("rows", data);
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
            gson.toJson(root, w);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("Cannot write " + file);
    }

    void check() {
        if (!lock.isHeldByCurrentThread()) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    static Object get(Object o, String field) {
        try {
            return o.getClass().getField(field).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + field, e);
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void beginTransaction() {
        if (lock.isHeldByCurrentThread()) throw new IllegalStateException("The Realm is already in a write transaction");
        lock.lock();
        undo = new LinkedHashMap<>();
        for (List<RealmObject> t : tables.values()) for (RealmObject o : t) undo.put(o, gson.toJson(o));
    }

    public void commitTransaction() {
        check();
        try {
            save();
            for (final Map.Entry<RealmObject, List<RealmChangeListener>> l : listeners.entrySet()) {
                final RealmObject o = l.getKey();
                // Listeners are always posted to the main looper, whereas Realm calls them on the
                // thread that registered them.
                if (!TextUtils.equals(o.deleted ? null : gson.toJson(o), undo.get(o))) post(() -> {
                    for (RealmChangeListener x : l.getValue()) x.onChange(o);
                });
            }
        } finally {
            undo = null;
            lock.unlock();
        }
    }

    public void cancelTransaction() {
        check();
        for (List<RealmObject> t : tables.values()) for (RealmObject o : t) o.deleted = true;
        tables.clear();
        try {
            for (Map.Entry<RealmObject, String> e : undo.entrySet()) {
                RealmObject o = e.getKey(), was = gson.fromJson(e.getValue(), o.getClass());
                for (Field f : o.getClass().getFields()) if (!Modifier.isStatic(f.getModifiers())) f.set(o, f.get(was));
                o.deleted = false;
                List<RealmObject> t = tables.get(o.getClass());
                if (t == null) tables.put(o.getClass(), t = new ArrayList<>());
                t.add(o);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            undo = null;
            lock.unlock();
        }
    }

    public boolean isInTransaction() {
        return lock.isHeldByCurrentThread();
    }

    /** 共享实例在应用运行期间一直打开，关闭不释放任何东西。 */
    public void close() {
    }

    /** 事务在主线程稍后执行，成功后在主线程回调 onSuccess；出错则回滚。 */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        // Realm runs the transaction on a background thread; here it runs on the main thread.
        post(() -> {
            beginTransaction();
            try {
                transaction.execute(this);
            } catch (RuntimeException e) {
                cancelTransaction();
                throw e;
            }
            commitTransaction();
            if (onSuccess != null) onSuccess.onSuccess();
        });
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> c) {
        return new RealmQuery<>(table(c));
    }

    public <E extends RealmObject> E createObject(Class<E> c, Object primaryKey) {
        check();
        try {
            // Only public fields are searched for @PrimaryKey, while Realm also accepts private
            // model fields.
            for (Field f : c.getFields()) {
                if (!f.isAnnotationPresent(PrimaryKey.class)) continue;
                for (E o : table(c)) if (primaryKey.equals(f.get(o))) throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
                E o = c.getConstructor().newInstance();
                f.set(o, primaryKey);
                o.realm = this;
                table(c).add(o);
                return o;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(c.getSimpleName() + " has no primary key");
    }
}
