// Stand-in for Alibaba's feedback SDK (com.aliyun.ams:alicloud-android-feedback), not served here.
package com.alibaba.sdk.android.feedback.impl;

public interface InterruptCallback {
    void goOnRequest();

    void stopRequest();
}
