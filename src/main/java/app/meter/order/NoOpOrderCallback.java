/*
 * A Retrofit callback whose response and failure handlers both do nothing, used where the
 * request's outcome needs no handling.
 */
package app.meter.order;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忽略接口结果的空回调。
 */
public class NoOpOrderCallback implements Callback<ResponseBody> {

    public NoOpOrderCallback(MileageTracker screen) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rsp) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
