/*
 * Retrofit client for notice records: paged listing, unread count, and marking one as read.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 通知的相关接口
 */

public interface NoticeService {

    @GET("notice_record")
    Call<ResponseBody> all(@Query("offset") int offset, @Query("limit") int limit);


    @GET("notice_not_read_count")
    Call<ResponseBody> norReadCount();


    /**
     * Marking a notice read goes through a GET on the view path, so this call changes server state
     * despite the verb.
     */
    @GET("notice_record/{notice_record_id}/view")
    Call<ResponseBody> read(@Path("notice_record_id") String notice_record_id);
}
