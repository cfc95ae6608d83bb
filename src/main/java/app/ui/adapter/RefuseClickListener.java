package app.ui.adapter;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceApplyListActivity;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceApplyListActivity.UserListener;

/**
 * Bound per applicant row. A click hands that row's user to AllianceApplyListActivity.refuseUser.
 */
public class RefuseClickListener implements View.OnClickListener {
    public final AllianceUserAdapter adapter;
    public final AllianceUser user;

    public RefuseClickListener(AllianceUserAdapter adapter, AllianceUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AllianceUserAdapter.AllianceUserListener listener = this.adapter.listener;
        // The listener is read at click time, and a null one ignores the click. A non-null
        // listener must be an AllianceApplyListActivity.UserListener, or the cast fails.
        if (listener != null) {
            // this$0 is the activity that owns the listener
            AllianceApplyListActivity.refuseUser(((UserListener) listener).this$0, this.user);
        }
    }
}
