/*
 * Takes the mileage value chosen in a settings dialog and rounds it with
 * AppUtils2.roundOneDecimal. It then shows the value on the SettingActivity label with a unit
 * suffix and stores it in shared preferences.
 */
package app.ui.callback;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.ui.page.SettingActivity;

import app.util.AppUtils2;
import app.toast.ResultCallback;

public class AdjustMileageCallback implements ResultCallback {

    public final SettingActivity activity;

    public AdjustMileageCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object param) {
        // The result must be a boxed Double, since the cast throws for any other type.
        double mileage = AppUtils2.roundOneDecimal((double) result);
        activity.txt_adjust_mileage.setText(mileage + "公里");
        // The value is stored as a float under ADJUST_MILEAGE_KEY, and the true flag makes SPUtils
        // commit rather than apply.
        SPUtils.getInstance().put("ADJUST_MILEAGE_KEY", (float) mileage, true);
    }
}
