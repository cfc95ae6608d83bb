/*
 * Retrofit client for mileage orders: create, list, read, update, start, add to, delete one or all
 * of them, fetch an order's QR code, query hot spots near a point, handle orders claimed by QR
 * scan, read or clear the earnings report, and file an error report. Every call returns a raw
 * ResponseBody that callers parse.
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
 * 里程订单的相关接口
 */

public interface MileageOrderService {


    /**
     * Takes no id or body, so the endpoint alone decides which orders are removed.
     */
    @POST("delete_all_mileage_order")
    Call<ResponseBody> batchDelete();


    @POST("mileage_order")
    Call<ResponseBody> create(@Body RequestBody body);

    @DELETE("mileage_order/{order_id}")
    Call<ResponseBody> delete(@Path("order_id") String order_id);

    @GET("mileage_order")
    Call<ResponseBody> all(@Query("offset") int offset, @Query("limit") int limit);

    @GET("mileage_order/{order_id}")
    Call<ResponseBody> get(@Path("order_id") String order_id);

    /**
     * Shares its name with the single-id get; Java picks this overload by argument count, and the
     * path nests the order under the alliance.
     */
    @GET("alliance/{alliance_id}/mileage_order/{order_id}")
    Call<ResponseBody> get(@Path("alliance_id") String alliance_id, @Path("order_id") String order_id);


    @POST("mileage_order/{order_id}/go")
    Call<ResponseBody> go(@Path("order_id") String order_id);


    /**
     * Posts a body built by the caller to the order's additive endpoint; the body format is set
     * entirely by the caller.
     */
    @POST("mileage_order/{order_id}/additive")
    Call<ResponseBody> additive(@Path("order_id") String order_id, @Body RequestBody body);

    @PUT("mileage_order/{order_id}")
    Call<ResponseBody> put(@Path("order_id") String order_id, @Body RequestBody body);

    /**
     * 热点订单
     */
    @GET("mileage_order_map_by_query")
    Call<ResponseBody> hotPositionOrder(@Query("latitude") double latitude,
                                        @Query("longitude") double longitude,
                                        @Query("distance") String distance,
                                        @Query("city") String city
    );


    /**
     * Returns the QR code data as an unparsed body, and the caller decides how to read it.
     */
    @GET("mileage_order/{order_id}/qr_code")
    Call<ResponseBody> getQRCode(@Path("order_id") String order_id);

    @GET("my_no_expire_mileage_order_customer")
    Call<ResponseBody> queryOrderByScanQRCode();

    /**
     * The id names a mileage_order_customer record, the same kind listed by
     * queryOrderByScanQRCode, not a mileage order.
     */
    @POST("mileage_order_customer/{id}/refuse")
    Call<ResponseBody> refuseOrderByScanQRCode(@Path("id") String id);


    /**
     * The two getReport overloads hit the same endpoint: this one bounds the report by start and
     * end strings, the other passes one query string.
     */
    @GET("mileage_order_report")
    Call<ResponseBody> getReport(@Query("start") String start, @Query("end") String end);


    @GET("mileage_order_report")
    Call<ResponseBody> getReport(@Query("query") String query);

    /**
     * 历史记录的流水清零
     */
    @POST("mileage_order_report_clear")
    Call<ResponseBody> resetReport();


    /**
     * 报备
     */

    @POST("mileage_order/{mileage_order}/mileage_order_error")
    Call<ResponseBody> uploadMileageOrderError(@Path("mileage_order") String mileageOrderId, @Body RequestBody body);
}
