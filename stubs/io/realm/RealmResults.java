// Stand-in for Realm's RealmResults (io.realm:realm-android-library, not served here): the rows a query found.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(List<E> rows) {
        super(rows);
    }

    /** 删除这些对象；有对象被删除时返回 true。 */
    public boolean deleteAllFromRealm() {
        for (E o : this) o.deleteFromRealm();
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
