// Stand-in for XPopup (com.lxj.xpopup.util.XPopupUtils), not served here.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
