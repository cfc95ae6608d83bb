/*
 * Retrofit client for an alliance's notices, offering a paged listing and posting a new notice
 * with a body built by the caller.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 车队消息的接口
 */

public interface AllianceNoticeService {

    @GET("alliance/{alliance_id}/notice")
    Call<ResponseBody> all(@Path("alliance_id") String alliance_id,
                           @Query("offset") int offset,
                           @Query("limit") int limit);


    /**
     * The body is sent as given, so its content type is whatever the caller set on the
     * RequestBody.
     */
    @POST("alliance/{alliance_id}/notice")
    Call<ResponseBody> create(@Path("alliance_id") String alliance_id, @Body RequestBody body);
}
