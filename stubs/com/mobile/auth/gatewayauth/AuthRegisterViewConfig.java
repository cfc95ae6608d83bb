// Stand-in for Aliyun's phone-number auth SDK (com.mobile.auth.gatewayauth), not served here: a custom view for
// the login page, which is never shown here.
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {
    public View view;
    public int rootViewId;
    public CustomInterface customInterface;

    public static class Builder {
        final AuthRegisterViewConfig c = new AuthRegisterViewConfig();

        public Builder setView(View view) {
            c.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            c.rootViewId = rootViewId;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            c.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return c;
        }
    }
}
