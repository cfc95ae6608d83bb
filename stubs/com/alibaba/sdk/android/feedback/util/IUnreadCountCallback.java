// Stand-in for Alibaba's feedback SDK (com.aliyun.ams:alicloud-android-feedback), not served here.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String msg);
}
