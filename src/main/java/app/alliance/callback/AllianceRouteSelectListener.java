/*
 * When a route is picked in the bottom sheet, takes the path at that position, draws it,
 * recalculates the price from its distance and duration, stores it as drivePath and closes the
 * sheet.
 */
package app.alliance.callback;

import android.view.View;

import com.amap.api.services.route.DrivePathV2;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceCreateOrderActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * 创建订单 - 线路选择
 */

public class AllianceRouteSelectListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {

	private final AllianceCreateOrderActivity activity;

	public AllianceRouteSelectListener(AllianceCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(QMUIBottomSheet sheet, View view, int position, String title) {
		// The sheet position serves directly as the path index, so the sheet items must be in the
		// same order as getPaths().
		DrivePathV2 path = activity.driveRouteResult.getPaths().get(position);
		activity.drawRoute(activity.driveRouteResult, path);
		// Casting to int drops any fractional part of the duration.
		activity.updatePrice(path.getDistance(), (int) path.getCost().getDuration());
		activity.drivePath = path;
		sheet.dismiss();
	}
}
