/*
 * Copies the mobile switch's checked state into the card config and saves the config straight
 * away.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.DrivingMeter.ui.page.DrivingCardSettingActivity;

public class CardMobileSwitchListener implements SwitchView.OnClickCheckedListener {
    public final DrivingCardSettingActivity activity;

    public CardMobileSwitchListener(DrivingCardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The config field is set before saving, otherwise the old value would be stored.
        activity.idCardConfig.show_mobile = activity.sv_mobile.checked;
        DrivingCardSettingActivity.saveIdCardConfig(activity);
    }
}
