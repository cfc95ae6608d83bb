// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android): the served SDK sends the order to
// Alipay's gateway and then waits, without time limit, for its H5 pay page, which cannot run here. With no
// Alipay app or page to pay in, every payment ends as cancelled by the user; nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未能打开支付宝，支付已取消");
        return result;
    }
}
