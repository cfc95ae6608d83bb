/*
 * Applies a heat-map range choice from the bottom sheet. position indexes activity.distances, so
 * the sheet items must be in the same order as that list. The chosen title is shown, hot orders
 * are queried with its value, and the choice is stored as selectedDistance before the sheet
 * closes.
 */
package app.ui.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.HotDistance;
import com.pelbelor.DrivingMeter.ui.page.HotMapActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/** 选择热力图距离范围的回调 */
public class HotMapSelectListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {

    public final HotMapActivity activity;

    public HotMapSelectListener(HotMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View view, int position, String item) {
        HotDistance distance = activity.distances.get(position);
        activity.txt_selectPosition.setText(distance.title);
        HotMapActivity.queryHotOrders(activity, distance.value);
        activity.selectedDistance = distance;
        dialog.dismiss();
    }
}
