/*
 * Retrofit endpoint fetching all ads as a raw body that the caller must parse.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 广告的接口
 */

public interface AdService {

    @GET("adv")
    Call<ResponseBody> all();
}
