/*
 * Retrofit client for an alliance's charging points: paged listing, creation, update and deletion,
 * each returning an unparsed ResponseBody.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 车队充电桩的相关接口
 */

public interface AllianceChargingService {

    /**
     * offset and limit page the list; as primitive ints they are always sent and cannot be left
     * out.
     */
    @GET("alliance/{alliance_id}/charging")
    Call<ResponseBody> all(@Path("alliance_id") String alliance_id,
                           @Query("offset") int offset,
                           @Query("limit") int limit);


    @POST("alliance/{alliance_id}/charging")
    Call<ResponseBody> create(@Path("alliance_id") String alliance_id, @Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL, unlike all and create, which resolve relative to it.
     */
    @PUT("/alliance/{alliance_id}/charging/{charging_id}")
    Call<ResponseBody> put(@Path("alliance_id") String alliance_id, @Path("charging_id") String charging_id, @Body RequestBody body);

    @DELETE("/alliance/{alliance_id}/charging/{charging_id}")
    Call<ResponseBody> delete(@Path("alliance_id") String alliance_id, @Path("charging_id") String charging_id);
}
