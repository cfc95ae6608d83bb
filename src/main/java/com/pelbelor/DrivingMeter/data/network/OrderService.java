/*
 * Retrofit client for purchase orders: placing a pre-order on goods for the user or for an
 * alliance, and paging the user's orders.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderService {

    @FormUrlEncoded
    @POST("goods/{goods_id}/order")
    Call<ResponseBody> preOrder(@Path("goods_id") String goods_id, @Field("pay_type") String pay_type);

    @GET("order")
    Call<ResponseBody> all(@Query("offset") int offset, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("alliance/{alliance_id}/goods/{goods_id}/order")
    Call<ResponseBody> preAllianceOrder(@Path("alliance_id") String alliance_id, @Path("goods_id") String goods_id, @Field("pay_type") String pay_type);


}
