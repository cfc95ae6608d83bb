/*
 * Handles the accept button of the take-order popup. An order whose result is 1 is submitted at
 * once through the order manager, and the popup then closes. Any other order first opens a
 * non-cancelable confirmation dialog with two colored ranges, and the positive button of that
 * dialog gets an AcceptOrderCallback holding the same listener and order.
 */
package app.ui.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.ui.component.TakeOrderPopup;
import com.pelbelor.drivingmeter.R;

import app.core.AcceptOrderCallback;
import app.core.OrderManager.TakeOrderAction;

public class AcceptOrderClickListener implements View.OnClickListener {

    public final TakeOrderPopup popup;

    public AcceptOrderClickListener(TakeOrderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing; the listener is assumed to be
        // TakeOrderAction.OrderPopupListener, which carries the context, activity, popup and order
        // manager used below.
        TakeOrderPopup.TakeOrderListener listener = popup.listener;
        if (listener != null) {
            AllianceCreateOrder order = popup.order;
            TakeOrderAction.OrderPopupListener actionListener = (TakeOrderAction.OrderPopupListener) listener;
            // Only result 1 skips the confirmation; every other value, including 0 or negatives,
            // goes through the dialog.
            if (order.result == 1) {
                actionListener.orderManager.submitOrder(order, actionListener.activity);
                actionListener.popup.dismiss();
            } else {
                // 接单前提示确认已到达起点，并高亮关键文字
                ForegroundColorSpan redSpan = new ForegroundColorSpan(actionListener.context.getResources().getColor(R.color.red));
                // The second span color comes from the AMap navigation library's resources, not
                // from the app's own R class.
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(actionListener.context.getResources()
                        .getColor(com.amap.api.navi.R.color.f_c_1_c));
                SpannableStringBuilder message = new SpannableStringBuilder("\u8bf7\u786e\u8ba4\u60a8\u5df2\u7ecf\u5230\u8fbe\u6307\u5b9a\u8d77\u70b9\u4f4d\u7f6e\uff0c\u5982\u672a\u5230\u8fbe\u8bf7\u5148\u70b9\u51fb\u8d77\u70b9\u4f4d\u7f6e\u540e\u3010\u53bb\u5bfc\u822a\u3011\u6309\u94ae\uff0c\u6839\u636e\u5bfc\u822a\u63d0\u793a\u524d\u5f80\u8d77\u70b9\u4f4d\u7f6e\u3002\u5f53\u524d\u8ba2\u5355\u4e3a\u4e00\u5bf9\u4e00\u6d3e\u5355\u4e0d\u4f1a\u51fa\u73b0\u62a2\u5355\u60c5\u51b5\uff0c\u63a5\u5355\u540e\u4f1a\u7acb\u5373\u8fdb\u5165\u8ba1\u8d39\u9875\u9762\uff0c\u52a1\u5fc5\u5728\u60a8\u5230\u8fbe\u8d77\u70b9\u4f4d\u4e4b\u540e\u518d\u70b9\u51fb\u63a5\u5355\u6309\u94ae\uff01\uff01\uff01");
                // Offsets count chars of the message: 10 to 14 and 29 to 32, end exclusive, so
                // editing the text shifts what gets colored.
                message.setSpan(redSpan, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(highlightSpan, 29, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This branch submits nothing itself and leaves the popup open; the order and the
                // listener are handed to AcceptOrderCallback for the positive button.
                CommonDialog.Builder builder = new CommonDialog.Builder(actionListener.context);
                builder.title = "接单提示";
                builder.spannedMessage = message;
                builder.negativeText = "取消";
                builder.positiveText = "确认接单";
                builder.positiveListener = new AcceptOrderCallback(actionListener, order);
                builder.cancelable = false;
                builder.build();
            }
        }
    }
}
