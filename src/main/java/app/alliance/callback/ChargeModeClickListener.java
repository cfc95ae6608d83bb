/*
 * Applies the charge mode picked in a bottom sheet to the order-creation screen. The tapped
 * position indexes activity.chargeModes, so the sheet must list the modes in that order. The
 * chosen mode becomes the pricing rule and modeIndex. The price is recomputed when a route exists,
 * and the mode label is updated before the sheet closes.
 */
package app.alliance.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.RuleMode;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import app.network.ServiceFactory;

public class ChargeModeClickListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {

    public final AllianceCreateOrderActivity activity;

    public ChargeModeClickListener(AllianceCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View view, int position, String content) {
        ChargeMode mode = activity.chargeModes.get(position);
        activity.rule = RuleMode.buildRuleMode(mode);
        // With no planned route there is no distance or duration yet, so no price is computed
        // here.
        if (null != activity.drivePath) {
            activity.updatePrice(activity.drivePath.getDistance(), (int) activity.drivePath.getCost().getDuration());
        }
        activity.modeIndex = position;
        String info = ServiceFactory.newBuilder("").append(mode.getName()).append(" - ").append(mode.getModeTitle2()).toString();
        activity.txt_mode.setText(info);
        dialog.dismiss();
    }
}
