/*
 * Copies the welcome switch's checked state into the card config and saves the config straight
 * away.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardSettingActivity;

public class CardWelcomeSwitchListener implements SwitchView.OnClickCheckedListener {
    public final DrivingCardSettingActivity activity;

    public CardWelcomeSwitchListener(DrivingCardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The field is updated before the save, so the stored config matches the switch.
        activity.idCardConfig.show_welcome = activity.sv_welcome.checked;
        DrivingCardSettingActivity.saveIdCardConfig(activity);
    }
}
