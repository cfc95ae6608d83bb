/*
 * Handles the create-order request made from CreateOrderV2Activity and reports the outcome through
 * OrderCallback.onCheckResult as an Alliance or an error text. On a response, the loading
 * indicator is dismissed first. The data object is then parsed into an Alliance with Gson. Server
 * errors, parse failures and transport failures all reach the same callback with a null Alliance.
 */
package app.ui.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOrderCallback2 implements Callback<ResponseBody> {

    public final CreateOrderV2Activity activity;
    public final CreateOrderV2Activity.OrderCallback callback;

    public CreateOrderCallback2(CreateOrderV2Activity activity, CreateOrderV2Activity.OrderCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissing before parsing means the spinner goes away on every response path, including
        // the early return and both catch blocks.
        activity.dismissLoading();
        try {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (!responseModel.isSuccess()) {
                // Each call passes exactly one non-null argument: the Alliance on success, or the
                // message on failure.
                callback.onCheckResult(null, responseModel.getErrorMessage());
                return;
            }
            // The data JSONObject is turned back into a string so that Gson can map it onto the
            // Alliance entity.
            Alliance alliance = GsonUtils.fromJson(responseModel.getDataJson().toString(), Alliance.class);
            callback.onCheckResult(alliance, null);
        } catch (IOException e) {
            // Parse failures are printed and reported through the callback with the generic
            // network_error text.
            e.printStackTrace();
            callback.onCheckResult(null, activity.getString(R.string.network_error));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onCheckResult(null, activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // On a transport failure the callback gets the same generic text as a parse error, so the
        // receiver cannot tell the two apart.
        String errorMessage = activity.getString(R.string.network_error);
        callback.onCheckResult(null, errorMessage);
    }
}
