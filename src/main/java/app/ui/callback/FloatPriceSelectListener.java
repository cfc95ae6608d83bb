/*
 * Applies a floating price option chosen from a bottom sheet on the order creation page. The
 * tapped position selects an entry in the activity's floatPriceModes. Its title is shown, and its
 * value is stored in the order config, which is saved at once.
 */
package app.ui.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.FloatPriceMode;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import app.util.ChargeModeStore;

public class FloatPriceSelectListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    public final CreateOrderActivity activity;

    public FloatPriceSelectListener(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View v, int pos, String desc) {
        // The position indexes floatPriceModes directly, so the sheet items must be added in the
        // same order as that list.
        FloatPriceMode mode = activity.floatPriceModes.get(pos);
        activity.txt_float_price.setText(mode.title);

        activity.createOrderConfig.setFloatingPrice(mode.value);
        // Saved on every pick, so the choice survives even if the page is left without submitting.
        ChargeModeStore.saveCreateOrderConfig(activity.createOrderConfig);
        dialog.dismiss();
    }
}
