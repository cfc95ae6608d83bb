/*
 * Runs an Alipay payment for a prepared order string and reports the outcome on the
 * RechargeVipActivity. payV2 blocks until the payment flow ends, so this Runnable is meant to run
 * on a worker thread. The raw result map is logged, then handed back to the UI thread to be read.
 */
package app.ui.callback;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelbelor.DrivingMeter.data.entity.AliPayResult;
import com.pelbelor.DrivingMeter.ui.page.RechargeVipActivity;

import app.toast.AppLog;

import java.util.Map;

public class AliPayRunnable implements Runnable {
    public final RechargeVipActivity activity;
    public final String orderInfo;

    public AliPayRunnable(RechargeVipActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // The second argument asks the SDK to show its loading view while the order is processed.
        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        AppLog.logPayResult(result);
        // Reading the result and showing a toast must happen on the UI thread, so the work is
        // posted back to the activity.
        activity.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    AliPayResult payResult = new AliPayResult(result);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is the success status of the pay result
                    if (!TextUtils.equals(resultStatus, "9000")) {
                        // On success nothing is shown here; any other status shows the memo text
                        // from the pay result.
                        activity.showToast(payResult.getMemo());
                    }
                }
            }
        );
    }
}
