/*
 * Deletes every stored User record from the Realm that execute receives, which Realm runs inside a
 * write transaction.
 */
package app.util;

import com.pelbelor.DrivingMeter.data.entity.User;

import io.realm.Realm;
import io.realm.RealmResults;

public final class ClearUsersTransaction implements Realm.Transaction {

    @Override
    public void execute(Realm realm) {
        RealmResults<User> users = realm.where(User.class).findAll();
        users.deleteAllFromRealm();
    }
}
