/*
 * Retrofit client for goods lists, lookup by SKU and alliance goods info.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 商品服务的接口
 */

public interface GoodsService {


    @GET("goods")
    Call<ResponseBody> goods(@Query("type") String type,
                             @Query("sort") String sort);


    /**
     * Overload of the same endpoint without type, so the server receives only the sort parameter.
     */
    @GET("goods")
    Call<ResponseBody> goods(@Query("sort") String sort);


    @GET("alliance_goods_by_sku")
    Call<ResponseBody> goodsBySKU(@Query("sku") String sku);


    @GET("alliance_goods_global_info")
    Call<ResponseBody> allianceGoods();
}
