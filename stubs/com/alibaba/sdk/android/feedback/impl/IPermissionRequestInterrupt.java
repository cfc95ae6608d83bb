// Stand-in for Alibaba's feedback SDK (com.aliyun.ams:alicloud-android-feedback), not served here.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

public interface IPermissionRequestInterrupt {
    void interrupt(Context context, String permission, String[] permissions, InterruptCallback callback);
}
