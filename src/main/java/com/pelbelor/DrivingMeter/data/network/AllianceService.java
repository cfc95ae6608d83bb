/*
 * Retrofit client for alliances themselves: listing by city, fetching, creating, updating,
 * dismissing and leaving one, and listing those the user joined.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 车队的相关接口
 */

public interface AllianceService {

    /**
     * A null city is dropped from the query string by Retrofit, while offset and limit are always
     * sent.
     */
    @GET("alliance")
    Call<ResponseBody> all(@Query("city") String city,
                           @Query("offset") int offset,
                           @Query("limit") int limit);


    @GET("alliance/{alliance_id}")
    Call<ResponseBody> get(@Path("alliance_id") String alliance_id);


    @POST("alliance")
    Call<ResponseBody> create(@Body RequestBody body);

    @PUT("alliance/{alliance_id}")
    Call<ResponseBody> put(@Path("alliance_id") String alliance_id, @Body RequestBody body);

    /**
     * 解散车队
     */
    @POST("alliance/{alliance_id}/dismiss")
    Call<ResponseBody> dismiss(@Path("alliance_id") String alliance_id);

    /**
     * A POST with no body; the alliance id in the path is its only input.
     */
    @POST("alliance/{alliance_id}/exit")
    Call<ResponseBody> exit(@Path("alliance_id") String alliance_id);


    /**
     * 加入的车队列表
     */
    @GET("alliance_user")
    Call<ResponseBody> joinAllianceList(@Query("offset") int offset,
                                        @Query("limit") int limit);
}
