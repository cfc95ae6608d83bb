/*
 * When tapped, hands the hosting activity and the row's AllianceUser to
 * AllianceDriverListActivity.confirmRemoveUser.
 */
package app.ui.adapter;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceDriverListActivity;

public class ExitClickListener implements View.OnClickListener {
    public final AllianceUserAdapter2 adapter;
    public final AllianceUser user;

    public ExitClickListener(AllianceUserAdapter2 adapter, AllianceUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AllianceUserAdapter2.AllianceUserListener listener = adapter.listener;
        if (listener != null) {
            // Nothing happens until a listener is set; that listener must be a DriverListener,
            // whose this$0 field gives the activity.
            AllianceDriverListActivity.confirmRemoveUser(((AllianceDriverListActivity.DriverListener) listener).this$0, user);
        }
    }
}
