/*
 * Handles the server reply to an alliance lookup made during order creation and passes the outcome
 * to an OrderCallback as either an Alliance or an error message, with the other argument null. The
 * loading indicator is dismissed first on every response. A server-side error forwards the
 * server's own message. Parse exceptions are routed into onFailure, so the receiver handles them
 * the same way as a failed call.
 */
package app.ui.callback;

import com.blankj.utilcode.util.GsonUtils;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderActivity;
import com.pelbelor.drivingmeter.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.cookie.CookieResponseParser;

/**
 * Keeps the activity only to dismiss loading and read string resources; every result goes to the
 * stored callback.
 */
public class AllianceFetchCallback implements Callback<ResponseBody>
{
    public final CreateOrderActivity activity;
    public final CreateOrderActivity.OrderCallback callback;

    public AllianceFetchCallback(CreateOrderActivity activity, CreateOrderActivity.OrderCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        activity.dismissLoading();
        try
        {
            ResponseModel responseModel = CookieResponseParser.parseResponse(response);
            if (!responseModel.isSuccess())
                callback.onAllianceResult(null, responseModel.getErrorMessage());
            else
            {
                // The data object is turned back into a JSON string so GsonUtils can map it onto
                // Alliance.
                Alliance alliance = GsonUtils.fromJson(responseModel.getDataJson().toString(), Alliance.class);
                callback.onAllianceResult(alliance, null);
            }
        } catch (IOException e)
        {
            // On a parse exception the receiver gets an ordinary error message.
            e.printStackTrace();
            onFailure(call, e);
        } catch (JSONException e)
        {
            e.printStackTrace();
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable)
    {
        // Reports a null alliance with the localized network_error text whatever the throwable
        // was.
        callback.onAllianceResult(null, activity.getString(R.string.network_error));
    }
}
