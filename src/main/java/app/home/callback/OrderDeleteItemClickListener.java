/*
 * Handles a tap in an order's bottom-sheet menu. The sheet is closed first. When entry 0 is
 * chosen, a non-cancelable confirmation dialog opens, and the order and its position are captured
 * for OrderDeleteDialogListener, which runs on confirm.
 */
package app.home.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.DrivingMeter.ui.page.tabs.OrderListFragment;
import com.pelbelor.drivingmeter.R;

import app.ui.dialog.CommonDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class OrderDeleteItemClickListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {

    /**
     * Index into orderListFragment.orders, fixed when the sheet was opened.
     */
    public final int position;
    public final OrderListFragment orderListFragment;

    public OrderDeleteItemClickListener(OrderListFragment orderListFragment, int position) {
        this.orderListFragment = orderListFragment;
        this.position = position;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View view, int tabPosition, String text) {
        dialog.dismiss();
        // The bounds check skips the dialog if the list has shrunk since the sheet opened; for
        // example, position 3 with only 3 orders left is ignored.
        if (tabPosition == 0 && this.position < orderListFragment.orders.size()) {
            final int currentPosition = this.position;
            // The order object is taken now, so the confirm listener receives this exact order
            // even if the list changes while the dialog is open.
            final RemoteOrder deletedOrder = orderListFragment.orders.get(currentPosition);
            CommonDialog.Builder builder = new CommonDialog.Builder(orderListFragment.context);
            builder.title = orderListFragment.getString(R.string.sys_msg_tips);
            builder.message = orderListFragment.getString(R.string.order_delete_message);
            builder.negativeText = orderListFragment.getString(R.string.sys_msg_cancel);
            builder.positiveText = orderListFragment.getString(R.string.sys_msg_delete);
            builder.positiveListener = new OrderDeleteDialogListener(orderListFragment, deletedOrder, currentPosition);
            builder.cancelable = false;
            builder.build();
        }
    }
}
