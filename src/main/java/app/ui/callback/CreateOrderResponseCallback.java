/*
 * Handles the server reply to creating an order. A successful reply's data object is saved through
 * an asynchronous Realm write. Only when that write finishes is the page told to refresh its user
 * info. A failed reply shows the server's message, and a reply that cannot be parsed shows the
 * general network error.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOrderResponseCallback implements Callback<ResponseBody> {
    public final CreateOrderActivity activity;

    public CreateOrderResponseCallback(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Called before parsing so the indicator clears on every outcome, including parse
        // exceptions.
        activity.dismissLoading();
        try {
            ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
                // refreshUserInfo runs from the Realm transaction's success callback, so the page is
                // told only after the write has finished.
                AppUtils2.saveJsonAsync(
                    model.getDataJson(),
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            CreateOrderActivity.refreshUserInfo(activity);
                        }
                    }
                );
            } else {
                // The server's error text is shown as it is; no local data is written.
                activity.showToast(model.getErrorMessage());
            }
        } catch (IOException e) {
            // Parse failures are printed and a message is shown.
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.network_error));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // A transport failure only clears the loading indicator here.
        activity.dismissLoading();
    }
}
