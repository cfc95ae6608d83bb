package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment3;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ignores both the response and any failure. The fragment argument is accepted but not kept.
 */
public class HomeFragment3EmptyCallback implements Callback<ResponseBody> {

    public HomeFragment3EmptyCallback(HomeFragment3 fragment) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
