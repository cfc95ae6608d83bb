/*
 * Retrofit client that lists rewards and marks one as finished by its id; finish posts with no
 * body, so the path id is its only input.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 奖励的相关接口
 */

public interface RewardService {

    @GET("reward")
    Call<ResponseBody> all();


    /**
     * 完成某个奖励
     */
    @POST("reward/{reward}/finish")
    Call<ResponseBody> finish(@Path("reward") String reward_id);

}
