/*
 * Copies the name switch's state into the card config and saves it. It then checks that the user
 * has a name to show. When the name is missing, a dialog that cannot be cancelled offers only a
 * button that opens the user info page.
 */
package app.ui.callback;

import android.app.Dialog;

import app.ui.dialog.CommonDialog;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardSettingActivity;
import com.pelbelor.drivingmeter.R;
import app.util.AppUtils2;

public class CardNameSwitchListener implements SwitchView.OnClickCheckedListener {
    public final DrivingCardSettingActivity activity;

    public CardNameSwitchListener(DrivingCardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.idCardConfig.show_name = activity.sv_name.checked;
        // The switch state is saved even when the name is missing; the dialog below does not undo
        // it.
        DrivingCardSettingActivity.saveIdCardConfig(activity);

        String name = activity.user.getName();
        // Null and empty names both trigger the prompt.
        if (name == null || name.length() == 0) {
            CommonDialog.Builder b = new CommonDialog.Builder(activity.context);
            b.title = activity.getString(R.string.sys_msg_tips);
            // With the negative button hidden and cancelable false, the user can leave the dialog
            // only through the edit button.
            b.hideNegative = true;
            b.message = activity.getString(R.string.card_setting_name_error);
            b.positiveText = activity.getString(R.string.card_setting_name_to_edit);
            b.positiveListener = new CommonDialog.PositiveListener() {
                @Override
                public void onClick(Dialog dialog) {
                    activity.openPage(AppUtils2.USER_INFO);
                }
            };
            b.cancelable = false;
            b.build();
        }
    }
}
