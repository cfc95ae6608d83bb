/*
 * Positive-button handler for the accept confirmation dialog. It sends the accept request for the
 * held order through the popup's OrderManager, closes the order popup and removes the floating
 * take-order button.
 */
package app.core;

import android.app.Dialog;

import com.imuxuan.floatingview.FloatingView;
import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;

import app.ui.dialog.CommonDialog;

public class AcceptOrderCallback implements CommonDialog.PositiveListener {
    public final OrderManager.TakeOrderAction popupRef;
    public final AllianceCreateOrder order;

    public AcceptOrderCallback(OrderManager.TakeOrderAction popupRef, AllianceCreateOrder order) {
        this.popupRef = popupRef;
        this.order = order;
    }

    @Override
    public void onClick(Dialog dialog) {
        // 接单
        OrderManager.TakeOrderAction data = this.popupRef;
        data.orderManager.submitAccept(this.order, data.activity);
        // The popup is dismissed right after the request is enqueued, so it closes before the
        // accept response arrives.
        data.popup.dismiss();

        // 移除提示框
        FloatingView.get().remove();
    }
}
