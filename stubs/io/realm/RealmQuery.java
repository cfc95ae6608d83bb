// Stand-in for Realm's RealmQuery (io.realm:realm-android-library, not served here): filters a table's rows by
// public field values.
package io.realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    final List<E> rows;

    RealmQuery(List<E> table) {
        // This is a snapshot, so results never follow later table changes, unlike Realm's live
        // RealmResults.
        rows = new ArrayList<>(table);
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        return filter(field, value, true);
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return filter(field, value, false);
    }

    RealmQuery<E> filter(String field, Object value, boolean keep) {
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            Object v = Realm.get(it.next(), field);
            if ((v == null ? value == null : v.equals(value)) != keep) it.remove();
        }
        return this;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}
