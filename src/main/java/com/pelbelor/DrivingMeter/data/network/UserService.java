/*
 * Retrofit client for the user account: SMS code and SMS login, one-click login, reading and
 * updating the profile, the paid VIP check, location upload, logout and account destruction.
 */
package com.pelbelor.DrivingMeter.data.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {

    @GET("is_paid_vip_user")
    Call<ResponseBody> isPaidVip();


    /**
     * Sends confirm as a form field, which Retrofit writes as the string form of the boolean.
     */
    @FormUrlEncoded
    @POST("destroy")
    Call<ResponseBody> destroy(@Field("confirm") boolean confirm);

    /**
     * 获取sms_code
     */
    @GET("sms_code")
    Call<ResponseBody> getSMSCode(@Query("mobile") String mobile);


    /**
     * Sends mobile and the verification code as form fields; the verifyCode argument fills the
     * code field.
     */
    @FormUrlEncoded
    @POST("login_by_sms_code")
    Call<ResponseBody> login(@Field("mobile") String mobile, @Field("code") String verifyCode);


    @GET("info")
    Call<ResponseBody> userInfo();

    //更新用户信息
    @PUT("user/{user_id}")
    Call<ResponseBody> put(@Path("user_id") String user_id, @Body RequestBody body);

    //退出登录
    @POST("logout")
    Call<ResponseBody> logout();


    //用户上传位置接口
    @POST("now_location")
    Call<ResponseBody> nowLocation(@Body RequestBody body);


    /**
     * Sends a RequestBody built by the caller instead of form fields, so the caller decides its
     * encoding.
     */
    @POST("aliyun/one_click_login")
    Call<ResponseBody> oneKeyLogin(@Body RequestBody body);
}
