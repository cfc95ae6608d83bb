// Stand-in for Alibaba's feedback SDK (com.aliyun.ams:alicloud-android-feedback), not served here: its feedback
// service cannot be reached, so opening it only says so and the unread count is 0.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    static Application app;

    public static void init(Application application, String appKey, String appSecret) {
        app = application;
    }

    public static void setUserNick(String nick) {
    }

    public static void setPermissionInterrupt(String type, IPermissionRequestInterrupt interrupt) {
    }

    public static void openFeedbackActivity() {
        if (app != null) Toast.makeText(app, "意见反馈服务不可用", Toast.LENGTH_SHORT).show();
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }
}
