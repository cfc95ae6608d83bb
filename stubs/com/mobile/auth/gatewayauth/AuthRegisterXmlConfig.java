// Stand-in for Aliyun's phone-number auth SDK (com.mobile.auth.gatewayauth), not served here: a custom layout
// for the login page, which is never shown here.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {
    public int layoutId;
    public AbstractPnsViewDelegate delegate;

    public static class Builder {
        final AuthRegisterXmlConfig c = new AuthRegisterXmlConfig();

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            c.layoutId = layoutId;
            c.delegate = delegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return c;
        }
    }
}
