/*
 * Retrofit call paging through an alliance's records, filtered by a type string.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 车队记录的接口
 */

public interface AllianceRecordService {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null type asks for the list
     * without that filter.
     */
    @GET("alliance/{alliance_id}/alliance_record")
    Call<ResponseBody> all(@Path("alliance_id") String alliance_id,
                           @Query("offset") int offset,
                           @Query("limit") int limit,
                           @Query("type") String type);

}
