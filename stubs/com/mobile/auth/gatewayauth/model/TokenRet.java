// Stand-in for Aliyun's phone-number auth SDK (com.mobile.auth.gatewayauth), not served here: the JSON result
// handed to TokenResultListener.
package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

public class TokenRet {
    public String code;
    public String msg;
    public String token;

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
