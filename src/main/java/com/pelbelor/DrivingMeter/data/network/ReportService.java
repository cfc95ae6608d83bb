/*
 * Retrofit client for reports; most methods take the full endpoint through @Url, so one interface
 * serves several report paths, while getReport2 and resetReport use fixed paths.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 账单的接口
 */

public interface ReportService {


    @GET()
    Call<ResponseBody> getReport(@Url String url, @Query("start") String start, @Query("end") String end);

    @GET()
    Call<ResponseBody> getReport(@Url String url, @Query("start") String start, @Query("end") String end, @Query("offset") int offset, @Query("limit") int limit);


    @GET()
    Call<ResponseBody> getReport(@Url String url, @Query("query") String query);



    /**
     * Adds sort and paging to a report selected by a query string; a null query or sort is left
     * out of the URL.
     */
    @GET()
    Call<ResponseBody> getReportSort(@Url String url, @Query("query") String query, @Query("sort") String sort, @Query("offset") int offset, @Query("limit") int limit);

    @GET("mileage_order_report")
    Call<ResponseBody> getReport2(@Query("start") String start, @Query("end") String end);

    @GET("mileage_order_report")
    Call<ResponseBody> getReport2(@Query("query") String query);

    @POST("mileage_order_report_clear")
    Call<ResponseBody> resetReport();
}
