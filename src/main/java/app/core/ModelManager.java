/*
 * Eager singleton whose doLogout deletes the saved users inside one transaction on the default
 * Realm.
 */
package app.core;

import io.realm.Realm;

import app.util.ClearUsersTransaction;

/**
 * 本地数据管理：注销时删除保存的用户
 */
public class ModelManager {
    public static final ModelManager instance = new ModelManager();

    public static ModelManager getInstance() {
        return instance;
    }

    public void doLogout() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            new ClearUsersTransaction().execute(realm);
            realm.commitTransaction();
        } finally {
            // A transaction is still open only when ClearUsersTransaction or the commit threw, so
            // a failure rolls back before the Realm is closed.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }
}
