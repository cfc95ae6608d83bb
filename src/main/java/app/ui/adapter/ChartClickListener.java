/*
 * Opens the chart page for one alliance member when tapped. It reaches the hosting
 * AllianceDriverListActivity through the adapter's listener and passes the chart type, the
 * alliance id and the member id in a Bundle.
 */
package app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.ui.page.ChartActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceDriverListActivity;

import app.util.AppUtils2;

public class ChartClickListener implements View.OnClickListener {
    public final AllianceUserAdapter2 adapter;
    public final AllianceUser user;

    public ChartClickListener(AllianceUserAdapter2 adapter, AllianceUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AllianceUserAdapter2.AllianceUserListener listener = adapter.listener;
        if (listener != null) {
            // The listener must be an AllianceDriverListActivity.DriverListener, and its this$0
            // field gives the activity whose alliance and context are used.
            AllianceDriverListActivity activity = ((AllianceDriverListActivity.DriverListener) listener).this$0;
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_CHART_TYPE", ChartActivity.TYPE_ALLIANCE_USER);
            bundle.putString("alliance_id", activity.alliance._id);
            bundle.putString("alliance_user_id", user._id);
            // Opens the AppUtils2.ACCOUNT_CHART destination, so the bundle keys above form the
            // contract with that page.
            AppUtils2.startPage(activity.context, AppUtils2.ACCOUNT_CHART, bundle);
        }
    }
}
