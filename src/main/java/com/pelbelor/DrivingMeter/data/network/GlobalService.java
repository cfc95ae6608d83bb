/*
 * Retrofit client for app-wide info and for the latest app version; neither call takes parameters.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 全局的接口
 */

public interface GlobalService {

    @GET("global_info")
    Call<ResponseBody> all();

    @GET("latest_version")
    Call<ResponseBody> getNewAppVersion();

}
