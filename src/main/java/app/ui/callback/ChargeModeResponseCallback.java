/*
 * Loads the list of charge modes for the order creation page. The server reply is parsed with
 * CookieResponseParser. On success, the data array is deserialised with Gson into a List of
 * ChargeMode and stored on the activity. Any other reply leaves the activity's current list
 * unchanged.
 */
package app.ui.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderActivity;

import app.network.cookie.CookieResponseParser;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargeModeResponseCallback implements Callback<ResponseBody> {
    public final CreateOrderActivity activity;

    public ChargeModeResponseCallback(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The indicator is cleared before parsing, so it goes away even if parsing throws.
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // The TypeToken keeps the generic element type at runtime, so Gson builds
                // ChargeMode objects and not plain maps.
                activity.chargeModes = GsonUtils.fromJson(
                    model.getDataArray().toString(),
                    new TypeToken<List<ChargeMode>>(){}.getType()
                );
            }
        } catch (IOException e) {
            // Parse errors are only printed; chargeModes is not changed and no message is shown.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
    }
}
