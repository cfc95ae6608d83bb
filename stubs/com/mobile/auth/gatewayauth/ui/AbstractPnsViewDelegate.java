// Stand-in for Aliyun's phone-number auth SDK (com.mobile.auth.gatewayauth), not served here: fills a custom
// login-page layout; the page is never shown here, so onViewCreated is never called.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
