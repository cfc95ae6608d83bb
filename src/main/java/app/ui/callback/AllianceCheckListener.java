/*
 * Receives the result of checking a team (alliance) before an order is created. An error message
 * or an expired team ends with a timed dialog. Otherwise the team's mileage adjustment values and
 * the team itself are copied into the order config, and the order is submitted.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;

import app.util.AppUtils2;

public class AllianceCheckListener implements CreateOrderV2Activity.OrderCallback {

    public final CreateOrderV2Activity activity;
    public final boolean needRefresh;

    public AllianceCheckListener(CreateOrderV2Activity activity, boolean needRefresh) {
        this.activity = activity;
        this.needRefresh = needRefresh;
    }

    @Override
    public void onCheckResult(Alliance alliance, String message) {
        // A non-null message means the check failed, and alliance is not read on this path.
        if (message != null) {
            activity.dismissLoading();
            if (! activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, message);
            }
            return;
        }
        if (! alliance.isVIP()) {
            if (! activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "团队已过期，无法使用团队计费模板\n请重新选择计费模板。");
            }
            return;
        }
        // The order config is filled before submitOrder is called, and needRefresh is passed
        // through unchanged.
        activity.orderConfig.setAdjust_mileage(alliance.mileage_adjust_screen);
        activity.orderConfig.setAdjust_mileage_bl(alliance.mileage_adjust_bl);
        activity.orderConfig.getChargeMode().setAlliance(alliance);
        activity.submitOrder(needRefresh);
    }

}
