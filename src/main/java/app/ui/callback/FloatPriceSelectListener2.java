/*
 * Bottom-sheet item handler for choosing a floating-price mode on the create-order screen. It
 * shows the chosen mode's title, stores its value in the order config, persists that config
 * through ChargeModeStore, refreshes the price when a route is known, and closes the sheet.
 */
package app.ui.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.FloatPriceMode;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import app.util.ChargeModeStore;

public class FloatPriceSelectListener2 implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {

    public final CreateOrderV2Activity activity;

    public FloatPriceSelectListener2(CreateOrderV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View v, int position, String title) {
        // The sheet position indexes floatPriceModes directly, so the sheet items must be listed
        // in the same order as that list.
        FloatPriceMode priceMode = activity.floatPriceModes.get(position);
        activity.txt_float_price.setText(priceMode.title);
        activity.orderConfig.setFloatingPrice(priceMode.value);
        ChargeModeStore.saveCreateOrderConfig(activity.orderConfig);

        // The price is recomputed only once a route exists, passing the distance and the route
        // cost's duration truncated to an int. Without a route the new mode applies at the next
        // price calculation.
        if (activity.drivePath != null)
            activity.showPrice(activity.drivePath.getDistance(),
                    (int) (activity.drivePath.getCost().getDuration()));
        dialog.dismiss();
    }
}
