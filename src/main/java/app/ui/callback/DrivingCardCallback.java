package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.DrivingCardActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback tied to a DrivingCardActivity whose onResponse and onFailure bodies are both
 * empty, so replies and failures leave the activity unchanged.
 */
public class DrivingCardCallback implements Callback<ResponseBody> {

    public final DrivingCardActivity activity;

    public DrivingCardCallback(DrivingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

    }
}
