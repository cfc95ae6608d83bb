/*
 * When tapped, opens the AppUtils2.ALLIANCE_ORDER_LIST page for one member, passing both the
 * alliance and the member serialized to JSON with GsonUtils.
 */
package app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceDriverListActivity;

import app.util.AppUtils2;

public class OrderClickListener implements View.OnClickListener {
    public final AllianceUserAdapter2 adapter;
    public final AllianceUser user;

    public OrderClickListener(AllianceUserAdapter2 adapter, AllianceUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AllianceUserAdapter2.AllianceUserListener listener = adapter.listener;
        // The tap is ignored while the adapter has no listener; a set listener must be a
        // DriverListener so that its this$0 activity can be read.
        if (listener != null) {
            AllianceDriverListActivity activity = ((AllianceDriverListActivity.DriverListener) listener).this$0;
            Bundle bundle = new Bundle();
            // Both objects travel as JSON strings under "alliance" and "alliance_user", so the
            // receiving page has to parse them back into the same entity types.
            bundle.putString("alliance", GsonUtils.toJson(activity.alliance));
            bundle.putString("alliance_user", GsonUtils.toJson(user));
            AppUtils2.startPage(activity.context, AppUtils2.ALLIANCE_ORDER_LIST, bundle);
        }
    }
}
