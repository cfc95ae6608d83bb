/*
 * Asks for confirmation before refusing the order shown in the take-order popup. With a listener,
 * a non-cancelable dialog is built whose positive button gets a RefuseOrderCallback for that
 * order. Without a listener the popup is simply dismissed.
 */
package app.ui.dialog;

import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.ui.component.TakeOrderPopup;

import app.core.RefuseOrderCallback;
import app.core.OrderManager.TakeOrderAction;

public class RejectOrderClickListener implements View.OnClickListener {

    public final TakeOrderPopup popup;

    public RejectOrderClickListener(TakeOrderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        TakeOrderPopup.TakeOrderListener listener = popup.listener;
        if (listener != null) {
            AllianceCreateOrder order = popup.order;
            // The listener must be a TakeOrderAction.OrderPopupListener, whose context hosts the
            // dialog.
            TakeOrderAction.OrderPopupListener actionListener = (TakeOrderAction.OrderPopupListener) listener;
            // 拒单前弹出确认框
            CommonDialog.Builder builder = new CommonDialog.Builder(actionListener.context);
            builder.title = "接单提示";
            builder.message = "是否确定拒绝此订单？";
            builder.negativeText = "取消";
            builder.positiveText = "确认";
            builder.positiveListener = new RefuseOrderCallback(actionListener, order);
            builder.cancelable = false;
            builder.build();
        } else {
            popup.dismiss();
        }
    }
}
