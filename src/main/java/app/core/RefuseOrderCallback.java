/*
 * Positive-button handler for the refuse confirmation dialog. It sends the refuse request for the
 * held order through the popup's OrderManager, using the popup's activity.
 */
package app.core;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;

import app.ui.dialog.CommonDialog;

public class RefuseOrderCallback implements CommonDialog.PositiveListener {
    public final OrderManager.TakeOrderAction popupRef;
    public final AllianceCreateOrder order;

    public RefuseOrderCallback(OrderManager.TakeOrderAction popupRef, AllianceCreateOrder order) {
        this.popupRef = popupRef;
        this.order = order;
    }

    @Override
    public void onClick(Dialog dialog) {
        // 拒单
        OrderManager.TakeOrderAction data = this.popupRef;
        // Unlike the accept path, neither the popup nor the floating button is removed here.
        data.orderManager.submitRefuse(this.order, data.activity);
    }
}
