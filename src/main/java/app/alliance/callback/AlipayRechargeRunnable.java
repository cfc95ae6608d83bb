/*
 * Runs an Alipay payment for the second recharge screen on a worker thread, then reports the
 * outcome on the UI thread. run blocks in PayTask.payV2 and logs the raw result map. It then posts
 * a task that wraps the map in AliPayResult and shows the memo as a toast unless the status is
 * "9000".
 */
package app.alliance.callback;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelbelor.DrivingMeter.data.entity.AliPayResult;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity2;

import app.toast.AppLog;

import java.util.Map;

public class AlipayRechargeRunnable implements Runnable {

    public final AllianceRechargeActivity2 activity;
    public final String payInfo;

    public AlipayRechargeRunnable(AllianceRechargeActivity2 activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // payV2 blocks until the payment ends, so this runnable must be started off the UI thread;
        // RechargeOrderCallback starts it with new Thread.
        PayTask task = new PayTask(activity);
        // 调用支付接口，获取支付结果
        final Map<String, String> result = task.payV2(payInfo, true);
        AppLog.log(result);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliPayResult payResult=new AliPayResult(result);
                payResult.getResult();
                String status=payResult.getResultStatus();
                // A null status also goes to the toast branch; a "9000" status shows nothing here.
                if (!TextUtils.equals(status,"9000")){
                    activity.showToast(payResult.getMemo());
                }
            }
        });
    }
}
