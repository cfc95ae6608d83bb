/*
 * Runs an Alipay payment for an order string and reports the outcome on the UI thread.
 * PayTask.payV2 blocks until the payment UI finishes, so this runnable is started on a worker
 * thread, as WalletCallback does.
 */
package app.ui.callback;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelbelor.DrivingMeter.data.entity.AliPayResult;
import com.pelbelor.DrivingMeter.ui.page.WalletActivity;

import app.toast.AppLog;

import java.util.Map;

public class AliPayRunnable2 implements Runnable {

    public final WalletActivity activity;
    public final String url;

    public AliPayRunnable2(WalletActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        final Map<String, String> result = alipay.payV2(url, true);
        AppLog.log(result);

        // payV2 returns on the worker thread, so the result is handled on the UI thread before any
        // toast is shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliPayResult payResult = new AliPayResult(result);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Any status other than "9000" shows the result memo as a toast; a "9000" status
                // shows nothing here.
                if (!TextUtils.equals(resultStatus, "9000")) {
                    activity.showToast(payResult.getMemo());
                }
            }
        });
    }

}
