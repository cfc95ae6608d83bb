/*
 * Retrofit client for shared alliance orders: listing them, creating one from a member and a
 * charging point, listing orders open for taking, accepting or refusing one, and fetching the
 * caller's unused ones.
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
 * 车队搭单的相关接口
 */

public interface AllianceCreateOrderService {

    @GET("alliance/{alliance_id}/mileage_order_alliance")
    Call<ResponseBody> all(@Path("alliance_id") String alliance_id,
                           @Query("offset") int offset,
                           @Query("limit") int limit);

    /**
     * All three path ids and the body come from the caller; Retrofit URL-encodes each path value
     * before putting it into the path.
     */
    @POST("alliance/{alliance_id}/alliance_user/{alliance_user}/charging/{charging}/created_mileage_order_alliance")
    Call<ResponseBody> create(@Path("alliance_id") String alliance_id,
                              @Path("alliance_user") String alliance_user,
                              @Path("charging") String charging,
                              @Body RequestBody body);


    /**
     * 抢单列表 查询车队的抢单列表
     */
    @GET("alliance/{alliance_id}/driver_mileage_order_alliance")
    Call<ResponseBody> takeOrderList(@Path("alliance_id") String owner_id,
                                     @Query("offset") int offset,
                                     @Query("limit") int limit);


    /**
     * 接受车队搭单，参数为车队搭单的ID
     */
    @POST("/mileage_order_alliance/{mileage_order_alliance}/accept")
    Call<ResponseBody> accept(@Path("mileage_order_alliance") String mileage_order_alliance);



    /**
     * Like accept, the leading slash makes this path resolve from the host root rather than
     * relative to the base URL's path.
     */
    @POST("/mileage_order_alliance/{mileage_order_alliance}/refuse")
    Call<ResponseBody> refuse(@Path("mileage_order_alliance") String mileage_order_alliance);


    /**
     * Takes no arguments, so which orders come back depends only on what identifies the caller in
     * the request.
     */
    @GET("my_no_used_mileage_order_alliance")
    Call<ResponseBody> queryMyNoUsedOrder();



}
