// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000, CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;

    public AMapException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
