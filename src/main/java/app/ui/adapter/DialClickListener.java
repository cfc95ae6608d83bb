/*
 * Opens the phone dialer prefilled with a member's mobile number when tapped, using the activity
 * reached through the adapter's listener.
 */
package app.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceDriverListActivity;

public class DialClickListener implements View.OnClickListener {
    public final AllianceUserAdapter2 adapter;
    public final AllianceUser user;

    public DialClickListener(AllianceUserAdapter2 adapter, AllianceUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AllianceUserAdapter2.AllianceUserListener listener = adapter.listener;
        if (listener != null) {
            // Requires the listener to be an AllianceDriverListActivity.DriverListener, whose
            // this$0 field supplies the activity that starts the dial intent.
            AllianceDriverListActivity activity = ((AllianceDriverListActivity.DriverListener) listener).this$0;
            String mobile = user.user.mobile;
            // With no mobile on record the tap does nothing; ACTION_DIAL only shows the dialer and
            // places no call by itself.
            if (mobile != null) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("" + mobile));
                activity.startActivity(intent);
            }
        }
    }
}
