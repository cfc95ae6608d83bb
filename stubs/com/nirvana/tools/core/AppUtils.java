// Stand-in for AppUtils of the Aliyun phone-number auth SDK (com.nirvana.tools.core), not served here.
package com.nirvana.tools.core;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
