/*
 * Receives an alliance lookup result and decides whether the order can be submitted with the team
 * billing template. An error or a non-VIP alliance stops the flow: in simple mode the start slider
 * is reset, and a dialog is shown. Only a VIP alliance has its mileage settings copied onto the
 * order config before submitOrder runs with the stored refresh flag.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderActivity;

import app.util.AppUtils2;

public class AllianceSelectCallback implements CreateOrderActivity.OrderCallback
{
    public final CreateOrderActivity activity;
    public final boolean refresh;

    public AllianceSelectCallback(CreateOrderActivity activity, boolean refresh)
    {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onAllianceResult(Alliance alliance, String errorMessage)
    {
        // On the error path alliance is null, so this branch must return before alliance is read
        // below.
        if (errorMessage != null)
        {
            if (activity.isSimpleMode)
                activity.sta_start.resetSlider();
            activity.dismissLoading();
            // The dialog is skipped while the activity is finishing, because it needs a live
            // window to attach to.
            if (!activity.isFinishing())
                AppUtils2.showTimedDialog(activity.context, errorMessage);
            return;
        }

        if (!alliance.isVIP())
        {
            if (activity.isSimpleMode)
                activity.sta_start.resetSlider();
            // An expired team routes back through the mode view's click handler before the expiry
            // message tells the user to choose another template.
            activity.view_mode.callOnClick();
            if (!activity.isFinishing())
                AppUtils2.showTimedDialog(activity.context, "团队已过期，无法使用团队计费模板\n请重新选择计费模板。");
            return;
        }
        // Mileage settings and the alliance must be on createOrderConfig before submitOrder reads it.
        activity.createOrderConfig.setAdjust_mileage(alliance.mileage_adjust_screen);
        activity.createOrderConfig.setAdjust_mileage_bl(alliance.mileage_adjust_bl);
        activity.createOrderConfig.getChargeMode().setAlliance(alliance);
        activity.submitOrder(refresh);
    }
}
