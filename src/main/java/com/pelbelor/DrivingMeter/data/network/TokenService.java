/*
 * Fetches from /sts at the host root; the leading slash makes Retrofit ignore any path in the base
 * URL.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Token 服务的接口
 */

public interface TokenService {

    @GET("/sts")
    Call<ResponseBody> getSts();
}
