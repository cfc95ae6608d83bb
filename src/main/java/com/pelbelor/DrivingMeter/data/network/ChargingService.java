/*
 * Retrofit call fetching every available charging point in one response, without paging.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 充电桩的相关接口
 */

public interface ChargingService {

    @GET("all_available_charging")
    Call<ResponseBody> all();
}
