/*
 * Retrofit call paging through the user's records filtered by type; a null type is dropped from
 * the query string.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用户记录的接口
 */

public interface UserRecordService {


    @GET("user_record")
    Call<ResponseBody> all(@Query("offset") int offset,
                           @Query("limit") int limit,
                           @Query("type") String type);

}
