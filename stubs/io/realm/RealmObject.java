// Stand-in for Realm's RealmObject (io.realm:realm-android-library, not served here): a managed object is the
// stored instance itself (see Realm); an unmanaged one is a plain object.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject {
    transient Realm realm;
    transient boolean deleted;

    public final boolean isValid() {
        return !deleted;
    }

    public final void deleteFromRealm() {
        realm.check();
        realm.table(getClass()).remove(this);
        deleted = true;
    }

    /** 提交的事务改变或删除了此对象后，在主线程回调。 */
    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        List<RealmChangeListener> l = realm.listeners.get(this);
        if (l == null) realm.listeners.put(this, l = new ArrayList<>());
        l.add(listener);
    }
}
