package app.home.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.ui.page.tabs.OrderListFragment;

import app.ui.dialog.CommonDialog;

/**
 * Positive button of the "一键删除" warning: deletes all of the user's orders on the server.
 */
public class OrderListConfirmListener implements CommonDialog.PositiveListener {
    public final OrderListFragment fragment;

    public OrderListConfirmListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Dialog dialog) {
        OrderListFragment.deleteAllOrders(fragment);
    }
}
