/*
 * Copies the number switch's checked state into the card config and saves the config straight
 * away.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardSettingActivity;

public class CardNumberSwitchListener implements SwitchView.OnClickCheckedListener {
    public final DrivingCardSettingActivity activity;

    public CardNumberSwitchListener(DrivingCardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The field is updated before the save, so the stored config matches the switch.
        activity.idCardConfig.show_number = activity.sv_number.checked;
        DrivingCardSettingActivity.saveIdCardConfig(activity);
    }
}
