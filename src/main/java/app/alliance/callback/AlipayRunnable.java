/*
 * Carries out an Alipay payment for the first recharge screen, calling PayTask.payV2 on the thread
 * that runs it and logging the result. A task posted with runOnUiThread then parses the result map
 * and toasts the memo for any status other than "9000".
 */
package app.alliance.callback;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelbelor.DrivingMeter.data.entity.AliPayResult;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceRechargeActivity;

import app.toast.AppLog;

import java.util.Map;

public class AlipayRunnable implements Runnable {

    public final AllianceRechargeActivity activity;
    public final String payInfo;

    public AlipayRunnable(AllianceRechargeActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // PreOrderConfirmListener runs this on a new thread, because payV2 does not return until
        // the payment finishes.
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
                // TextUtils.equals treats a null status as different from "9000", so a missing
                // status also shows the memo.
                if (!TextUtils.equals(status,"9000")){
                    activity.showToast(payResult.getMemo());
                }
            }
        });
    }
}
