/*
 * Uploads a local file in two steps: a Retrofit call to TokenService.getSts returns upload_url and
 * key_prefix, then a plain OkHttp PUT sends the file bytes to upload_url plus a freshly built key.
 * The caller's UploadCallback gets either that key or a message. Transport failures of either step
 * become the localized network_error string, while server refusals and exceptions pass their own
 * message through.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.TokenService;
import com.pelbelor.drivingmeter.R;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import app.network.cookie.CookieResponseParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 图片上传：GET sts 取得 upload_url 和 key_prefix，再把文件 PUT 到 upload_url + key（存储服务不走接口签名），成功回调文件 key
 */
public class ImageUploader {

    /**
     * onSuccess receives the String key the file was stored under, the same text that ends the PUT
     * url.
     */
    public interface UploadCallback {
        void onSuccess(Object key);

        void onFailure(String msg);
    }

    public static void upload(Context context, String path, UploadCallback callback) {
        Retrofit retrofit = ApiClient.getInstance().getApiService();
        retrofit.create(TokenService.class).getSts().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel result = CookieResponseParser.parseResponse(response);
                    if (!result.isSuccess()) {
                        callback.onFailure(result.getErrorMessage());
                        return;
                    }
                    JSONObject data = result.getDataJson();
                    File file = new File(path);
                    // Example: prefix "img/" and file "a.jpg" give "img/" plus a random UUID plus
                    // "-a.jpg", so repeated uploads of the same file name do not share a key.
                    String key = data.getString("key_prefix") + UUID.randomUUID() + "-" + file.getName();
                    Request request = new Request.Builder().url(data.getString("upload_url") + key)
                            .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
                    // OkHttp runs its callback on a background thread, so both results are posted
                    // to the main looper before they reach the caller.
                    Handler main = new Handler(Looper.getMainLooper());
                    new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call c, IOException e) {
                            main.post(() -> callback.onFailure(context.getString(R.string.network_error)));
                        }

                        @Override
                        public void onResponse(okhttp3.Call c, okhttp3.Response r) {
                            boolean ok = r.isSuccessful();
                            String message = r.message();
                            // Status and message are read before the response is closed, which
                            // frees its connection; the posted lambda only uses these copies.
                            r.close();
                            main.post(() -> {
                                if (ok) callback.onSuccess(key);
                                else callback.onFailure(message);
                            });
                        }
                    });
                } catch (Exception e) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(context.getString(R.string.network_error));
            }
        });
    }
}
