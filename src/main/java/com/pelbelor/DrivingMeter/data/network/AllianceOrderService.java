/*
 * Retrofit client listing mileage orders either for a whole alliance or for one alliance member,
 * both paged by offset and limit.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 车队搭单的相关接口
 */

public interface AllianceOrderService {

    @GET("alliance/{alliance_id}/mileage_order")
    Call<ResponseBody> all(@Path("alliance_id") String alliance_id,
                           @Query("offset") int offset,
                           @Query("limit") int limit);


    /**
     * Keyed by the member record id rather than the alliance id, so an alliance id passed here
     * names a different resource.
     */
    @GET("alliance_user/{alliance_user_id}/mileage_order")
    Call<ResponseBody> getUserOrders(@Path("alliance_user_id") String alliance_user_id,
                           @Query("offset") int offset,
                           @Query("limit") int limit);




}
