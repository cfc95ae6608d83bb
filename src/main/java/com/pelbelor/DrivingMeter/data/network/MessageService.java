/*
 * Retrofit client for messages of one type, fetched either in a single request or paged with
 * offset and limit; both overloads call the same endpoint.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 消息服务的接口
 */

public interface MessageService {

    @GET("message")
    Call<ResponseBody> all(@Query("type") String type);

    @GET("message")
    Call<ResponseBody> all(@Query("type") String type,
                           @Query("offset") int offset,
                           @Query("limit") int limit);
}
