// Stand-in for Aliyun's phone-number auth SDK (com.mobile.auth.gatewayauth), not served here.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
