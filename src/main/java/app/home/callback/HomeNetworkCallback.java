/*
 * Retrofit callback for a HomeFragment request whose success and failure bodies are empty.
 * Enqueuing with it sends the request, and nothing happens with the result.
 */
package app.home.callback;

import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class HomeNetworkCallback implements Callback<ResponseBody> {

    public HomeNetworkCallback(HomeFragment homeFragment) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
