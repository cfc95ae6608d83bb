/*
 * Applies a display style chosen from a bottom sheet on the order creation page. The tapped
 * position selects an entry in the activity's showModes. Its value is written to the order config,
 * the config is saved, and then the mode's title is shown.
 */
package app.ui.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.ShowMode;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import app.util.ChargeModeStore;

public class ShowModeSelectListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    public final CreateOrderActivity activity;

    public ShowModeSelectListener(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View v, int pos, String desc) {
        // The position indexes showModes directly, so the sheet items must follow that list's
        // order.
        ShowMode mode = activity.showModes.get(pos);
        activity.createOrderConfig.setStyle(mode.value);
        // Saved at once, so the style holds even if the order is not submitted.
        ChargeModeStore.saveCreateOrderConfig(activity.createOrderConfig);
        activity.txt_show_mode.setText(mode.title);
        dialog.dismiss();
    }
}
