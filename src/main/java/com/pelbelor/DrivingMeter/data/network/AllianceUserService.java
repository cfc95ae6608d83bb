/*
 * Retrofit client for alliance membership: listing members filtered by approval, applying to join,
 * kicking out, approving or refusing an applicant, and updating or deleting a member record.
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
 * 车队成员的相关接口
 */

public interface AllianceUserService {

    /**
     * approval is a primitive int, so it is always sent and every listing is filtered by it.
     */
    @GET("alliance/{alliance_id}/alliance_user")
    Call<ResponseBody> all(@Path("alliance_id") String alliance_id,
                           @Query("approval") int approval,
                           @Query("offset") int offset,
                           @Query("limit") int limit);


    @POST("alliance/{alliance_id}/alliance_user")
    Call<ResponseBody> applyJoin(@Path("alliance_id") String alliance_id,
                                 @Body RequestBody body);

    /**
     * kick_out, examine and refuse share one path shape and differ only in the last segment; each
     * takes the alliance id first and then the member id.
     */
    @POST("alliance/{alliance_id}/alliance_user/{alliance_user_id}/kick_out")
    Call<ResponseBody> kick_out(@Path("alliance_id") String alliance_id, @Path("alliance_user_id") String alliance_user_id);


    @POST("alliance/{alliance_id}/alliance_user/{alliance_user_id}/examine")
    Call<ResponseBody> examine(@Path("alliance_id") String alliance_id, @Path("alliance_user_id") String alliance_user_id);

    @POST("alliance/{alliance_id}/alliance_user/{alliance_user_id}/refuse")
    Call<ResponseBody> refuse(@Path("alliance_id") String alliance_id, @Path("alliance_user_id") String alliance_user_id);

    /**
     * put and delete address the member record directly without the alliance id, so the member id
     * alone must identify it.
     */
    @PUT("alliance_user/{alliance_user_id}")
    Call<ResponseBody> put(@Path("alliance_user_id") String alliance_user_id,
                           @Body RequestBody body);

    @DELETE("alliance_user/{alliance_user_id}")
    Call<ResponseBody> delete(@Path("alliance_user_id") String alliance_user_id);



}
