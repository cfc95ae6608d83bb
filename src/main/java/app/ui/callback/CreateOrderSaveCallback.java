/*
 * Retrofit callback that dismisses the loading indicator on every outcome. A successful reply is
 * handed to AppUtils2.saveJsonAsync for local storage. A server-reported failure shows its error
 * message, and parse errors show the network_error text. A transport failure only dismisses the
 * loading indicator and shows nothing.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;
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

/**
 * Saves the user info that the server returns. The JSON is written to local storage.
 */
public class CreateOrderSaveCallback implements Callback<ResponseBody> {

    public final CreateOrderV2Activity activity;

    public CreateOrderSaveCallback(CreateOrderV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissal comes before parsing, so the spinner is cleared on success, on the early
        // return and in both catch blocks.
        activity.dismissLoading();
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (!responseModel.isSuccess()) {
                activity.showMessage(responseModel.getErrorMessage());
                return;
            }

            // The save runs asynchronously through Realm, and the success hook is empty, so
            // nothing in the UI waits for or reacts to the write finishing.
            AppUtils2.saveJsonAsync(responseModel.getDataJson(), new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            activity.showMessage(activity.getString(R.string.network_error));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showMessage(activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Unlike the parse-error paths, a network failure shows no message here.
        activity.dismissLoading();
    }
}
